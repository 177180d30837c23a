/*
 * Requests runtime permissions for a PermissionCallback on ActivityHolder's current activity.
 * Required and optional permissions are checked together. If none is missing, onGranted is called
 * at once with the full list; otherwise a RequestFragment without UI is added and asks for only
 * the missing ones when it starts. Its result calls onGranted only if every required permission is
 * now held, then the fragment removes itself.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.helper.ActivityHolder;
import app.util.Logger;

/**
 * 运行时权限申请: 已授予直接回调, 否则经无界面 Fragment 申请.
 */
public class PermissionManager {

    private static final String TAG = "COM-Permission";
    private static final String FRAGMENT_TAG = "app.permission.request";
    /**
     * Matched in onRequestPermissionsResult so that results for any other request code are
     * ignored.
     */
    private static final int REQUEST_CODE = 0x5045;

    public static void requestPermissions(PermissionCallback callback) {
        Activity activity = ActivityHolder.getActivity();
        // Without an activity the request ends here and the callback is never called.
        if (activity == null) {
            Logger.warn(TAG, "没有可用的 Activity");
            return;
        }
        List<String> all = new ArrayList<>();
        add(all, callback.getRequiredPermissions());
        add(all, callback.getOptionalPermissions());
        List<String> missing = new ArrayList<>();
        for (String p : all) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // This path passes every listed permission, while the fragment path passes only those
            // granted in the dialog. With required A held and optional B granted in the dialog,
            // the fragment path gives [B].
            callback.onGranted(all.toArray(new String[0]));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        FragmentManager fm = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add go through after the activity has saved its state
        // instead of throwing.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static void add(List<String> list, String[] arr) {
        if (arr != null) {
            for (String p : arr) list.add(p);
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            // Cleared after the result, so the fragment does not ask again if it starts again
            // before removal.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(perms[i]);
            }
            Activity activity = getActivity();
            boolean allRequired = true;
            String[] required = callback.getRequiredPermissions();
            for (int i = 0; required != null && i < required.length; i++) {
                // Required permissions are checked against the activity's current state, not this
                // round's grants, because ones already held were not in the request.
                if (activity.checkSelfPermission(required[i]) != PackageManager.PERMISSION_GRANTED) {
                    allRequired = false;
                }
            }
            PermissionCallback cb = callback;
            // Clearing the fields first makes any later result for this fragment return early at
            // the callback == null check.
            callback = null;
            permissions = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (allRequired) {
                cb.onGranted(granted.toArray(new String[0]));
            } else {
                // When a required permission is denied, the denial is only logged and the callback
                // receives nothing.
                Logger.warn(TAG, "必需权限未授予");
            }
        }
    }
}
