package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好存储; 没有 Context 时读取返回默认值, 写入被忽略.
 */
public class PrefsStore {

    private static final String PREFS_NAME = "app_prefs";
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = prefs(context);
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String def) {
        SharedPreferences sp = prefs(context);
        return sp == null ? def : sp.getString(key, def);
    }

    public void putInt(Context context, String key, int value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) sp.edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key, int def) {
        SharedPreferences sp = prefs(context);
        return sp == null ? def : sp.getInt(key, def);
    }
}
