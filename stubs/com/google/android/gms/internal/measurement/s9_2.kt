// Stand-in for a Google measurement SDK internal (a remote flag holder) under the obfuscated name
// com.google.android.gms.internal.measurement.s9_2: b.zza() gives the flags, f() one count flag,
// read by app.support.NoOpHandler.getCount. The measurement service is not rebuilt: with no
// server-set flags, the flag keeps its default, 0.
package com.google.android.gms.internal.measurement

class s9_2 private constructor() {
    private val flags = Flags(0L)

    fun zza(): Flags = flags

    class Flags(private val count: Long) {
        fun f(): Long = count
    }

    companion object {
        @JvmField
        val b = s9_2()
    }
}
