package com.tencent.bugly.proguard

import kotlin.jvm.JvmStatic

object ClassUtil {

    @JvmStatic
    fun describeObject(obj: Any, index: Int?): String {
        // Class name, followed by the index in brackets when one is given
        return index?.let { "${obj.javaClass.name}[$it]" } ?: obj.javaClass.name
    }

    @JvmStatic
    fun isInstanceOf(obj: Any?, className: String): Boolean {
        if (obj == null) return false
        return try {
            // Class.forName may initialise the class. An unknown name yields false instead of
            // throwing.
            val clazz = Class.forName(className)
            clazz.isInstance(obj)
        } catch (ignore: ClassNotFoundException) {
            false
        }
    }
}
