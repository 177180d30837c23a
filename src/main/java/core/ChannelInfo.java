package core;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.helper.ChannelConfig;

/**
 * 渠道信息: 先读 meta-data "CHANNEL", 否则按安装来源商店对应渠道关键字.
 */
public class ChannelInfo {

    private static final ChannelInfo instance = new ChannelInfo();
    private String channel = "";

    public static ChannelInfo getInstance() {
        return instance;
    }

    public void init(Application application) {
        String value = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                value = String.valueOf(meta.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 无 meta-data 时按安装来源判断
        }
        if (value == null) {
            String installer = application.getPackageManager().getInstallerPackageName(application.getPackageName());
            for (int i = 0; installer != null && i < ChannelConfig.marketPackages.length; i++) {
                if (ChannelConfig.marketPackages[i].equals(installer)) {
                    value = ChannelConfig.channelKeywords[i];
                    break;
                }
            }
        }
        channel = value == null ? "" : value;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 渠道在关键字表中的序号, 未知渠道为 "0".
     */
    public String getChannelCode() {
        for (int i = 0; i < ChannelConfig.channelKeywords.length; i++) {
            if (ChannelConfig.channelKeywords[i].equals(channel)) {
                return String.valueOf(i + 1);
            }
        }
        return "0";
    }
}
