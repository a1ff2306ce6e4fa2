package com.valdaza.photoflower.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valdaza.photoflower.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewUtils;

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
    target.rvFrame = ViewUtils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
    view = ViewUtils.findRequiredView(source, R.id.iv_more_frame, "method 'onMoreFrame'");
    moreFrameView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreFrame();
      }
    });
    view = ViewUtils.findRequiredView(source, R.id.ib_back_frame, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

}
