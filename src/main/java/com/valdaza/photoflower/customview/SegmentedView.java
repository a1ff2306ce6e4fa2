/*
 * Wires each child view of the LinearLayout to report its own index to one shared listener when
 * tapped, so the children act as tab buttons.
 */
package com.valdaza.photoflower.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tab buttons (its children). A tap on the i-th child reports segment i.
 */
public class SegmentedView extends LinearLayout {

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds only the children present at call time; children added later get no listener, and
     * calling this again replaces each child's earlier listener.
     */
    public void setSegmentedViewOnSelect(final OnSegmentSelectListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int pos = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSegmentSelected(pos);
                }
            });
        }
    }

    public interface OnSegmentSelectListener {
        void onSegmentSelected(int pos);
    }
}
