// Stand-in for Bugly's (RMonitor) plugin lookup by name, over PluginManager's table.
package com.tencent.bugly.proguard

object PluginFactory {
    fun getPlugin(name: String): ConfigItem? = PluginManager.getConfig().findPlugin(name)?.config
}
