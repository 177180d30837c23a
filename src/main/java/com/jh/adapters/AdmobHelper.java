/*
 * Singleton that builds an AdMob AdRequest carrying a network extras bundle for AdMobAdapter, and
 * uses an empty bundle when none is given. Each request logs its zone code and placement id.
 * ADMOB_ADAPTER_NAME holds AdMobAdapter's class name.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import config.AdZoneConfig;
import utils.LogUtil;

public class AdmobHelper {
    // AdMob自己填充时ResponseInfo里的适配器名
    public static final String ADMOB_ADAPTER_NAME = AdMobAdapter.class.getName();

    private static final AdmobHelper instance = new AdmobHelper();

    public static AdmobHelper getInstance() {
        return instance;
    }

    public AdRequest getRequestWithBundle(Context ctx, Bundle bundle, AdZoneConfig zoneConfig, String pid) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtil.LogDByDebug("Admob request adzCode:" + zoneConfig.adzCode + " pid:" + pid);
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }
}
