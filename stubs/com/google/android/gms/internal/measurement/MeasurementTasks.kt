// Stand-ins for the Google measurement SDK's service tasks under their obfuscated names, one per call
// that app.analytics.bridge.AnalyticsBridge makes through g2_2.b. The measurement service is not
// rebuilt, so no task reaches one and no answer goes into a result receiver.
package com.google.android.gms.internal.measurement

import android.os.Bundle

/** Asks for a new event id. */
class n1_2(@JvmField val service: g2_2, @JvmField val receiver: q0_2) : Runnable {
    override fun run() {}
}

/** Sets a conditional user property. */
class e1_2(@JvmField val service: g2_2, @JvmField val bundle: Bundle) : Runnable {
    override fun run() {}
}

/** Asks for a string that is answered quickly. */
class m1_2(@JvmField val service: g2_2, @JvmField val receiver: q0_2) : Runnable {
    override fun run() {}
}

/** Asks for a string. */
class p1_2(@JvmField val service: g2_2, @JvmField val receiver: q0_2) : Runnable {
    override fun run() {}
}

/** Logs an event of an origin. */
class v1_2(
    @JvmField val service: g2_2,
    @JvmField val origin: String,
    @JvmField val name: String,
    @JvmField val params: Bundle,
    @JvmField val flag: Boolean
) : Runnable {
    override fun run() {}
}

/** Sends a value. */
class j1_2(@JvmField val service: g2_2, @JvmField val value: String) : Runnable {
    override fun run() {}
}

/** Asks for a second string. */
class o1_2(@JvmField val service: g2_2, @JvmField val receiver: q0_2) : Runnable {
    override fun run() {}
}

/** Asks for a third string. */
class l1_2(@JvmField val service: g2_2, @JvmField val receiver: q0_2) : Runnable {
    override fun run() {}
}

/** Clears a conditional user property. */
class f1_2(
    @JvmField val service: g2_2,
    @JvmField val first: String,
    @JvmField val second: String,
    @JvmField val bundle: Bundle
) : Runnable {
    override fun run() {}
}

/** Sends another value. */
class k1_2(@JvmField val service: g2_2, @JvmField val value: String) : Runnable {
    override fun run() {}
}
