/*
 * Shows a mixed list of date headers and pictures. The type of each item comes only from isHeader:
 * a String is a header, and anything else is cast to LibraryItem. onCreateViewHolder inflates the
 * matching layout and makes each picture cell one grid column tall. onBindViewHolder sets the
 * header text, or decodes the picture bounded by the cell height and reports its date and path
 * when tapped.
 */
package com.valdaza.photoflower.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.photoflower.R;

import java.util.List;

import unnamed.BitmapUtils;
import unnamed.LibraryClickListener;
import unnamed.LibraryItem;

/**
 * The album's list: a String item is a date header, a LibraryItem a picture shown as a square
 * thumbnail in one grid cell.
 */
public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PICTURE = 1;

    private Context context;
    /**
     * Every non-String element has to be a LibraryItem, or the cast in onBindViewHolder fails.
     */
    private List<Object> items;
    private LibraryClickListener listener;

    public LibraryAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public boolean isHeader(int position) {
        return items.get(position) instanceof String;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(LibraryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View types follow isHeader, so the holder for a position always matches its item.
        return isHeader(position) ? TYPE_HEADER : TYPE_PICTURE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_library_header, parent, false));
        }
        View view = inflater.inflate(R.layout.item_library_picture, parent, false);
        // A cell is as wide as one grid column; its height is made the same so it is square.
        int spanCount = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        view.getLayoutParams().height = parent.getWidth() / spanCount;
        return new PictureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class tells which kind of item is bound.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvDate.setText((String) items.get(position));
            return;
        }
        final LibraryItem item = (LibraryItem) items.get(position);
        PictureHolder pictureHolder = (PictureHolder) holder;
        // The height set at creation also serves as the decode bound.
        int size = pictureHolder.itemView.getLayoutParams().height;
        pictureHolder.ivThumb.setImageBitmap(BitmapUtils.decodeSampled(item.getPath(), size));
        pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setListener has to be called before any picture is
                // tapped.
                listener.onItemClick(item.getDate(), item.getPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        TextView tvDate;

        HeaderHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_library_date);
        }
    }

    static class PictureHolder extends RecyclerView.ViewHolder {

        ImageView ivThumb;

        PictureHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_library_thumb);
        }
    }
}
