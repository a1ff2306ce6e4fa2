/*
 * Shows a horizontal list of collage templates from a TemplateManager supplied by the caller,
 * highlights the tapped template and passes its icon bitmap and the template itself to a
 * TemplateChangedListener. Nothing is listed until setManager is called with a non-null manager;
 * release detaches and disposes the adapter.
 */
package com.valdaza.photoflower.collage.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.collage.bean.WBHorizontalListView;

import unnamed.ResItem;
import unnamed.ResListAdapter;
import unnamed.TemplateManager;
import unnamed.TemplateRes;

public class ViewTemplateHorizonList extends FrameLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView listView;
    /**
     * Public, so it can also be assigned directly instead of through setOnTemplateChangedListener.
     */
    public ViewTemplateHorizonList.TemplateChangedListener templateChangedListener;
    String tag = "CollageTemplateBarView";
    ResListAdapter adapter;
    private TemplateManager manager;

    public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_include_collage_layout, this, true);
        this.listView = this.findViewById(R.id.template_hsv1);
    }

    /**
     * A null manager is ignored and the current list stays; a non-null one rebuilds the adapter at
     * once, disposing the old one.
     */
    public void setManager(TemplateManager manager) {
        if(manager != null) {
            this.manager = manager;
            this.initAdapter();
        }

    }

    private void initAdapter() {
        int ct = this.manager.getCount();
        ResItem[] arrItems = new ResItem[ct];

        for(int i = 0; i < ct; ++i) {
            arrItems[i] = this.manager.getRes(i);
        }

        if(this.adapter != null) {
            this.adapter.dispose();
        }

        this.adapter = new ResListAdapter(this.getContext(), arrItems);
        // Item size 70, 68, 62, larger than the frame list's 65, 55, 55.
        this.adapter.setItemSize(70, 68, 62);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    public void setOnTemplateChangedListener(ViewTemplateHorizonList.TemplateChangedListener listener) {
        this.templateChangedListener = listener;
    }

    /**
     * Reads the manager without a null check, so taps rely on setManager having run; the selection
     * highlight is set before the listener is checked.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.adapter.setSelectPosition(position);
        TemplateRes template = this.manager.getRes(position);
        if(this.templateChangedListener != null) {
            // Logging calls toString on the icon bitmap, so the template's icon must be non-null
            // whenever a listener is set.
            Log.e("Bitmap:", "" + template.getIconBitmap().toString());
            this.templateChangedListener.onTemplateChanged(template.getIconBitmap(), template);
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

    public interface TemplateChangedListener {
        void onTemplateChanged(Bitmap bitmap, ResItem res);
    }
}
