/*
 * Follows every activity of the Application it is registered on. Created activities are kept in
 * creation order until destroyed, and started activities are counted to give the foreground state.
 * Started MainGameAct instances are counted separately, so the game bridge hears only when the
 * first game screen starts and when the last one stops.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.common.game.MainGameAct;

import app.sdk.callback.GameCallbackBridge;

/**
 * 跟踪 Activity 栈与前后台切换; 游戏界面 (MainGameAct) 切到前台或全部退到后台时通知游戏.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance;
    private final Application application;
    private final List<Activity> stack = new ArrayList<>();
    private int startedCount = 0;
    private int startedGames = 0;

    private ActivityTracker(Application application) {
        this.application = application;
    }

    /** 每个 Application 首次获取时向它注册生命周期回调. */
    public static synchronized ActivityTracker getInstance(Application application) {
        // A new tracker replaces the old one whenever a different non-null Application is passed.
        // A first call with null gives a tracker that is not registered and so never changes
        // state.
        if (instance == null || (application != null && application != instance.application)) {
            instance = new ActivityTracker(application);
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public boolean isAppInForeground() {
        return startedCount > 0;
    }

    public Activity getTopActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public List<Activity> getActivityStack() {
        // Returns a copy so callers cannot change the tracked stack.
        return new ArrayList<>(stack);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Post-increment compares the old count: the first game start sees 0 and notifies, while a
        // second, overlapping one sees 1 and does not.
        if (activity instanceof MainGameAct && startedGames++ == 0) {
            GameCallbackBridge.getInstance().onAppEnterForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Pre-decrement compares the new count, so only the stop that takes it from 1 to 0
        // notifies.
        if (activity instanceof MainGameAct && --startedGames == 0) {
            GameCallbackBridge.getInstance().onAppEnterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }
}
