/*
 * Looks up resource ids in the application's own package; the three public methods all give the
 * same result.
 */
package resource;

import android.content.Context;

import app.helper.ActivityHolder;

/**
 * 按名称取应用资源 id，找不到时为 -1
 */
public class ResourceUtil {

    public static int getIdentifier(String type, String name) {
        Context context = ActivityHolder.getApplication();
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // Android's getIdentifier returns 0 for a miss, which becomes -1 here.
        return id == 0 ? -1 : id;
    }

    public static int getResId(String type, String name) {
        return getIdentifier(type, name);
    }

    public static int getResourceId(String type, String name) {
        return getIdentifier(type, name);
    }
}
