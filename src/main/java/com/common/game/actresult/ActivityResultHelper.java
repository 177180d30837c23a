/*
 * Launches an Intent for a result from a headless Fragment added to an Activity, so callers get
 * the returned Intent through a Callback instead of handling onActivityResult themselves. The
 * fragment starts the intent in onStart and accepts the result once, only for its own request
 * code. It then removes itself and passes the data on for RESULT_OK, or null for any other result
 * code.
 */
package com.common.game.actresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import app.helper.ActivityHolder;

/**
 * 以无界面 Fragment 启动 Activity 并接收结果; 取消时回调 null.
 */
public class ActivityResultHelper {

    private static final int REQUEST_CODE = 0x4152;

    public interface Callback {
        void onResult(Intent data);
    }

    private final Context context;

    public ActivityResultHelper(Context context) {
        this.context = context;
    }

    public void startForResult(Intent intent, Callback callback) {
        // A non-Activity context falls back to ActivityHolder's current activity, which must then
        // be non-null.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityHolder.getActivity();
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "actresult").commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        Callback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
                // Cleared so a later onStart, for example when returning from the launched
                // activity, does not launch it again.
                intent = null;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            Callback cb = callback;
            // The callback is cleared before the fragment is removed, so a repeated result is
            // ignored by the check above.
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            cb.onResult(resultCode == Activity.RESULT_OK ? data : null);
        }
    }
}
