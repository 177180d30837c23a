/*
 * Wraps feature-switch checks and plugin lookup for the monitors, and both switch checks use type
 * 102.
 */
package com.tencent.bugly.proguard

object MonitorHelper {
    fun isCollectEnabled(type: Int): Boolean {
        return FeatureSwitch.canCollect(type)
    }

    fun getPlugin(pluginName: String): ConfigItem? {
        // Any Throwable during the lookup yields null, not an exception.
        return try {
            PluginFactory.getPlugin(pluginName)
        } catch (e: Throwable) { // ignored
            null
        }
    }

    fun isLooperCollectEnabled(): Boolean {
        return FeatureSwitch.isEnabled(102)
    }
}
