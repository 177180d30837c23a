// Stand-in for Bugly's (RMonitor) feature switches: a plugin id is on while it has config.
package com.tencent.bugly.proguard

object FeatureSwitch {
    fun canCollect(id: Int): Boolean = PluginManager.getConfig().getPlugin(id).config != null

    fun isEnabled(id: Int): Boolean = canCollect(id)
}
