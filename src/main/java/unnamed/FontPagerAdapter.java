/*
 * Builds ViewPager pages on demand, each a vertical column of up to four samples. instantiateItem
 * adds the page to the container and returns that same view as its key object. isViewFromObject
 * matches on that identity, and destroyItem removes the view again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Pages of font samples from TextStyles.fonts, each drawn in its own font. A tap posts the font's
 * index (an Integer) on the default EventBus.
 */
public class FontPagerAdapter extends PagerAdapter {
    private static final int FONTS_PER_PAGE = 4;
    private final Context context;

    public FontPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 fonts give (9 + 3) / 4 = 3 pages, the last holding one sample; no
        // fonts give zero pages.
        return (TextStyles.fonts.length + FONTS_PER_PAGE - 1) / FONTS_PER_PAGE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // Clamps the last page: with 9 fonts, page 2 covers index 8 only.
        int end = Math.min(TextStyles.fonts.length, (position + 1) * FONTS_PER_PAGE);
        for (int i = position * FONTS_PER_PAGE; i < end; i++) {
            final int index = i;
            String name = TextStyles.fonts[i];
            TextView sample = new TextView(context);
            // Drops the extension, so "Foo.ttf" shows as "Foo".
            sample.setText(name.substring(0, name.lastIndexOf('.')));
            // Loads a new Typeface from assets/fonts/ for every sample, each time a page is built.
            sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + name));
            sample.setTextColor(Color.WHITE);
            sample.setTextSize(20);
            sample.setGravity(Gravity.CENTER);
            sample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(index);
                }
            });
            // Height 0 with weight 1 splits the page height equally among its samples, so each
            // sample on a last page with fewer samples is taller.
            page.addView(sample, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
