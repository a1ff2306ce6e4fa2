/*
 * Builds a collage from the picked photos and saves it as one picture. onCreate decodes each path
 * bounded by the screen width, creates a TemplateManager for that photo count and lays the photos
 * out in template 0. The bottom bar opens and closes the picker views. Their callbacks change the
 * collage background, the frame image or the template, and a template change reuses the same
 * decoded bitmaps. save draws CollageLayout on the main thread, then SaveTask writes the file.
 * onDestroy releases every picker before the activity itself is destroyed.
 */
package com.valdaza.photoflower.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.collage.customview.ViewTemplateBottomBar;
import com.valdaza.photoflower.collage.customview.ViewTemplateColorBg;
import com.valdaza.photoflower.collage.customview.ViewTemplateFrame;
import com.valdaza.photoflower.collage.customview.ViewTemplateHorizonList;
import com.valdaza.photoflower.collage.customview.ViewTemplateImageBg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.ColorBgManager;
import unnamed.CrashLogger;
import unnamed.FrameRes;
import unnamed.ImageBgManager;
import unnamed.ResItem;
import unnamed.ScreenInfoUtil;
import unnamed.TemplateManager;
import unnamed.TemplateRes;
import unnamed.ToastHelper;

/**
 * Collage editor: lays the picked photos out in a template, over a colour or picture background,
 * with an optional frame and text label on top, and saves the result into the album folder.
 */
