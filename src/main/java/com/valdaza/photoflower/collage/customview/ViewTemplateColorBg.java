/*
 * Shows a horizontal list of color backgrounds taken from a ColorBgManager and reports taps and
 * the close button to a SizeColorBgSelectorListener. The list is built in the constructor, so it
 * is filled as soon as the view is inflated; release detaches and disposes it.
 */
package com.valdaza.photoflower.collage.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.collage.bean.WBHorizontalListView;

import unnamed.ColorBgManager;
import unnamed.ResItem;
import unnamed.ResListAdapter;

public class ViewTemplateColorBg extends FrameLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView listView;
    private ViewTemplateColorBg.SizeColorBgSelectorListener listener;
    private ColorBgManager manager;
    ResListAdapter adapter;
    private View closeView;

    public ViewTemplateColorBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_include_bg_color, this, true);
        this.listView = this.findViewById(R.id.bg_img_hsv1);
        this.closeView = this.findViewById(R.id.btn_color_img_cancel);
        this.closeView.setOnClickListener(new ViewTemplateColorBg.CloseClickListener());
        // Runs after listView is found, since initList fills and shows it.
        this.initList();
    }

    public void setOnSizeColorBgSeletorListener(ViewTemplateColorBg.SizeColorBgSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the manager only when absent, copies each of its items into an array for a new
     * adapter, and disposes any previous adapter before replacing it; thumbnails are set to 40 by
     * 40.
     */
    private void initList() {
        if(this.manager == null) {
            this.manager = new ColorBgManager();
        }

        int ct = this.manager.getCount();
        ResItem[] arrItems = new ResItem[ct];

        for(int i = 0; i < ct; ++i) {
            arrItems[i] = this.manager.getRes(i);
        }

        if(this.adapter != null) {
            this.adapter.dispose();
        }

        this.listView.setVisibility(View.VISIBLE);
        this.adapter = new ResListAdapter(this.getContext(), arrItems);
        this.adapter.setImageSize(40, 40);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Resolves the tapped position through the manager rather than the adapter; no selected
        // position is marked in the adapter here.
        ResItem item = this.manager != null?this.manager.getRes(position):null;
        if(this.listener != null) {
            this.listener.onColorSelected(item);
        }

    }

    /**
     * Detaches the adapter from the list before disposing it, then drops the list and manager
     * references, so initList cannot rebuild the list afterwards.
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

    class CloseClickListener implements OnClickListener {
        public void onClick(View v) {
            // Calls the listener without a null check, so a listener must be set before the close
            // button is tapped.
            ViewTemplateColorBg.this.listener.onCloseClick();
        }
    }

    public interface SizeColorBgSelectorListener {
        void onColorSelected(ResItem item);

        void onCloseClick();
    }
}
