package unnamed; // SKELETON
import android.view.View; import android.view.ViewGroup;
public class ResListAdapter extends android.widget.BaseAdapter { public ResListAdapter(android.content.Context c, ResItem[] items) {}
public void setItemSize(int w, int h, int s) {} public void setImageSize(int w, int h) {} public void setSelectPosition(int p) {} public void dispose() {}
public int getCount() { return 0; } public Object getItem(int p) { return null; } public long getItemId(int p) { return p; } public View getView(int p, View v, ViewGroup g) { return null; } }
