package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.u0_2
import kotlin.reflect.jvm.internal.impl.descriptors.v0_2

/**
 * No a() override here, so comparisons use the v0_2 base.
 */
object ProtectedStaticVisibility : v0_2("protected_static", true) {
    override fun b(): String = "protected/*protected static*/"
    override fun c(): v0_2 = u0_2.g_2.c
}
