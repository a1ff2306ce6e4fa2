package com.valdaza.photoflower.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.valdaza.photoflower.R;

import unnamed.ViewUtils;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Called from ButterKnife.bind. A missing view or wrong view type throws here, before initViews
   * runs.
   */
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.mRvLibrary = ViewUtils.findRequiredViewAsType(source, R.id.rv_library, "field 'mRvLibrary'", RecyclerView.class);
    target.mToolbar = ViewUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

}
