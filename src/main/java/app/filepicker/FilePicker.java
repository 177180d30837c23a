/*
 * Lets the user pick a file by suffix. pickFile asks for permission to read storage and, once
 * granted, opens the system content picker for any type. It hands the result to handleResult,
 * which resolves the Uri to a path. The path goes on to FileHandler only when it ends with one of
 * the requested suffixes.
 */
package app.filepicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.helper.ActivityHolder;

import app.permission.PermissionCallback;
import app.permission.PermissionManager;

import app.core.FileHandler;

import com.common.game.actresult.ActivityResultHelper;

import app.util.FileUriHelper;
import app.util.Logger;

/**
 * 文件选择帮助类
 */
public class FilePicker {
    /**
     * 选择文件
     * @param strSuffix 文件后缀, 可以多个，用逗号分隔，比如".jpg,.avi,.mp3"
     */
    public static void pickFile(final String strSuffix)
    {
        final Context context = ActivityHolder.getInstance().getContext();
        // Without a suffix list or a current context, nothing happens: no permission request, no
        // picker and no callback.
        if(TextUtils.isEmpty(strSuffix) || context == null) return;

        // Entries are kept exactly as written, so a space after a comma becomes part of that
        // suffix.
        final String[] arrSuffix = strSuffix.split(",");

        PermissionManager.requestPermissions(new PermissionCallback() {
            @Override
            public String[] getRequiredPermissions() {
                return new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
            }
            @Override
            public String[] getOptionalPermissions() {
                return null;
            }
            @Override
            public void onGranted(String[] arrPermission) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Every type is offered here; the suffix filter only applies after a file has been
                // chosen.
                intent.setType("*/*");
                new ActivityResultHelper(context).startForResult(intent,
                        data -> handleResult(context, arrSuffix, data)
                                   );
            }
        });
    }

    private static void handleResult(final Context context, final String[] arrSuffix, Intent data)
    {
        if(data == null) return;

        final Uri u = data.getData();
        if(u != null)
        {
            String filePath = FileUriHelper.getPath(context, u);

            Logger.log("FileSelector", filePath);
            if(!TextUtils.isEmpty(filePath))
            {
                boolean isCheck = false;
                for(String str : arrSuffix)
                {
                    // The match is case-sensitive. With ".jpg,.mp3", a path ending in ".mp3"
                    // passes on the second entry, while one ending in ".MP3" matches no entry and
                    // is only logged.
                    if(filePath.endsWith(str))
                    {
                        isCheck = true;
                        break;
                    }
                }

                if(isCheck)
                {
                    FileHandler.onFileSelected(filePath);
                }
                else
                {
                    Logger.log("FileSelector", "文件格式不正确");
                }
            }
        }
    }
}
