// Stand-in for the Google measurement SDK's result receiver under the obfuscated name
// com.google.android.gms.internal.measurement.q0_2: its caller waits up to a timeout in milliseconds
// for a task's answer (i: the answer bundle, C: its string "r"); S reads the bundle's value "r" as
// the given type. Used by app.analytics.bridge.AnalyticsBridge. The measurement service is not
// rebuilt, so no answer comes: there is none to wait for.
package com.google.android.gms.internal.measurement

import android.os.Bundle

class q0_2 {
    fun i(timeoutMillis: Long): Bundle? = null

    fun C(timeoutMillis: Long): String? = S(i(timeoutMillis), String::class.java) as String?

    companion object {
        @JvmStatic
        fun S(bundle: Bundle?, type: Class<*>): Any? {
            @Suppress("DEPRECATION")
            val value = bundle?.get("r") ?: return null
            return if (type.isInstance(value)) value else null
        }
    }
}
