// Stand-in for Bugly's (RMonitor) event-upload servers (placeholder hosts).
package com.tencent.bugly.proguard

object ServerConfig {
    val domain: String = "https://rmonitor.example"
    val secondaryDomain: String = "https://rmonitor-backup.example"
}
