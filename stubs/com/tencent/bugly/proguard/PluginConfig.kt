// Stand-in for Bugly's (RMonitor) plugin table, by plugin id.
package com.tencent.bugly.proguard

class PluginConfig(private val items: Map<Int, PluginItem>) {

    /** An id without config gives an empty item. */
    fun getPlugin(id: Int): PluginItem = items[id] ?: PluginItem("", null)

    internal fun findPlugin(name: String): PluginItem? = items.values.firstOrNull { it.name == name }
}
