package com.valdaza.photoflower.activities; // SKELETON
public class LoadMore extends android.support.v7.app.AppCompatActivity {}
