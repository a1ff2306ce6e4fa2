/*
 * Shows a loading spinner, asks for external storage permission, and once it is granted makes sure
 * the image folders built from app assets exist before opening HomeActivity after a fixed delay.
 * onCreate picks one of three setups: a missing root folder gets a plain copy, and a missing
 * subfolder or a first-run preference still at true gets a full wipe and copy. If neither applies,
 * no setup runs. Both background tasks call copyAssets, which decodes every bitmap in an asset
 * folder and rewrites it as a numbered PNG. If permission is denied, the activity shows an error
 * and closes.
 */
package com.valdaza.photoflower.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaza.photoflower.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.AppStartManager;
import unnamed.CrashLogger;
import unnamed.FlowerHelper;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.ToastHelper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends AppCompatActivity {
    /**
     * THUMB_DIR and TEMP_DIR sit inside ROOT_DIR, so deleting ROOT_DIR removes both of them.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/.KUNKUN";
    public static final String THUMB_DIR = Environment.getExternalStorageDirectory() + "/.KUNKUN/.THUMB";
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/.KUNKUN/.TEMP";
    @BindView(R.id.av_loading)
    AVLoadingIndicatorView mAvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_activity_splash);

        ButterKnife.bind(this);

        mAvLoading.show();

        PermissionRequest.with(this).setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                File root = new File(SplashActivity.ROOT_DIR);
                FlowerHelper flowerHelper = new FlowerHelper(SplashActivity.this);
                SharedPreferences prefs = getSharedPreferences("com.valdaza.photoflower", Context.MODE_PRIVATE);
                // With no root folder there is nothing to delete, so the assets are copied
                // straight in.
                if (!root.exists() || !root.isDirectory()) {
                    flowerHelper.reset();
                    new CopyAssetsTask().execute();
                } else {
                    File thumb = new File(THUMB_DIR);
                    File temp = new File(TEMP_DIR);
                    // Any missing subfolder triggers a full rebuild: the whole root is deleted and
                    // both folders are copied again.
                    if (!thumb.exists() || !thumb.isDirectory() || !temp.exists() || !temp.isDirectory()) {
                        flowerHelper.reset();
                        new ResetCacheTask().execute();
                    } else if (prefs.getBoolean("IS_FIRST_FRAME", true)) {
                        prefs.edit().putBoolean("IS_FIRST_FRAME", false).apply();
                        flowerHelper.reset();
                        new ResetCacheTask().execute();
                    }
                }
                // The 3000 ms switch to HomeActivity is scheduled separately from the copy tasks
                // and runs in every granted case, including when no setup was needed.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(i);
                        finish();

                        AppStartManager.getInstance().onAppStarted(() -> {
                        });
                    }
                }, 3000);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastHelper.error(SplashActivity.this, getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                finish();
            }
        }).setMessage(getString(R.string.need_permission)).setPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE).request();


    }

    /**
     * Deletes children depth first, then the path itself, and returns only the result of that
     * final delete. A missing path returns false, which makes ResetCacheTask skip its copy. When
     * listFiles returns null, as it does for a plain file, the method returns true without
     * deleting anything.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] files = fileOrDirectory.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursive(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (fileOrDirectory.delete());
    }

    /**
     * Each asset in floderName is decoded to a Bitmap and written to toDir as one_<index>.png.
     * Output names therefore follow the order of assets.list rather than the asset names; for
     * example, the third listed asset becomes one_2.png. An IOException from listing or opening
     * ends the whole loop, while a failure writing one file is logged and the loop moves on.
     */
    private void copyAssets(String floderName, String toDir) {
        AssetManager assets = this.getAssets();
        Bitmap b = null;
        try {
            String[] names = assets.list(floderName);
            for (int i = 0; i < names.length; i++) {
                InputStream in = assets.open(floderName + "/" + names[i]);
                b = BitmapFactory.decodeStream(in);
                in.close();
                //create directory if not exists
                File mediaStorage = new File(toDir);
                // mkdirs returns true only when it has just created the folder, so the .nomedia
                // marker is added once, when the folder is first created.
                if (mediaStorage.mkdirs()) {
                    File noMediaFile = new File(toDir + "/.nomedia");
                    if (!noMediaFile.exists()) {
                        noMediaFile.createNewFile();
                    }
                }
                // Create a media file name
                String mImageName = "one_" + i + ".png";
                final File outFile = new File(mediaStorage, mImageName);
                // An older file with the same index is removed so that the new PNG replaces it.
                if (outFile.exists()) {
                    outFile.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(outFile);
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    CrashLogger.logException(e);
                }

                // Tells the media scanner about the new file; the completion callback does
                // nothing.
                MediaScannerConnection.scanFile(this, new String[]{outFile.toString()}, null, (path, uri) -> {
                });
            }
        } catch (IOException e1) {
            CrashLogger.logException(e1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the spinner and drops the reference, so the destroyed activity no longer holds the
        // view.
        if (mAvLoading != null) {
            mAvLoading.hide();
            mAvLoading = null;
        }
    }

    /**
     * Runs off the main thread: it deletes the whole root, then copies both folders only if that
     * delete reported success.
     */
    class ResetCacheTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            File root = new File(ROOT_DIR);
            if (deleteRecursive(root)) {
                copyAssets("thumb", THUMB_DIR);
                copyAssets("temp", TEMP_DIR);
            }
            return null;
        }
    }

    /**
     * Fills both folders without deleting anything first; it is used when the root does not exist
     * yet.
     */
    class CopyAssetsTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            copyAssets("thumb", THUMB_DIR);
            copyAssets("temp", TEMP_DIR);
            return null;
        }
    }
}
