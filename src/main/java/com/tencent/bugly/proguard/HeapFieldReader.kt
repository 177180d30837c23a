/*
 * Reads int, string and object fields from heap-dump instances, giving -1, an empty string or null
 * instead of throwing when the instance, field or expected value type is missing.
 */
package com.tencent.bugly.proguard

import kotlin.jvm.JvmStatic
import shark.HeapObject

object HeapFieldReader {

    @JvmStatic
    fun getIntField(instance: HeapObject.HeapInstance?, filedName: String): Int {
        // Looks the field up under the instance's own class name, so a field declared by a
        // superclass needs the overload that takes declaringClass.
        return instance?.readField(instance.instanceClassName, filedName)?.value?.asInt ?: -1
    }

    @JvmStatic
    fun getIntField(
        instance: HeapObject.HeapInstance?,
        declaringClass: String,
        filedName: String
    ): Int {
        return instance?.readField(declaringClass, filedName)?.value?.asInt ?: -1
    }


    @JvmStatic
    fun getStringField(instance: HeapObject.HeapInstance?, filedName: String): String {
        return instance?.readField(instance.instanceClassName, filedName)?.value?.readAsJavaString() ?: ""
    }

    /**
     * Unlike the two-argument form, this one needs a non-null instance.
     */
    @JvmStatic
    fun getStringField(
        instance: HeapObject.HeapInstance,
        declaringClass: String,
        filedName: String
    ): String {
        return instance.readField(declaringClass, filedName)?.value?.readAsJavaString() ?: ""
    }

    @JvmStatic
    fun getObjectField(
        instance: HeapObject.HeapInstance,
        declaringClass: String,
        filedName: String
    ): HeapObject.HeapInstance? {
        return instance.readField(declaringClass, filedName)?.value?.asObject?.asInstance
    }
}
