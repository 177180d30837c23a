/*
 * Reads third-party login keys from the app manifest's meta-data and returns them in a map keyed
 * by "Wechat" or "QQ".
 */
package login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.account.bean.LoginKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取三方登录的 key：清单 meta-data "Wechat" / "QQ"，值为 "appId,appKey"
 */
public class KeyLoader {

    public static Map<String, LoginKey> loadKeys(Context context) {
        Map<String, LoginKey> keys = new HashMap<>();
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            AppSdk.log("KeyLoader --- " + e);
        }
        // A missing package or a manifest without meta-data gives an empty map, not null.
        if (meta == null) {
            return keys;
        }
        for (String name : new String[]{"Wechat", "QQ"}) {
            String value = meta.getString(name);
            if (value != null && value.contains(",")) {
                // Limit 2 splits at the first comma only, so "id,k,x" gives appId "id" and appKey
                // "k,x"; values with no comma are skipped.
                String[] parts = value.split(",", 2);
                keys.put(name, new LoginKey(parts[0], parts[1]));
            }
        }
        return keys;
    }
}
