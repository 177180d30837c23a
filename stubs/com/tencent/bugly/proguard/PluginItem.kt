// Stand-in for Bugly's (RMonitor) plugin entry: the plugin's name and config (null when not configured).
package com.tencent.bugly.proguard

class PluginItem(val name: String, val config: ConfigItem?)
