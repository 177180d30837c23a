/*
 * Turns a Uri into a local file path the caller can open directly. file: Uris return their path as
 * is. For content: Uris, a stored data column is tried first; failing that, the content is
 * streamed into a cache file named after its display name. Every path ends in either a filesystem
 * path or null. The remaining helpers return the app's label and a file: Uri for a File.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与 Uri 互转.
 */
public class FileUriHelper {

    /**
     * file: 直接取路径; content: 先查 _data 列, 查不到则复制到缓存目录(保留文件名后缀).
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme yields null without querying the resolver.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // Providers that do not expose file paths leave the data column absent or null, so
                // only a non-null value is returned directly.
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            Logger.warn("COM-FileUriHelper", "query failed: " + e);
        }
        // Falls back to the last path segment when the query failed, returned no row, or had no
        // display name.
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Taking getName drops any directory parts, so a name like a/b.jpg is written as b.jpg in
        // the cache directory. A null name becomes the text "null". A later copy with the same
        // name overwrites the earlier file.
        File out = new File(context.getCacheDir(), new File(String.valueOf(name)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream, so memory use stays
            // bounded for large files.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Logger.warn("COM-FileUriHelper", "copy failed: " + e);
            return null;
        }
    }

    public static String getAppName(Context context) {
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Uri getFileUri(Context context, File file) {
        // Produces a file: Uri, which getPath maps straight back to the file's path.
        return Uri.fromFile(file);
    }
}
