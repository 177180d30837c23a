/*
 * Keeps one login-related page per tag, built from the tag, together with the callback given for
 * it. show first dismisses any page under the same tag, creates the new one, records it and its
 * callback under this object's lock, and posts show(arg) to the UI thread. dismiss drops the
 * entries and posts finish without calling back, while close reads the callback first and calls
 * onDisMiss after dismissing. Both maps are only read or changed while holding this object's lock.
 */
package manager;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ads.callback.Callback;
import app.helper.ActivityHolder;
import app.login2.BindPhoneView;
import app.login2.CancellationNoticeView;
import app.login2.CancellationView;
import app.login2.ChangeEmailView;
import app.login2.ExitPopup;
import app.login2.LoginEmailView;
import app.login2.LogoutConfirmView;
import app.login2.LogoutPopup;
import app.login2.UnbindConfirmView;
import login.AppSdk;
import ui.CancelView;
import ui.LoadingIndicator;
import ui.PlainPage;

/**
 * 登录相关页面：按 tag 建页面、展示、关闭。页面加在当前 Activity 上，展示总在 UI 线程
 */
public class DialogManager {
    /**
     * LinkedHashMap keeps show order, so clear dismisses pages oldest first.
     */
    private final Map<String, LoadingIndicator> dialogs = new LinkedHashMap<>();
    private final Map<String, Callback> callbacks = new LinkedHashMap<>();
    /**
     * Read only by the default case, when a page is created; changing it does not affect pages
     * already shown.
     */
    private boolean cancelable = true;

    private LoadingIndicator create(Activity activity, String tag) {
        switch (tag) {
            case "login_out_tag":
                return new LogoutPopup(activity, tag);
            case "Cancellation_out_tag":
                return new CancellationView(activity, tag);
            case "Cancellation_Check_tag":
                return new LogoutConfirmView(activity, tag);
            case "cancellation_success_tag":
                return new ExitPopup(activity, tag);
            case "cancellation_notice_tag":
                return new CancellationNoticeView(activity, tag);
            case "unbind_tag":
                return new UnbindConfirmView(activity, tag);
            case "login_email_tag":
                return new LoginEmailView(activity, tag);
            case "bind_phone_tag":
                return new BindPhoneView(activity, tag);
            case "change_email_tag":
                return new ChangeEmailView(activity, tag);
            default:
                // 主页面、加载、异地登录、账号安全页面
                return new PlainPage(activity, tag, cancelable);
        }
    }

    public LoadingIndicator show(String tag, final String arg, Callback callback) {
        final Activity activity = ActivityHolder.getActivity();
        if (activity == null || activity.isFinishing()) {
            // With no live Activity nothing is created or recorded, and the caller gets null.
            return null;
        }
        AppSdk.log("DialogManager --- show " + tag);
        // Ends an earlier page under this tag without calling its callback, so a tag never maps to
        // two pages.
        dismiss(tag);
        final LoadingIndicator view = create(activity, tag);
        // The callback is recorded even for pages that do not take one, so close can still report
        // to it.
        if (view instanceof CancelView) {
            ((CancelView) view).setCallback(callback);
        }
        synchronized (this) {
            dialogs.put(tag, view);
            callbacks.put(tag, callback);
        }
        // Showing runs later on the UI thread, so the returned page may not be attached yet when
        // this returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.show(arg);
            }
        });
        return view;
    }

    public LoadingIndicator showDialog(String tag, String arg, Callback callback) {
        return show(tag, arg, callback);
    }

    public LoadingIndicator showLoading(String tag) {
        return show(tag, "", null);
    }

    /**
     * 关闭页面，不回调
     */
    public void dismiss(String... tags) {
        for (String tag : tags) {
            LoadingIndicator view;
            synchronized (this) {
                view = dialogs.remove(tag);
                callbacks.remove(tag);
            }
            // Runs outside the lock; finish does nothing for a tag that had no page.
            finish(view);
        }
    }

    /**
     * 关闭页面并回调 onDisMiss
     */
    public void close(String tag) {
        Callback callback;
        synchronized (this) {
            // Only a recorded page yields a callback, so closing an unknown tag calls nothing.
            callback = dialogs.containsKey(tag) ? callbacks.get(tag) : null;
        }
        dismiss(tag);
        if (callback != null) {
            // Runs on the caller's thread after dismiss, possibly before the posted finish has
            // run.
            callback.onDisMiss();
        }
    }

    public void clear() {
        ArrayList<String> tags;
        synchronized (this) {
            // Copied under the lock because dismiss removes from the map while it loops.
            tags = new ArrayList<>(dialogs.keySet());
        }
        dismiss(tags.toArray(new String[0]));
    }

    /**
     * 是否有页面在当前界面上（页面自己关掉后即不算）
     */
    public synchronized boolean isShowing() {
        for (LoadingIndicator view : dialogs.values()) {
            if (((View) view).getParent() != null) {
                return true;
            }
        }
        return false;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    private void finish(final LoadingIndicator view) {
        Activity activity = ActivityHolder.getActivity();
        if (view == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.finish();
            }
        });
    }
}