public class TemplateCollageActivity extends FragmentActivityTemplate implements ViewTemplateBottomBar.ItemClickListener,
        ViewTemplateHorizonList.TemplateChangedListener, ViewTemplateFrame.FrameSelectorListener {
    /**
     * MultiSelectorPhotoActivity uses this key to pass the picked paths.
     */
    public static final String EXTRA_PHOTOS = "photos";
    private static final int REQUEST_TEXT = 1;

    private final List<Bitmap> photos = new ArrayList<>();
    private CollageLayout collage;
    private ImageView frameView;
    private ImageView labelView;
    private ViewTemplateBottomBar bottomBar;
    private ViewTemplateHorizonList templateList;
    private ViewTemplateColorBg colorBg;
    private ViewTemplateImageBg imageBg;
    private ViewTemplateFrame frameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage);
        collage = findViewById(R.id.collage_view);
        frameView = findViewById(R.id.iv_collage_frame);
        labelView = findViewById(R.id.iv_collage_label);
        bottomBar = findViewById(R.id.collage_bottom_bar);
        templateList = findViewById(R.id.collage_template_list);
        colorBg = findViewById(R.id.collage_color_bg);
        imageBg = findViewById(R.id.collage_image_bg);
        frameList = findViewById(R.id.collage_frame_list);

        int maxSize = ScreenInfoUtil.screenWidth(this);
        // The extra has to be present, because a null list would throw here.
        for (String path : getIntent().getStringArrayListExtra(EXTRA_PHOTOS)) {
            photos.add(BitmapUtils.decodeSampled(path, maxSize));
        }
        TemplateManager manager = new TemplateManager(this, photos.size());
        layoutPhotos(manager.getRes(0));

        bottomBar.setOnTemplateBottomBarItemClickListener(this);
        templateList.setManager(manager);
        templateList.setOnTemplateChangedListener(this);
        colorBg.setOnSizeColorBgSeletorListener(new ViewTemplateColorBg.SizeColorBgSelectorListener() {
            @Override
            public void onColorSelected(ResItem item) {
                // Replaces whatever background was set before, including a picture.
                collage.setBackgroundColor(((ColorBgManager.ColorRes) item).getColor());
            }

            @Override
            public void onCloseClick() {
                closeBackgroundPicker(colorBg);
            }
        });
        imageBg.setBgImageManager(new ImageBgManager(this));
        imageBg.setOnTemplateImageBgSeletorListener(new ViewTemplateImageBg.ImageBgSelectorListener() {
            @Override
            public void onImageSelected(ResItem item) {
                Bitmap picture = ((ImageBgManager.ImageRes) item).getImageBitmap();
                // Likewise replaces a colour background set earlier.
                collage.setBackground(new BitmapDrawable(getResources(), picture));
            }

            @Override
            public void onCloseClick() {
                closeBackgroundPicker(imageBg);
            }
        });
        frameList.setOnTemplateFrameSeletorListener(this);
        findViewById(R.id.btn_collage_save).setOnClickListener(v -> save());
    }

    /**
     * One photo per cell of the template, in the order they were picked.
     */
    private void layoutPhotos(TemplateRes template) {
        // New ImageViews are made on every call. setCells removes the previous ones.
        List<View> cells = new ArrayList<>();
        for (Bitmap photo : photos) {
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setImageBitmap(photo);
            cells.add(cell);
        }
        // View i takes cell i, so the template needs at least as many cells as there are photos.
        collage.setCells(cells, template.getCells());
    }

    /**
     * A tab opens its picker and closes the others; tapping the tab of an open picker closes it.
     * The label tab asks TextActivity for a text picture. Adjust, Sticker and Common are hidden.
     */
    @Override
    public void onItemClick(ViewTemplateBottomBar.BottomItem item) {
        switch (item) {
            case Template:
                togglePickers(item, templateList);
                break;
            case Background:
                togglePickers(item, colorBg, imageBg);
                break;
            case Frame:
                togglePickers(item, frameList);
                break;
            case label:
                startActivityForResult(new Intent(this, TextActivity.class), REQUEST_TEXT);
                break;
            default:
                break;
        }
    }

    private void togglePickers(ViewTemplateBottomBar.BottomItem item, View... pickers) {
        // The tab closes if any of its own pickers is visible. For Background with colorBg visible
        // and imageBg hidden, both end up hidden.
        boolean open = true;
        for (View picker : pickers) {
            if (picker.getVisibility() == View.VISIBLE) {
                open = false;
            }
        }
        // All four pickers are hidden first, so at most one tab's pickers are ever showing.
        for (View picker : new View[]{templateList, colorBg, imageBg, frameList}) {
            picker.setVisibility(View.GONE);
        }
        for (View picker : pickers) {
            picker.setVisibility(open ? View.VISIBLE : View.GONE);
        }
        bottomBar.clearSelection();
        bottomBar.setInSelectorStat(item, open);
    }

    private void closeBackgroundPicker(View picker) {
        picker.setVisibility(View.GONE);
        // The Background tab stays marked until both of its pickers are closed.
        if (colorBg.getVisibility() != View.VISIBLE && imageBg.getVisibility() != View.VISIBLE) {
            bottomBar.setInSelectorStat(ViewTemplateBottomBar.BottomItem.Background, false);
        }
    }

    @Override
    public void onTemplateChanged(Bitmap bitmap, ResItem res) {
        layoutPhotos((TemplateRes) res);
    }

    @Override
    public void onFrameSelected(ResItem item) {
        frameView.setImageBitmap(((FrameRes) item).getImageBitmap());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK && data != null) {
            // The "key_text" extra is a file path. If the file cannot be decoded, the previous
            // label stays.
            Bitmap label = BitmapFactory.decodeFile(data.getStringExtra("key_text"));
            if (label != null) {
                labelView.setImageBitmap(label);
            }
        }
    }

    /**
     * The collage is drawn here; the file is written off the main thread behind the progress
     * dialog.
     */
    private void save() {
        showProgress();
        // This needs the collage to have been laid out. A width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing happens here on the main thread. Only the finished bitmap goes to the task.
        collage.draw(new Canvas(bitmap));
        new SaveTask().execute(bitmap);
    }

    @Override
    protected void onDestroy() {
        templateList.release();
        colorBg.release();
        imageBg.release();
        frameList.release();
        super.onDestroy();
    }

    class SaveTask extends AsyncTask<Bitmap, Void, File> {

        @Override
        protected File doInBackground(Bitmap... bitmaps) {
            try {
                // Returns the written file, or null after an IOException.
                return BitmapUtils.saveToAppFolder(TemplateCollageActivity.this, bitmaps[0]);
            } catch (IOException e) {
                CrashLogger.logException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // The progress dialog is hidden whether or not the save succeeded.
            hideProgress();
            if (file != null) {
                Toast.makeText(TemplateCollageActivity.this, R.string.collage_saved, Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.error(TemplateCollageActivity.this, getString(R.string.collage_not_saved), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The collage area: a square as large as its parent allows. Photo cells are placed by their
     * template fractions, inset by a small gap so the background shows between them; other
     * children (frame, label) are laid out as in a FrameLayout.
     */
    public static class CollageLayout extends FrameLayout {
        /**
         * 3 dp is taken from each side of every cell, so two neighbouring cells sit 6 dp apart.
         */
        private final int gap;

        public CollageLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            gap = ScreenInfoUtil.dip2px(context, 3);
        }

        /**
         * Replaces the photo cells; view i takes cell i. They go below the other children.
         */
        void setCells(List<View> views, List<RectF> cells) {
            // Photo cells are recognised by their RectF tag. The loop runs backwards because
            // removeViewAt shifts the children after the removed one.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i).getTag() instanceof RectF) {
                    removeViewAt(i);
                }
            }
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setTag(cells.get(i));
                // Inserting at index i keeps the cells ahead of the other children, so they are
                // drawn beneath them.
                addView(views.get(i), i);
            }
        }

        private Rect cellBounds(RectF cell, int size) {
            // Fractions are scaled to the side length, then inset by the gap. With a side of 900,
            // cell (0,0,0.5,1) and a gap of 8, this gives (8, 8, 442, 892).
            return new Rect(Math.round(cell.left * size) + gap, Math.round(cell.top * size) + gap,
                    Math.round(cell.right * size) - gap, Math.round(cell.bottom * size) - gap);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The side is the smaller of the two offered sizes: 1080 by 1500 gives 1080.
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            // super measures every child by FrameLayout rules, then the photo cells are measured
            // again to their exact bounds.
            super.onMeasure(spec, spec);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getTag() instanceof RectF) {
                    Rect bounds = cellBounds((RectF) child.getTag(), size);
                    child.measure(MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.EXACTLY));
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // super places every child, then the photo cells are moved to their cell bounds.
            // getWidth equals the measured square side.
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getTag() instanceof RectF) {
                    Rect bounds = cellBounds((RectF) child.getTag(), getWidth());
                    child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
                }
            }
        }
    }
}
