package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.u0_2
import kotlin.reflect.jvm.internal.impl.descriptors.v0_2

object PackageVisibility : v0_2("package", false) {
    override fun b(): String = "public/*package*/"
    override fun c(): v0_2 = u0_2.g_2.c

    /**
     * this gives 0; u0_2.e.c and u0_2.f_2.c give 1; anything else gives -1, never null.
     */
    override fun a(visibility: v0_2): Int? = when {
        this === visibility -> 0
        visibility === u0_2.e.c -> 1
        visibility === u0_2.f_2.c -> 1
        else -> -1
    }
}
