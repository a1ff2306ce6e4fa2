package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdaza.photoflower.R;

/**
 * One cell per entry, showing its icon centred in the cell. Sizes are in dp. Icons are made once
 * per entry and kept until dispose. The cell at the select position is highlighted.
 */
public class ResListAdapter extends BaseAdapter {
    private final Context context;
    private final ResItem[] items;
    private final Bitmap[] icons;
    private int itemWidth = 56;
    private int itemHeight = 56;
    private int imageWidth = 48;
    private int imageHeight = 48;
    private int selectPosition = -1;

    public ResListAdapter(Context context, ResItem[] items) {
        this.context = context;
        this.items = items;
        this.icons = new Bitmap[items.length];
    }

    public void setItemSize(int width, int height, int imageSize) {
        itemWidth = width;
        itemHeight = height;
        imageWidth = imageSize;
        imageHeight = imageSize;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Frees the icons. The list showing this adapter must not draw its cells afterwards.
     */
    public void dispose() {
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] != null) {
                icons[i].recycle();
                icons[i] = null;
            }
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        ImageView image;
        if (cell == null) {
            cell = new FrameLayout(context);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(image);
        } else {
            image = (ImageView) cell.getChildAt(0);
        }
        // Minimum sizes rather than layout params, so the cell fits any parent list.
        cell.setMinimumWidth(ScreenInfoUtil.dip2px(context, itemWidth));
        cell.setMinimumHeight(ScreenInfoUtil.dip2px(context, itemHeight));
        image.setLayoutParams(new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(context, imageWidth),
                ScreenInfoUtil.dip2px(context, imageHeight), Gravity.CENTER));
        if (icons[position] == null) {
            icons[position] = items[position].getIconBitmap();
        }
        image.setImageBitmap(icons[position]);
        // A background, not the selected state: Gallery sets that on its centre cell.
        cell.setBackgroundColor(position == selectPosition
                ? ContextCompat.getColor(context, R.color.res_item_selected) : Color.TRANSPARENT);
        return cell;
    }
}
