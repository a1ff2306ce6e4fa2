package com.valdaza.photoflower.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.valdaza.photoflower.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View collageView;

  private View frameView;

  private View libraryView;

  /**
   * Each entry is found, cast to RelativeLayout into its field, and wired to mainClick. A missing
   * id or wrong type throws during bind. mainClick switches on these ids, so they must match its
   * cases.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_grid_MultiselectPhoto, "field 'rlCollage' and method 'mainClick'");
    target.rlCollage = Utils.castView(view, R.id.bt_grid_MultiselectPhoto, "field 'rlCollage'", RelativeLayout.class);
    collageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mainClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_frame_collage, "field 'rlFrame' and method 'mainClick'");
    target.rlFrame = Utils.castView(view, R.id.join_frame_collage, "field 'rlFrame'", RelativeLayout.class);
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mainClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_grid_thuvien, "field 'rlLibrary' and method 'mainClick'");
    target.rlLibrary = Utils.castView(view, R.id.bt_grid_thuvien, "field 'rlLibrary'", RelativeLayout.class);
    libraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mainClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCollage = null;
    target.rlFrame = null;
    target.rlLibrary = null;

    collageView.setOnClickListener(null);
    collageView = null;
    frameView.setOnClickListener(null);
    frameView = null;
    libraryView.setOnClickListener(null);
    libraryView = null;
  }
}
