/*
 * Collects device, app and channel fields into one map that the login request code merges into
 * each request body. The map is filled on the first buildParams call and the same instance is
 * returned after that, so values read then (version, channel, language) stay fixed for the life of
 * the process. Callers copy it with putAll rather than editing it.
 */
package login;

import android.os.Build;

import com.common.common.utils.DevicesUtils;

import java.util.HashMap;

import app.helper.ActivityHolder;
import core.ChannelInfo;
import core.InstallInfo;

public class CommonParams {
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * volatile, as in LoginNetUtils, so the double-checked creation never hands out a half-built
     * instance.
     */
    private static volatile CommonParams instance;
    public static CommonParams getInstance(){
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
        }
        return instance;
    }

    /**
     * chnl2Flag is written last, so its presence marks a finished build; containsKey is true even
     * when that value is null, so a null flag does not cause a rebuild.
     */
    public HashMap<String, Object> buildParams(){
        if (params.containsKey("chnl2Flag")){
            return params;
        }
        String dbtId = ActivityHolder.getDbtId();
        params.put("dbtId", dbtId);
        params.put("deviceId", DevicesUtils.getDeviceId());
        params.put("pkg", ActivityHolder.getContext().getPackageName());
        String firstInstallVersion = InstallInfo.getInstallVersion(ActivityHolder.getContext());
        params.put("fstInstVer", firstInstallVersion);
        params.put("appVer", ActivityHolder.getVersionName(ActivityHolder.getContext()));
        params.put("chnl", ChannelInfo.getInstance().getChannel());
        params.put("oriChnl", ChannelInfo.getInstance().getOriginalChannel());
        params.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
        params.put("deviceType", 1);
        // The brand string, not the model name, is stored under deviceModel.
        params.put("deviceModel", Build.BRAND);
        params.put("lang", DevicesUtils.getSystemLanguage(ActivityHolder.getContext()));
        params.put("chnlFlag", ChannelInfo.getInstance().getChannelFlag());
        params.put("chnlCountry", ChannelInfo.getInstance().getChannelCountry());
        params.put("chnlAzb", ChannelInfo.getInstance().getChannelAzb());
        params.put("chnlAb", ChannelInfo.getInstance().getChannelAb());
        params.put("chnl2Flag", ChannelInfo.getInstance().getChannel2Flag());
        return params;
    }
}
