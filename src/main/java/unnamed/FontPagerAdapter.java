package unnamed; // SKELETON
import android.support.v4.view.PagerAdapter; import android.view.View;
public class FontPagerAdapter extends PagerAdapter { public FontPagerAdapter(android.content.Context c) {} public int getCount() { return 0; } public boolean isViewFromObject(View v, Object o) { return v == o; } }
