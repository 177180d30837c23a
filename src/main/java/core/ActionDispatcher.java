/*
 * Singleton gateway for starting in-app pages and external links, sending analytics events and
 * saving boolean preferences. notifyError combines logging with an analytics event.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.AnalyticsHelper;

import app.util.PrefsStore;
import app.util.Logger;

/**
 * 页面跳转、外链与埋点.
 */
public class ActionDispatcher {

    private static final ActionDispatcher instance = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return instance;
    }

    /** 应用内页面: url 为 Activity 类名 */
    public void openPage(Context context, String url) {
        Intent intent = new Intent();
        // The class name is resolved in the caller's own package, so url must be a fully qualified
        // Activity class of this app.
        intent.setClassName(context, url);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-Activity context such as the Application requires
            // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The flag is always added, so any context, not only an Activity, can open the link.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void trackEvent(String info) {
        // info is sent as the value under the fixed event id "track".
        AnalyticsHelper.onEvent("track", info);
    }

    public void saveBoolean(Context context, String key, boolean data) {
        PrefsStore.getInstance().putBoolean(context, key, data);
    }

    /** 错误提示: 记入日志并作为埋点上报 */
    public void notifyError(Context context, String message) {
        Logger.warn("COM-ActionDispatcher", message);
        trackEvent(message);
    }
}
