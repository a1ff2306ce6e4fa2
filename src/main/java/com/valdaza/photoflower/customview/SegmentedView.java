package com.valdaza.photoflower.customview; // SKELETON
import android.content.Context; import android.util.AttributeSet; import android.widget.LinearLayout;
public class SegmentedView extends LinearLayout { public SegmentedView(Context c, AttributeSet a) { super(c, a); } public void setSegmentedViewOnSelect(OnSegmentSelectListener l) {}
public interface OnSegmentSelectListener { void onSegmentSelected(int pos); } }
