/*
 * Runs a platform SDK's initialization at most once at a time. Callers of initSDK are queued while
 * doInit is running, and subclasses report back through onInitResult, which flushes the queue.
 * After success, later callers are answered at once; after failure the flags reset, so the next
 * initSDK starts doInit again.
 */
package com.jh.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台SDK只初始化一次：初始化中到来的回调排队，初始化完成后立即回调。
 */
public abstract class SdkInitializer {

    public interface SdkInitCallback {
        void onInitSucceed(Object initSucceedObj);

        void onInitFail(Object initFaiObj);
    }

    private boolean mInit = false;
    private boolean mIniting = false;
    private final List<SdkInitCallback> mCallbacks = new ArrayList<>();

    public boolean isInit() {
        return mInit;
    }

    public void initSDK(Context ctx, String param, SdkInitCallback callback) {
        if (mInit) {
            if (callback != null) {
                callback.onInitSucceed(null);
            }
            return;
        }
        if (callback != null) {
            mCallbacks.add(callback);
        }
        if (mIniting) {
            return;
        }
        mIniting = true;
        doInit(ctx, param);
    }

    protected abstract void doInit(Context ctx, String param);

    protected void onInitResult(boolean success, Object info) {
        mIniting = false;
        mInit = success;
        // Copying and clearing before the loop lets a callback call initSDK again without changing
        // the list being iterated; after a failure, such a call queues afresh and restarts doInit.
        List<SdkInitCallback> callbacks = new ArrayList<>(mCallbacks);
        mCallbacks.clear();
        for (SdkInitCallback callback : callbacks) {
            if (success) {
                callback.onInitSucceed(info);
            } else {
                callback.onInitFail(info);
            }
        }
    }
}
