@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import kotlin.random.FallbackThreadLocalRandom as b_2
import kotlin.random.Random
import kotlin.internal.jdk7.JDK7PlatformImplementations as a_2

/**
 * Picks the random implementation by the platform's SDK version.
 */
open class PlatformRandomProvider : a_2() {

    final override fun defaultPlatformRandom(): Random {
        val sdkInt = SdkVersion.SDK_INT
        // A null SDK_INT means Android's Build class could not be read. PlatformThreadLocalRandom is used in that
        // case and from SDK 34 up; b_2 is used otherwise.
        return if (sdkInt == null || sdkInt >= 34) kotlin.random.jdk8.PlatformThreadLocalRandom() else b_2()
    }

    /**
     * Reads the platform's `Build.VERSION.SDK_INT` via reflection, or `null` if not available or not positive.
     */
    object SdkVersion {
        @JvmField
        val SDK_INT: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }
                .getOrNull()
                ?.takeIf { it > 0 }
    }
}
