package com.valdaza.photoflower.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.valdaza.photoflower.R;

import android.support.v4.app.FragmentTransaction;
import unnamed.ProgressDialogFragment;

public class FragmentActivityTemplate extends FragmentActivity {
    protected ProgressDialogFragment progressFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any shown progress fragment is removed first, so only one is ever attached. All exceptions
     * are swallowed, so a failed show gives no error.
     */
    protected void showProgress() {
        try {
            if (progressFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(progressFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                progressFragment = null;
            }
            if (progressFragment == null) {
                progressFragment = new ProgressDialogFragment();
                Bundle args = new Bundle();
                args.putString("text", getResources().getString(R.string.loading));
                progressFragment.setArguments(args);
            }
            progressFragment.show(getSupportFragmentManager(), "process");
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing when no progress fragment is shown. Exceptions are swallowed, as in
     * showProgress.
     */
    protected void hideProgress() {
        try {
            if (progressFragment != null) {
                progressFragment.dismiss();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(progressFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                progressFragment = null;
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * super is never called, so no key is passed on. Back only opens the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(getResources().getString(R.string.nhac_nho));
            // The positive button is labelled no and only dismisses.
            builder.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The negative button is labelled yes. It returns to MultiSelectorPhotoActivity,
            // clearing screens above it, and closes this one.
            builder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent in = new Intent(getApplicationContext(), MultiSelectorPhotoActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }
            });
            builder.create().show();
        }
        return false;
    }
}
