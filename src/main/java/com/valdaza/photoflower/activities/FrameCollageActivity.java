package com.valdaza.photoflower.activities;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.adapter.IFrameAdapter;
import com.valdaza.photoflower.model.IFrame;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CrashLogger;
import unnamed.NetworkUtils;

/**
 * Lists frames that have both a full image and a thumbnail with the same file name, sorted by
 * path.
 */
public class FrameCollageActivity extends BaseActivity implements IFrameAdapter.OnFrameClickListener {

    private List<IFrame> frames = new ArrayList<>();
    @BindView(R.id.rv_frame) RecyclerView rvFrame;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        loadFrames();
        IFrameAdapter adapter = new IFrameAdapter(this, frames, 1);
        rvFrame.setAdapter(adapter);
        adapter.refresh();
        adapter.setListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_frame_collage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void loadFrames() {
        try {
            File tempDir= new File(SplashActivity.TEMP_DIR);
            File thumbDir = new File(SplashActivity.THUMB_DIR);
            File[] tempFiles = tempDir.listFiles(new PngFilter());
            File[] thumbFiles = thumbDir.listFiles(new PngFilter());
            // Both folders must exist and hold PNGs. Otherwise the list stays empty and no message
            // is shown.
            if ((tempFiles != null && thumbFiles != null) && tempFiles.length > 0 && thumbFiles.length > 0) {
                for (File frame : tempFiles) {
                    // A frame is kept only when a thumbnail of the same name exists. Each matching
                    // pair adds one entry.
                    for (File thumb : thumbFiles) {
                        if (TextUtils.equals(frame.getName(), thumb.getName())) {
                            frames.add(new IFrame(frame.getAbsolutePath(), thumb.getAbsolutePath()));
                        }
                    }
                }
                // Sorting by path keeps the positions passed to the play screens the same across
                // loads.
                Collections.sort(frames, (o1, o2) -> o1.getPath().compareTo(o2.getPath()));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Toast.makeText(FrameCollageActivity.this, getString(R.string.src_error), Toast.LENGTH_SHORT).show();
            CrashLogger.logException(e);
        }
    }

    @Override
    public void onOneFrameClick(int pos) {
        Intent intent = new Intent(FrameCollageActivity.this, PlayOneFrameActivity.class);
        intent.putExtra("frame_pos", pos);
        // The whole list and the tapped index are passed, so the next screen can pick frames by
        // position.
        intent.putParcelableArrayListExtra("list_frame", (ArrayList<? extends Parcelable>) frames);
        startActivity(intent);
    }

    @Override
    public void onTwoFrameClick(int pos) {
        Intent intent = new Intent(FrameCollageActivity.this, PlayTwoFrameActivity.class);
        intent.putExtra("frame_pos", pos);
        intent.putParcelableArrayListExtra("list_frame", (ArrayList<? extends Parcelable>) frames);
        startActivity(intent);
    }

    @OnClick void onMoreFrame() {
        // Connectivity is checked first. The result returns with request code 128.
        if (NetworkUtils.isOnline(FrameCollageActivity.this))
            startActivityForResult(new Intent(FrameCollageActivity.this, LoadMore.class), 128);
        else Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * LoadMore's RESULT_OK means new frames were saved: the list is loaded again from scratch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 128 && resultCode == RESULT_OK) {
            frames.clear();
            loadFrames();
            ((IFrameAdapter) rvFrame.getAdapter()).refresh();
        }
    }

    /**
     * With CLEAR_TOP, an existing HomeActivity in the task is reused and every screen above it is
     * finished.
     */
    @OnClick @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    class PngFilter implements FilenameFilter {

        @Override public boolean accept(File dir, String name) {
            return name.toLowerCase().endsWith(".png");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame_collage;
    }
}
