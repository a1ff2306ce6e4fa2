package com.valdaza.photoflower.activities;

import com.valdaza.photoflower.R;

/**
 * The one-photo screen with two photos side by side behind the frame.
 */
public class PlayTwoFrameActivity extends PlayOneFrameActivity {

    @Override
    protected int getPhotoCount() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_two_frame;
    }
}
