/*
 * Reads the raw LOGIN_FILTER meta-data value from the app's own manifest entry, returning null
 * when there is no meta-data bundle, the key is absent, or the package lookup fails.
 */
package com.common.common.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 登录配置：清单 meta-data "LOGIN_FILTER" 列出额外开放的登录类型（含 0 即开放游客登录）
 */
public class LoginConfig {

    public static Object getLoginFilter(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.get("LOGIN_FILTER");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
