/*
 * Shows a horizontal list of image backgrounds from an ImageBgManager handed in by the caller,
 * highlights the tapped item and reports it, along with close-button taps, to an
 * ImageBgSelectorListener. Unlike the color list, nothing is loaded in the constructor;
 * setBgImageManager fills the list, and release detaches and disposes it.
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

import unnamed.ImageBgManager;
import unnamed.ResItem;
import unnamed.ResListAdapter;

public class ViewTemplateImageBg extends FrameLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView listView;
    private ImageBgManager manager;
    private ImageBgSelectorListener listener;
    ResListAdapter adapter;
    private View closeView;

    public ViewTemplateImageBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_include_bg_img, this, true);
        this.listView = this.findViewById(R.id.imgbg_hsv1);
        this.closeView = this.findViewById(R.id.btn_color_img_cancel);
        this.closeView.setOnClickListener(new ViewTemplateImageBg.CloseClickListener());
    }

    public void setOnTemplateImageBgSeletorListener(ViewTemplateImageBg.ImageBgSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the manager and rebuilds the list immediately; initList reads it without a check, so
     * it must not be null.
     */
    public void setBgImageManager(ImageBgManager manager) {
        this.manager = manager;
        this.initList();
    }

    private void initList() {
        int ct = this.manager.getCount();
        ResItem[] arrItems = new ResItem[ct];

        for(int i = 0; i < ct; ++i) {
            arrItems[i] = this.manager.getRes(i);
        }

        if(this.adapter != null) {
            this.adapter.dispose();
        }

        // Makes the list visible on each rebuild; the adapter keeps its default item size here.
        this.listView.setVisibility(View.VISIBLE);
        this.adapter = new ResListAdapter(this.getContext(), arrItems);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.adapter.setSelectPosition(position);
        // Null is passed to the listener only when the manager field is null.
        ResItem item = this.manager != null?this.manager.getRes(position):null;
        if(this.listener != null) {
            this.listener.onImageSelected(item);
        }

    }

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

    public interface ImageBgSelectorListener {
        void onImageSelected(ResItem item);

        void onCloseClick();
    }

    class CloseClickListener implements OnClickListener {
        public void onClick(View v) {
            // Called without a null check, so the listener must be set before the close button is
            // tapped.
            ViewTemplateImageBg.this.listener.onCloseClick();
        }
    }
}
