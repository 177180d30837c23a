/*
 * Supplies required and optional permission lists and receives the granted ones. The fragment
 * result path calls onGranted only when every required permission is held.
 */
package app.permission;

/**
 * 权限申请回调: 必需权限全部授予后回调 onGranted.
 */
public interface PermissionCallback {
    String[] getRequiredPermissions();

    String[] getOptionalPermissions();

    void onGranted(String[] arrPermission);
}
