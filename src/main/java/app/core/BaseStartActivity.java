/*
 * Start screen that waits for ActivityHolder's startup tasks. It then calls initSuccess once, or
 * initFail on a timeout or a RuntimeException during the first check. onCreate registers the
 * activity and posts the check to the main looper. If tasks are still pending, it listens for
 * completions and arms a timeout of TASK_TIMEOUT_MS (10000 ms). Every path ends in finish, which
 * the finished flag lets run only once.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.helper.ActivityHolder;
import app.util.Logger;

/**
 * 启动页基类: 等待启动任务全部完成后进入游戏, 超时或出错时走失败流程.
 */
public abstract class BaseStartActivity extends Activity implements ActivityHolder.TaskListener {

    private static final String TAG = "COM-StartActivity";
    /** 等待启动任务的最长时间 */
    static final long TASK_TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside runnables on the main-looper handler, so the timeout and
     * completions cannot both pass the check.
     */
    private boolean finished = false;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            Logger.warn(TAG, "启动任务超时");
            finish(false);
        }
    };

    public abstract void initSuccess();

    public abstract void initFail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.getInstance().init(this);
        ActivityHolder.getInstance().setCurrentActivity(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ActivityHolder.getInstance().isAllTasksDone()) {
                        finish(true);
                    } else {
                        ActivityHolder.getInstance().addTaskListener(BaseStartActivity.this);
                        handler.postDelayed(timeout, TASK_TIMEOUT_MS);
                    }
                } catch (RuntimeException e) {
                    Logger.warn(TAG, "启动失败: " + e);
                    finish(false);
                }
            }
        });
    }

    @Override
    public void onTaskComplete() {
        // Posting runs the check on the main thread whatever thread reports completion. Until the
        // last task is done, nothing happens.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ActivityHolder.getInstance().isAllTasksDone()) {
                    finish(true);
                }
            }
        });
    }

    private void finish(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        // Cancels a pending timeout so it cannot call initFail after a success. markStartupReady
        // runs only on the success path, before initSuccess.
        handler.removeCallbacks(timeout);
        if (success) {
            ActivityHolder.markStartupReady();
            initSuccess();
        } else {
            initFail();
        }
    }
}
