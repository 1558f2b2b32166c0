package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility as v0_2

/**
 * No compareTo() override here, so comparisons use the v0_2 base.
 */
object ProtectedStaticVisibility : v0_2("protected_static", true) {
    override fun getInternalDisplayName(): String = "protected/*protected static*/"
    override fun normalize(): v0_2 = Visibilities.Protected.INSTANCE
}
