// Stand-in for Bugly's (RMonitor) config-server URLs.
package com.tencent.bugly.proguard

class UrlConfig(val primaryUrl: String, val backupUrl: String)
