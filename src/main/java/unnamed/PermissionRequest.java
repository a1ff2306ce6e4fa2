/*
 * A request is built fluently with with, setCallback, setMessage and setPermissions, and then
 * request checks which permissions are still missing. For missing ones, it adds a
 * PermissionFragment whose onCreate asks the system and whose onRequestPermissionsResult removes
 * the fragment and reports to the callback. The context must be a FragmentActivity, and the
 * callback must be set before request, since both are used without checks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an activity that has no onRequestPermissionsResult of
 * its own: a headless fragment makes the request and hands the answer to the callback.
 */
public class PermissionRequest {
    private final Context context;
    private PermissionCallback callback;
    private String message;
    /**
     * Empty by default, so request without setPermissions reports onGranted at once.
     */
    private String[] permissions = new String[0];

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Keeps the varargs array itself, so later changes to a passed array show through.
     */
    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls onGranted at once when nothing is missing. Otherwise shows the message and asks the
     * system for the missing permissions; the answer arrives in the callback.
     */
    public void request() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        // commitNow adds the fragment synchronously, so its onCreate, and with it the system
        // request, runs before request returns when the activity is already created.
        PermissionFragment fragment = new PermissionFragment();
        // State goes into plain fields, not arguments, so a fragment the system recreates has them
        // null; onCreate handles that case.
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.TAG).commitNow();
    }

    public static class PermissionFragment extends Fragment {
        static final String TAG = "permission_request";
        private static final int REQUEST_CODE = 1;
        String[] missing;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                // Recreated by the system without its request: nothing left to ask.
                getFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // Removes itself with commitAllowingStateLoss because the result can arrive after the
            // activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty result, which the system gives when the request is interrupted, counts as
            // denial: denied is then empty, so the whole missing list is reported.
            if (denied.isEmpty() && permissions.length > 0) {
                callback.onGranted();
            } else {
                callback.onDenied(denied.isEmpty() ? Arrays.asList(missing) : denied);
            }
        }
    }
}
