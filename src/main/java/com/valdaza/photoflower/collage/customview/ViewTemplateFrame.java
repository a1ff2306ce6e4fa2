/*
 * Shows a horizontal list of image frames from a FrameManager of type IMAGE, highlights the tapped
 * one and passes its resource to a FrameSelectorListener. The list is filled in the constructor;
 * release detaches and disposes the adapter.
 */
package com.valdaza.photoflower.collage.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.collage.bean.WBHorizontalListView;

import unnamed.FrameManager;
import unnamed.FrameRes;
import unnamed.ResItem;
import unnamed.ResListAdapter;

public class ViewTemplateFrame extends FrameLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView listView;
    private FrameManager manager;
    private FrameSelectorListener listener;
    ResListAdapter adapter;

    public ViewTemplateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_include_frame, this, true);
        this.listView = this.findViewById(R.id.bottombottom_frame);
        this.initList();
    }

    public void setOnTemplateFrameSeletorListener(ViewTemplateFrame.FrameSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the manager only when absent, copies its items into an array, disposes any previous
     * adapter, then installs a new one with item size 65, 55, 55 and this view as click handler.
     */
    private void initList() {
        if(this.manager == null) {
            this.manager = new FrameManager(this.getContext(), FrameRes.FrameType.IMAGE);
        }

        int ct = this.manager.getCount();
        ResItem[] arrItems = new ResItem[ct];

        for(int i = 0; i < ct; ++i) {
            arrItems[i] = this.manager.getRes(i);
        }

        if(this.adapter != null) {
            this.adapter.dispose();
        }

        this.adapter = new ResListAdapter(this.getContext(), arrItems);
        this.adapter.setItemSize(65, 55, 55);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Marks the adapter's selected position first, so the highlight updates even when no
        // listener is set; the position is also logged at error level.
        this.adapter.setSelectPosition(position);
        Log.e("Frame Selected:", "" + position);
        // The listener receives the manager's item at the tapped position, or null when the
        // manager field is null.
        ResItem item = this.manager != null?this.manager.getRes(position):null;
        if(this.listener != null) {
            this.listener.onFrameSelected(item);
        }

    }

    /**
     * Detaches the adapter from the list before disposing it, and drops the list and manager
     * references.
     */
    public void release() {
        if(this.manager != null) {
            this.manager = null;
        }

        if(this.listView != null) {
            this.listView.setAdapter(null);
            this.listView = null;
        }

        if(this.adapter != null) {
            this.adapter.dispose();
        }

        this.adapter = null;
    }

    public interface FrameSelectorListener {
        void onFrameSelected(ResItem item);
    }
}
