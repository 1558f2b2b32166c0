/*
 * Defines a package-level visibility object for Kotlin's reflection descriptors. It normalizes to
 * protected and ranks above only the two private visibilities.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun getInternalDisplayName(): String = "public/*package*/"
    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    /**
     * this gives 0; Visibilities.Private.INSTANCE and Visibilities.PrivateToThis.INSTANCE give 1; anything else gives -1, never null.
     */
    override fun compareTo(visibility: Visibility): Int? = when {
        // This is an identity check, so only this same object compares as equal.
        this === visibility -> 0
        visibility === Visibilities.Private.INSTANCE -> 1
        visibility === Visibilities.PrivateToThis.INSTANCE -> 1
        else -> -1
    }
}
