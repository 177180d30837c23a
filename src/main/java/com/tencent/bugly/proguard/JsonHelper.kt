/*
 * Reads a JSON string value, empty when the object is null.
 */
package com.tencent.bugly.proguard

import org.json.JSONObject

object JsonHelper {

    @JvmStatic
    fun optStringOrEmpty(json: JSONObject?, key: String): String {
        return json?.optString(key).orEmpty()
    }
}
