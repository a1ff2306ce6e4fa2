package com.valdaza.photoflower.activities; // SKELETON
public class PlayTwoFrameActivity extends android.support.v7.app.AppCompatActivity {}
