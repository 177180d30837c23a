/*
 * Looks up the ad plugin service from the Bootstrap singleton and caches it in a static field.
 * Both methods repeat the lookup while the field is still null.
 */
package ads.provider;

import android.content.Context;

import plugin.AdPluginService;
import ui.LoadingIndicator;

import core.Bootstrap;

/**
 * 连接广告业务和插件的类
 */

public class AdProvider {

    private static AdPluginService provider;

    public static boolean isAvailable() {
        if (provider == null) {
            provider = Bootstrap.getInstance().getService(AdPluginService.class);
        }
        return provider != null;
    }

    public static LoadingIndicator loadAd(Context context, String gameId) {
        if (provider == null) {
            provider = Bootstrap.getInstance().getService(AdPluginService.class);
        }
        // Returns null when no plugin service is registered, so callers must null-check the
        // indicator.
        return provider != null ? provider.createLoadingIndicator(context,gameId) : null;
    }

}
