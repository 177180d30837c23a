package login;

import android.os.Build;

import com.common.common.AppType;
import com.common.common.utils.DevicesUtils;
import com.common.newstatistic.DeviceInfoCollector;

import java.util.HashMap;
import java.util.Map;

import app.ActivityHolder;
import tools.AppInfoHelper;
import tools.ChannelHelper;
import tools.DbtIdHelper;
import tools.DisplayUtil;
import tools.InstallInfoHelper;

/**
 * Holds one shared map of device and app fields that is merged into every request body.
 */
public class CommonParams {
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Not volatile, unlike LoginNetUtils, so the double-checked creation does not give the same
     * publication guarantee.
     */
    private static CommonParams instance;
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
     * The map is filled once and then reused. "chnl2Flag" is put last and serves as the filled
     * marker, so a failure before it leads to a full rebuild next call. The same mutable map is
     * returned to every caller.
     */
    public HashMap<String, Object> buildParams(){
        if (params.containsKey("chnl2Flag")){
            return params;
        }
        String dbtId = AppType.SDK.equals(ActivityHolder.getAppType()) ? DbtIdHelper.readDbtId(ActivityHolder.getContext()) : DbtIdHelper.getInstance().getDbtId();
        params.put("dbtId", dbtId);
        params.put("deviceId", DevicesUtils.getDeviceId(false));
        params.put("pkg", DisplayUtil.getPackageName(ActivityHolder.getContext()));
        String firstInstallTime = InstallInfoHelper.getInstance().getFirstInstallVersion(ActivityHolder.getContext());
        params.put("fstInstVer", firstInstallTime);
        params.put("appVer", AppInfoHelper.getInstance().getVersionName(ActivityHolder.getContext()));
        params.put("chnl", ChannelHelper.getInstance().getChannel());
        params.put("oriChnl", ChannelHelper.getInstance().getOriginalChannel());
        params.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
        params.put("deviceType", 1);
        Map<String, Object> map = DeviceInfoCollector.getInstance(ActivityHolder.getContext()).getDeviceInfo();
        // Brand from the collector's "_brand" entry; the cast throws if that value is not a
        // String.
        params.put("deviceModel", (String) map.get("_brand"));
        params.put("lang", DevicesUtils.getLanguage(ActivityHolder.getContext()));
        params.put("chnlFlag", ChannelHelper.getInstance().getChannelFlag());
        params.put("chnlCountry", ChannelHelper.getInstance().getChannelCountry());
        params.put("chnlAzb", ChannelHelper.getInstance().getChannelAzb());
        params.put("chnlAb", ChannelHelper.getInstance().getChannelAb());
        params.put("chnl2Flag", ChannelHelper.getInstance().getChannel2Flag());
        return params;
    }
}
