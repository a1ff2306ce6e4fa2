package com.valdaza.photoflower.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.valdaza.photoflower.R;
import com.valdaza.photoflower.adapter.LibraryAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import android.support.v7.app.AlertDialog;
import unnamed.LibraryClickListener;
import unnamed.LibraryItem;

/**
 * Lists the saved PNGs in the app folder, newest first, under one date header per day. Tapping an
 * image opens a slideshow of that day's images.
 */
public class AlbumActivity extends BaseActivity implements LibraryClickListener {

    private List<String> paths;
    private List<Object> items;
    private String selectedDate;
    private SimpleDateFormat dateFormat;
    private LibraryAdapter adapter;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.rv_library) RecyclerView mRvLibrary;

    @Override
    protected void initViews() {
        // Uses the default locale. Headers and onItemClick both compare strings from this format,
        // so both must keep producing the same text.
        dateFormat = new SimpleDateFormat("d MMM yyyy");
        mRvLibrary.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, getColumnCount());
        // Date headers take the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? getColumnCount() : 1;
            }
        });
        mRvLibrary.setLayoutManager(layoutManager);
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_info) {
            showInfoDialog();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.howToTitle));
        builder.setMessage(getString(R.string.howToContent));
        builder.setPositiveButton(
                getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initData() {
        paths = new ArrayList<>();
        items = new ArrayList<>();
        loadAlbums();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initData runs during onCreate, before onStart, so items is already filled here. Empty
        // means no PNG was found, and the home screen is brought back.
        if (items.size() <= 0) {
            Intent intent = new Intent(AlbumActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void loadAlbums() {
        File root = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));
        File[] files = root.listFiles(new PngFilter());
        if (files != null && files.length > 0) {
            // Newest first by modification time, so the date headers come out in descending order.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return compareByModified(o1, o2);
                }

                public int compareByModified(File first, File second) {
                    return Long.compare(second.lastModified(), first.lastModified());
                }
            });
            for (File file : files) {
                selectedDate = dateFormat.format(new Date(file.lastModified()));
                // A header is the bare date string, stored in the same list as the LibraryItem
                // entries. Because files are sorted by time, each date gets one header just before
                // its first image.
                if (!items.contains(selectedDate)) {
                    items.add(selectedDate);
                }
                items.add(new LibraryItem(selectedDate, file.getAbsolutePath()));
            }
            adapter = new LibraryAdapter(this, items);
            mRvLibrary.setAdapter(adapter);
            adapter.refresh();
            adapter.setListener(this);
        } else {
            Toast.makeText(AlbumActivity.this, getString(R.string.folder_null), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(String date, String path) {
        File root = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));
        // The folder is listed again rather than reusing items, so the day's list reflects the
        // folder at tap time.
        File[] files = root.listFiles(new PngFilter());
        if (files != null && files.length > 0) {
            paths.clear();
            for (File file : files) {
                selectedDate = dateFormat.format(new Date(file.lastModified()));
                if (date.equals(selectedDate))
                    paths.add(file.getAbsolutePath());
            }
            // Newest first, the grid's order.
            Collections.sort(paths, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
            int position = 0;
            // Walking down to index 0 means the lowest matching index wins. If the path is no
            // longer in the folder, the slideshow starts at 0.
            for (int i = paths.size()-1; i>=0; i--) {
                if (path.equals(paths.get(i)))
                    position = i;
            }
            Intent intent = new Intent(AlbumActivity.this, SlideShowActivity.class);
            intent.putExtra("pos", position);
            intent.putStringArrayListExtra("images", (ArrayList<String>) paths);
            startActivity(intent);
        }
    }

    class PngFilter implements FilenameFilter {

        @Override public boolean accept(File dir, String name) {
            return name.toLowerCase().endsWith(".png");
        }
    }

    /**
     * Four columns when the screen is taller than wide, otherwise five. Headers span this same
     * count.
     */
    public int getColumnCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int columnCount;
        if (width < height) {
            columnCount = 4;
        } else {
            columnCount = 5;
        }
        return columnCount;
    }
}
