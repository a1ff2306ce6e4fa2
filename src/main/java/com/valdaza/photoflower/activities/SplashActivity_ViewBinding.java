/*
 * Finds SplashActivity's loading indicator by id in the inflated view and clears it in unbind.
 * Since target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.valdaza.photoflower.activities;

import android.view.View;

import butterknife.Unbinder;

import com.valdaza.photoflower.R;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mAvLoading = Utils.findRequiredViewAsType(source, R.id.av_loading, "field 'mAvLoading'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvLoading = null;
    }
}
