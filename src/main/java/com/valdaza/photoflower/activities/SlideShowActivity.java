package com.valdaza.photoflower.activities; // SKELETON
public class SlideShowActivity extends android.support.v7.app.AppCompatActivity {}
