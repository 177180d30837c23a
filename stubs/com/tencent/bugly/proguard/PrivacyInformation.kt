// Stand-in for Bugly's (RMonitor) privacy-safe device info: the API level.
package com.tencent.bugly.proguard

import android.os.Build

class PrivacyInformation private constructor() {

    fun sdkInt(): Int = Build.VERSION.SDK_INT

    companion object {
        private val instance = PrivacyInformation()

        @JvmStatic
        fun getInstance(): PrivacyInformation = instance
    }
}
