package com.valdaza.photoflower.adapter; // SKELETON
import android.content.Context; import android.support.v7.widget.RecyclerView; import android.view.ViewGroup; import java.util.List; import unnamed.LibraryClickListener;
public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
public LibraryAdapter(Context c, List<Object> items) {} public boolean isHeader(int p) { return false; } public void refresh() {} public void setListener(LibraryClickListener l) {}
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup g, int t) { return null; } public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {} public int getItemCount() { return 0; } }
