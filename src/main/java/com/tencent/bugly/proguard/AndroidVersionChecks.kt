/*
 * Tells whether the device runs a given Android release or any later one, so callers can branch on
 * platform features. Every check reads the SDK level from PrivacyInformation's shared instance,
 * not from Build.VERSION.SDK_INT directly, and compares it with ">=" against a Build.VERSION_CODES
 * constant. No result is cached, so each call asks the instance again.
 */
package com.tencent.bugly.proguard

import android.os.Build
import kotlin.jvm.JvmStatic

/**
 * 版本判断
 */
class AndroidVersionChecks {
    companion object {
        /**
         * 判断是否是API14版本
         */
        @JvmStatic
        fun isAtLeastIceCreamSandwich(): Boolean {
            // Because the test is ">=", an API 15 device gives 15 >= 14, so this returns true.
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
        }

        /**
         * 判断是否是API16版本
         */
        @JvmStatic
        fun isAtLeastJellyBean(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.JELLY_BEAN
        }

        /**
         * 判断是否是API17版本
         */
        @JvmStatic
        fun isAtLeastJellyBeanMr1(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1
        }

        /**
         * 判断是否是API18版本
         */
        @JvmStatic
        fun isAtLeastJellyBeanMr2(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2
        }

        /**
         * 判断是否是API19版本
         */
        @JvmStatic
        fun isAtLeastKitKat(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.KITKAT
        }

        /**
         * 判断是否是API21版本
         */
        @JvmStatic
        fun isAtLeastLollipop(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.LOLLIPOP
        }

        /**
         * 判断是否是API23版本
         */
        @JvmStatic
        fun isAtLeastMarshmallow(): Boolean {
            // M is API 23, so an API 22 device gets false here and true from isAtLeastLollipop.
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.M
        }

        /**
         * 判断是否是API24版本
         */
        @JvmStatic
        fun isAtLeastNougat(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.N
        }

        /**
         * 判断是否是API26版本
         */
        @JvmStatic
        fun isAtLeastOreo(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.O
        }

        /**
         * 判断是否是API28版本
         */
        @JvmStatic
        fun isAtLeastPie(): Boolean {
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.P
        }

        /**
         * 判断是否是API30版本
         */
        @JvmStatic
        fun isAtLeastAndroid11(): Boolean {
            // R is API 30, so API 29 yields false while 30 or 31 yields true.
            return PrivacyInformation.getInstance().sdkInt() >= Build.VERSION_CODES.R
        }
    }
}
