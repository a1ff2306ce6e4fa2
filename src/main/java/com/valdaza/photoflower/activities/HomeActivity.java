package com.valdaza.photoflower.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdaza.photoflower.R;

import java.io.File;
import java.util.Random;

import unnamed.AdManager;
import android.support.v7.app.AlertDialog;
import unnamed.ToastHelper;

/**
 * Start screen with three entries: collage, frame collage and the saved album. Back shows either
 * an exit dialog or a rating prompt.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private AlertDialog dialog;
    @BindView(R.id.bt_grid_MultiselectPhoto) RelativeLayout rlCollage;
    @BindView(R.id.join_frame_collage) RelativeLayout rlFrame;
    @BindView(R.id.bt_grid_thuvien) RelativeLayout rlLibrary;

    @Override
    protected void initViews() {
        // The exit dialog is built up front, so its banner can load before back is pressed.
        createExitDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {

    }

    private void createExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.dialog_exit_ad, null);
        FrameLayout bannerContainer = customView.findViewById(R.id.banner_container);
        alertDialogBuilder.setView(customView);
        TextView mBtnYes = customView.findViewById(R.id.btnExitDialogYes);
        TextView mBtnNo = customView.findViewById(R.id.btnExitDialogNo);
        mBtnNo.setOnClickListener(this);
        mBtnYes.setOnClickListener(this);
        AdManager.loadBanner(this, bannerContainer);
        dialog = alertDialogBuilder.create();
    }

    @OnClick public void mainClick(View view) {
        switch (view.getId()) {
            case R.id.bt_grid_MultiselectPhoto:
                rlCollage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_main));
                Intent intent = new Intent(HomeActivity.this, MultiSelectorPhotoActivity.class);
                startActivity(intent);
                break;
            case R.id.join_frame_collage:
                rlFrame.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_main));
                Intent frameCollage = new Intent(HomeActivity.this, FrameCollageActivity.class);
                startActivity(frameCollage);
                break;
            case R.id.bt_grid_thuvien:
                rlLibrary.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_main));
                // Must be the same folder AlbumActivity lists. listFiles counts every entry, not
                // only PNGs. A folder holding only other files still opens the album, which then
                // returns here from onStart. A folder that cannot be listed gets the empty-folder warning.
                File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));
                if (!folder.exists()) {
                    ToastHelper.error(HomeActivity.this, getResources().getString(R.string.folder_not_found), Toast.LENGTH_SHORT).show();
                } else {
                    File[] files = folder.listFiles();
                    if (files == null || files.length <= 0) {
                        ToastHelper.warning(HomeActivity.this, getResources().getString(R.string.folder_not_file_anything), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent album = new Intent(HomeActivity.this, AlbumActivity.class);
                        startActivity(album);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // prefs is assigned only here. The rate buttons read it, so they rely on back having been
        // pressed first.
        prefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        final boolean rateApp = prefs.getBoolean("rate_app_collage", false);
        Random r = new Random();
        // nextInt(2) gives 0 or 1, so this is a coin flip. Half the time the exit dialog shows at
        // once. Otherwise the rate prompt shows, unless the user already rated.
        boolean remainder = r.nextInt(2) % 2 == 0;
        if (remainder) {
            showExitDialog();
        } else {
            if (!rateApp) {
                showRateDialog();
            } else {
                showExitDialog();
            }
        }
    }

    private void showExitDialog() {
        if (dialog != null)
            dialog.show();
        else {
            createExitDialog();
            dialog.show();
        }
    }

    /**
     * Built fresh on each call with its own listeners. Its buttons do not go through onClick.
     */
    private void showRateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.dialog_rate_ad, null);
        alertDialogBuilder.setView(customView);
        Button mBtnRate = customView.findViewById(R.id.btRateDialogRate);
        Button mBtnExit = customView.findViewById(R.id.btRateDialogExit);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        mBtnExit.setOnClickListener(v -> {
            dialog.dismiss();
            finishAffinity();
        });
        // The stored flag stops the rate prompt from appearing again. If no app handles the market
        // scheme, the store web page opens instead.
        mBtnRate.setOnClickListener(v -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("rate_app_collage", true);
            editor.apply();
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
            dialog.dismiss();
            // finishAffinity closes this activity and those below it in the same task.
            finishAffinity();
        });
    }

    /**
     * Within this class only the exit dialog's buttons use this listener. The rate cases also rely
     * on prefs set in onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExitDialogNo:
                dialog.dismiss();
                break;
            case R.id.btnExitDialogYes:
                dialog.dismiss();
                finishAffinity();
                break;
            case R.id.btRateDialogExit:
                dialog.dismiss();
                finish();
                break;
            case R.id.btRateDialogRate:
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("rate_app_collage", true);
                editor.apply();
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                dialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
