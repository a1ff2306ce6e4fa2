package com.valdaza.photoflower.activities; // SKELETON
public class MultiSelectorPhotoActivity extends android.support.v7.app.AppCompatActivity {}
