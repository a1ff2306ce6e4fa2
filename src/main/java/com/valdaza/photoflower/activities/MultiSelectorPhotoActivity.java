/*
 * Lists the device's images and lets the user pick an ordered set to pass on to the collage
 * editor. initData fills paths from MediaStore's DATA column, and the grid's positions index
 * straight into that list. onItemClick toggles a path in selected, which keeps the order of the
 * taps. The adapter also reads selected, so a recycled cell gets its picked state back when it is
 * bound. next sends a copy of selected to TemplateCollageActivity under its EXTRA_PHOTOS key.
 */
package com.valdaza.photoflower.activities;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.photoflower.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.ScreenInfoUtil;
import unnamed.ToastHelper;

/**
 * Grid of the device's photos, newest first. Taps pick or unpick photos, up to the most a
 * template holds; next opens the collage editor with the picked paths in the order picked.
 */
public class MultiSelectorPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * This limit bounds selected and also fills in the warning text.
     */
    public static final int MAX_PHOTOS = 4;
    private static final int COLUMNS = 3;

    private final List<String> paths = new ArrayList<>();
    /**
     * Kept in tap order, and that order becomes the order of the cells in the collage.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private PhotoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_selector_photo;
    }

    @Override
    protected void initViews() {
        GridView grid = findViewById(R.id.gv_photos);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(v -> next());
    }

    @Override
    protected void initData() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Newest added comes first, and ties are broken by the newest modified.
        String order = MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path are skipped, so paths holds only usable entries.
                if (path != null) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        // This relies on initViews having already created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        // Matching is by string equality. Tapping a picked photo always unpicks it, even at the
        // limit. With 4 picked, tapping a fifth only shows the warning, while tapping one of the
        // four leaves 3.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < MAX_PHOTOS) {
            selected.add(path);
        } else {
            ToastHelper.warning(this, getString(R.string.select_at_most, MAX_PHOTOS), Toast.LENGTH_SHORT).show();
        }
        // The cell's look comes from the selection after the change, so it also stays correct when
        // the tap was refused.
        view.setActivated(selected.contains(path));
    }

    private void next() {
        if (selected.isEmpty()) {
            ToastHelper.warning(this, getString(R.string.select_at_least_one), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, TemplateCollageActivity.class);
        intent.putStringArrayListExtra(TemplateCollageActivity.EXTRA_PHOTOS, new ArrayList<>(selected));
        startActivity(intent);
    }

    /**
     * Square cells; a picked photo gets a coloured border (its activated state).
     */
    private class PhotoAdapter extends BaseAdapter {
        /**
         * Each cell is a third of the screen width, for example 1080 / 3 = 360 px. This is both
         * the cell height and the decode bound.
         */
        private final int size = ScreenInfoUtil.screenWidth(MultiSelectorPhotoActivity.this) / COLUMNS;

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(MultiSelectorPhotoActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setBackgroundResource(R.drawable.bg_photo_cell);
                int border = ScreenInfoUtil.dip2px(MultiSelectorPhotoActivity.this, 4);
                cell.setPadding(border, border, border, border);
            }
            // Decoded on the main thread each time a cell is bound.
            cell.setImageBitmap(BitmapUtils.decodeSampled(paths.get(position), size));
            // Reset on every bind because a recycled cell may carry another photo's state.
            cell.setActivated(selected.contains(paths.get(position)));
            return cell;
        }
    }
}
