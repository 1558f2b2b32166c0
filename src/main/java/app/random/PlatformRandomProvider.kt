@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random
import kotlin.internal.jdk7.JDK7PlatformImplementations

/**
 * Picks the random implementation by the platform's SDK version.
 */
open class PlatformRandomProvider : JDK7PlatformImplementations() {

    final override fun defaultPlatformRandom(): Random {
        val sdkInt = SdkVersion.SDK_INT
        // A null SDK_INT means Android's Build class could not be read. PlatformThreadLocalRandom is used in that
        // case and from SDK 34 up; FallbackThreadLocalRandom is used otherwise.
        return if (sdkInt == null || sdkInt >= 34) kotlin.random.jdk8.PlatformThreadLocalRandom() else FallbackThreadLocalRandom()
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
