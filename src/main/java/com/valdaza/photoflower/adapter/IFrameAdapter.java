package com.valdaza.photoflower.adapter; // SKELETON
import android.content.Context; import android.support.v7.widget.RecyclerView; import android.view.ViewGroup; import java.util.List; import com.valdaza.photoflower.model.IFrame;
public class IFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
public IFrameAdapter(Context c, List<IFrame> items, int n) {} public void refresh() {} public void setListener(OnFrameClickListener l) {}
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup g, int t) { return null; } public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {} public int getItemCount() { return 0; }
public interface OnFrameClickListener { void onOneFrameClick(int position); void onTwoFrameClick(int position); } }
