// Stand-in for Bugly's (RMonitor) plugin config base.
package com.tencent.bugly.proguard

open class ConfigItem
