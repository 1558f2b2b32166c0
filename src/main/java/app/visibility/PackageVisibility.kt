package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility as v0_2

object PackageVisibility : v0_2("package", false) {
    override fun getInternalDisplayName(): String = "public/*package*/"
    override fun normalize(): v0_2 = Visibilities.Protected.INSTANCE

    /**
     * this gives 0; Visibilities.Private.INSTANCE and Visibilities.PrivateToThis.INSTANCE give 1; anything else gives -1, never null.
     */
    override fun compareTo(visibility: v0_2): Int? = when {
        this === visibility -> 0
        visibility === Visibilities.Private.INSTANCE -> 1
        visibility === Visibilities.PrivateToThis.INSTANCE -> 1
        else -> -1
    }
}
