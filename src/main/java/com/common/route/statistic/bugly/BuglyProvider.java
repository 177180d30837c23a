/*
 * Contract for a crash-reporting service: setup with a Context, reporting caught throwables or
 * described exceptions, attaching key-value extras, and sending named events.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import java.util.Map;

/**
 * 崩溃统计服务
 */
public interface BuglyProvider {

    void initBugly(Context context);

    boolean isHappenException();

    void postCatchedException(Throwable e);

    void reportException(int category, String name, String reason, String stackTrace, boolean quit);

    void setExceptionExtrasFromGameStatic(String key, String value);

    void reportActiveEvent(String eventName, Map params);
}
