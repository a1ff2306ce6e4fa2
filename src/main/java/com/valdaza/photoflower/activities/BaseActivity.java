package com.valdaza.photoflower.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: layout first, then binding, then initViews, then initData. Subclasses can
        // use bound views in both hooks.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();
}
