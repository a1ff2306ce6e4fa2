package com.valdaza.photoflower.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valdaza.photoflower.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FrameCollageActivity_ViewBinding implements Unbinder {
  private FrameCollageActivity target;

  private View moreFrameView;

  private View backView;

  /**
   * A missing view throws during bind. The back icon calls onBackPressed, so it acts exactly like
   * the hardware back key.
   */
  public FrameCollageActivity_ViewBinding(final FrameCollageActivity target, View source) {
    this.target = target;

    View view;
    target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_frame, "method 'onMoreFrame'");
    moreFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreFrame();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back_frame, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FrameCollageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFrame = null;

    moreFrameView.setOnClickListener(null);
    moreFrameView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
