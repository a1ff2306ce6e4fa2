/*
 * Combines one frame with one or more user photos and saves them as a single picture. initViews
 * sizes the photo arrays from getPhotoCount, which subclasses override along with the layout. A
 * slot index ties together a pick button, a request code, an ImageView and a bitmap. initData
 * reads the frame list and start position, and showFrame keeps pos inside the list. save is
 * refused until every slot holds a photo, and it draws at the frame's own pixel size.
 */
package com.valdaza.photoflower.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.model.IFrame;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.CrashLogger;
import unnamed.ToastHelper;

/**
 * Shows the frame at frame_pos of list_frame over a photo picked with the system image picker.
 * Previous and next move through the list; save writes photo and frame as one PNG into the app
 * folder.
 */
public class PlayOneFrameActivity extends BaseActivity {

    /** The picker's request code for photo i is REQUEST_PICK_PHOTO + i. */
    private static final int REQUEST_PICK_PHOTO = 1;
    /**
     * These hold two entries each, so getPhotoCount cannot go above 2.
     */
    private static final int[] PHOTO_VIEWS = {R.id.iv_photo_1, R.id.iv_photo_2};
    private static final int[] PICK_BUTTONS = {R.id.bt_photo_1, R.id.bt_photo_2};

    private List<IFrame> frames;
    private int pos;
    /**
     * The current frame's bitmap. Its size sets the size of the saved picture.
     */
    private Bitmap frame;
    private ImageView ivFrame;
    private ImageView[] ivPhotos;
    private Bitmap[] photos;

    /** How many photos sit side by side behind the frame. */
    protected int getPhotoCount() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_one_frame;
    }

    @Override
    protected void initViews() {
        ivFrame = findViewById(R.id.iv_frame);
        ivPhotos = new ImageView[getPhotoCount()];
        photos = new Bitmap[getPhotoCount()];
        for (int i = 0; i < ivPhotos.length; i++) {
            // The lambda captures a final copy of the loop index.
            final int slot = i;
            ivPhotos[i] = findViewById(PHOTO_VIEWS[i]);
            findViewById(PICK_BUTTONS[i]).setOnClickListener(v -> pickPhoto(slot));
        }
        findViewById(R.id.bt_previous_frame).setOnClickListener(v -> showFrame(pos - 1));
        findViewById(R.id.bt_next_frame).setOnClickListener(v -> showFrame(pos + 1));
        findViewById(R.id.bt_save_frame).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        frames = getIntent().getParcelableArrayListExtra("list_frame");
        showFrame(getIntent().getIntExtra("frame_pos", 0));
    }

    /** Positions wrap around, so next on the last frame shows the first. */
    private void showFrame(int position) {
        // The wrap works for any position from -size upward. With 5 frames, -1 gives (4 % 5) = 4
        // and 5 gives 10 % 5 = 0.
        pos = (position + frames.size()) % frames.size();
        frame = BitmapFactory.decodeFile(frames.get(pos).getPath());
        ivFrame.setImageBitmap(frame);
    }

    private void pickPhoto(int slot) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Slot 0 uses request code 1, and slot 1 uses request code 2.
        startActivityForResult(intent, REQUEST_PICK_PHOTO + slot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reverses the offset. Other request codes, cancels and empty results are ignored.
        int slot = requestCode - REQUEST_PICK_PHOTO;
        if (slot < 0 || slot >= photos.length || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The picked image is decoded at full size.
            photos[slot] = BitmapFactory.decodeStream(in);
            ivPhotos[slot].setImageBitmap(photos[slot]);
        } catch (IOException e) {
            CrashLogger.logException(e);
            ToastHelper.error(this, getString(R.string.photo_error), Toast.LENGTH_SHORT).show();
        }
    }

    /** Draws the photos centre-cropped into equal columns, then the frame over them. */
    private void save() {
        for (Bitmap photo : photos) {
            if (photo == null) {
                ToastHelper.warning(this, getString(R.string.pick_photo_first), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Integer division can leave pixels uncovered at the right edge. A width of 1001 with 2
        // photos gives columns of 500 px, which leaves the last pixel column empty.
        int column = frame.getWidth() / photos.length;
        for (int i = 0; i < photos.length; i++) {
            Rect dst = new Rect(i * column, 0, (i + 1) * column, frame.getHeight());
            canvas.drawBitmap(photos[i], centreCrop(photos[i], dst), dst, null);
        }
        // The frame is drawn last, so its opaque parts cover the photos.
        canvas.drawBitmap(frame, 0, 0, null);
        try {
            BitmapUtils.saveToAppFolder(this, result);
            Toast.makeText(this, getString(R.string.saved_to_album), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            CrashLogger.logException(e);
            ToastHelper.error(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /** The middle part of the photo that has the same shape as dst. */
    private static Rect centreCrop(Bitmap photo, Rect dst) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        // Compares the two aspect ratios by cross-multiplying, using long so the products cannot
        // overflow int. Example: a 4000x3000 photo into a 500x1000 cell gives 4,000,000 >
        // 1,500,000, so the photo is wider. It keeps 3000*500/1000 = 1500 columns, which gives
        // (1250, 0, 2750, 3000).
        if ((long) w * dst.height() > (long) h * dst.width()) {
            int cropped = h * dst.width() / dst.height();
            return new Rect((w - cropped) / 2, 0, (w + cropped) / 2, h);
        }
        // Otherwise the photo is relatively taller, so rows are cut equally from the top and
        // bottom.
        int cropped = w * dst.height() / dst.width();
        return new Rect(0, (h - cropped) / 2, w, (h + cropped) / 2);
    }
}
