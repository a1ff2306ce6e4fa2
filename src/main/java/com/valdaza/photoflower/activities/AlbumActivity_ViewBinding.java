package com.valdaza.photoflower.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.valdaza.photoflower.R;

import butterknife.internal.Utils;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Called from ButterKnife.bind. A missing view or wrong view type throws here, before initViews
   * runs.
   */
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.mRvLibrary = Utils.findRequiredViewAsType(source, R.id.rv_library, "field 'mRvLibrary'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLibrary = null;
    target.mToolbar = null;
  }
}
