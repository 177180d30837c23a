// Stand-in for Bugly's (RMonitor) plugin manager. Without remote config it holds the local
// default: the looper plugin, 200 ms threshold, no quick (native) sampling.
package com.tencent.bugly.proguard

object PluginManager {
    private val config = PluginConfig(mapOf(102 to PluginItem("looper_stack", LooperPlugin(200, 52L, false, 0f))))

    fun getConfig(): PluginConfig = config
}
