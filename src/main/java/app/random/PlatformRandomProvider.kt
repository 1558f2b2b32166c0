package app.random

import bq.b_2
import kotlin.random.Random
import up.a_2

/**
 * Picks the random implementation by the platform's SDK version.
 */
open class PlatformRandomProvider : a_2() {

    final override fun b(): Random {
        val sdkInt = SdkVersion.SDK_INT
        // A null SDK_INT means Android's Build class could not be read. cq.a_2 is used in that
        // case and from SDK 34 up; b_2 is used otherwise.
        return if (sdkInt == null || sdkInt >= 34) cq.a_2() else b_2()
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
