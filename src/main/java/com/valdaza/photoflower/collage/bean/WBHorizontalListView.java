package com.valdaza.photoflower.collage.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling list of adapter cells that reports taps to its OnItemClickListener.
 * Gallery dims the cells off its centre by default; here all cells stay fully drawn, since the
 * adapters mark the picked cell themselves.
 */
public class WBHorizontalListView extends Gallery {

    public WBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUnselectedAlpha(1.0f);
    }
}
