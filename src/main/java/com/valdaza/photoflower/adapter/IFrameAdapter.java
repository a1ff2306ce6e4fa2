/*
 * Lists frames as thumbnails with two actions each and reports taps to an optional listener.
 * onCreateViewHolder sets each item's width from the list's width and framesPerRow.
 * onBindViewHolder decodes the thumbnail and wires both buttons. The buttons report the holder's
 * current adapter position, not the position they were bound with. refresh redraws every item.
 */
package com.valdaza.photoflower.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.model.IFrame;

import java.util.List;

/**
 * Shows each frame's thumbnail with a one-photo and a two-photo button. framesPerRow frames share
 * the list's width.
 */
public class IFrameAdapter extends RecyclerView.Adapter<IFrameAdapter.FrameHolder> {

    private final Context context;
    private final List<IFrame> frames;
    private final int framesPerRow;
    /**
     * Optional. Until it is set, taps do nothing.
     */
    private OnFrameClickListener listener;

    public IFrameAdapter(Context context, List<IFrame> frames, int framesPerRow) {
        this.context = context;
        this.frames = frames;
        this.framesPerRow = framesPerRow;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false);
        // For example, 1080 / 3 gives 360 px. A parent not yet laid out has width 0, which gives
        // items of width 0.
        view.getLayoutParams().width = parent.getWidth() / framesPerRow;
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(final FrameHolder holder, int position) {
        // The file is decoded at full size on the main thread at each bind.
        holder.ivThumb.setImageBitmap(BitmapFactory.decodeFile(frames.get(position).getThumb()));
        holder.btOnePhoto.setOnClickListener(v -> {
            // The position is read when the tap happens. It can be RecyclerView.NO_POSITION if the
            // item is no longer in the adapter.
            if (listener != null) listener.onOneFrameClick(holder.getAdapterPosition());
        });
        holder.btTwoPhotos.setOnClickListener(v -> {
            if (listener != null) listener.onTwoFrameClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final View btOnePhoto;
        final View btTwoPhotos;

        FrameHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb_frame);
            btOnePhoto = itemView.findViewById(R.id.bt_one_photo);
            btTwoPhotos = itemView.findViewById(R.id.bt_two_photos);
        }
    }

    public interface OnFrameClickListener {
        void onOneFrameClick(int position);

        void onTwoFrameClick(int position);
    }
}
