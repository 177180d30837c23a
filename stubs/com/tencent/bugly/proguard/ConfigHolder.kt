// Stand-in for Bugly's (RMonitor) config holder: the config-server URLs (placeholder hosts).
package com.tencent.bugly.proguard

object ConfigHolder {
    val urlConfig: UrlConfig = UrlConfig("https://rmonitor-config.example/config", "https://rmonitor-config-backup.example/config")
}
