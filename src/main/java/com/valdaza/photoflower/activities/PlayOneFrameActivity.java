package com.valdaza.photoflower.activities; // SKELETON
public class PlayOneFrameActivity extends android.support.v7.app.AppCompatActivity {}
