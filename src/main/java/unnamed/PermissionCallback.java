/*
 * Receives a PermissionRequest's outcome: all granted, or those denied.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
