/*
 * Adds nothing to BannerAdapter and only passes the container, context, configs and listener
 * through to it.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.AdZoneConfig;
import listener.AdBannerListener;

public abstract class BannerAdapterBase extends BannerAdapter {
    public BannerAdapterBase(ViewGroup container, Context context, AdPlatConfig platConfig, AdZoneConfig zoneConfig, AdBannerListener listener) {
        super(container, context, platConfig, zoneConfig, listener);
    }
}
