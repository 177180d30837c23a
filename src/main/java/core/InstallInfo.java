/*
 * Singleton and static helpers for permission checks, file access state, free storage, and the
 * package's install version and time.
 */
package core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;

import java.io.File;

/**
 * 安装与存储信息.
 */
public class InstallInfo {

    private static final InstallInfo instance = new InstallInfo();

    public static InstallInfo getInstance() {
        return instance;
    }

    public boolean checkPermission(Context context, String permission) {
        // A permission counts as granted if either the calling process or this app holds it.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 0 不存在, 1 可读写, 2 只读, 3 不可读.
     */
    public int getFileStatus(Context context, File file) {
        // The checks run in order: e.g. a readable file without write access gives 2, and a
        // writable but unreadable one gives 3.
        if (file == null || !file.exists()) return 0;
        if (file.canRead() && file.canWrite()) return 1;
        return file.canRead() ? 2 : 3;
    }

    public long getFreeStorage(Context context) {
        // Gives the bytes available to the app on the filesystem that holds its files directory.
        return new StatFs(context.getFilesDir().getAbsolutePath()).getAvailableBytes();
    }

    public static String getInstallVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        // Milliseconds since the epoch, or 0 when the package info cannot be read.
        return info == null ? 0 : info.firstInstallTime;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
