/*
 * Defines a protected-and-package visibility for Kotlin's reflection descriptors. It normalizes to
 * protected, ranks above the private visibilities and below all others, and cannot be compared
 * with internal.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun getInternalDisplayName(): String = "protected/*protected and package*/"
    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    override fun compareTo(visibility: Visibility): Int? = when {
        this == visibility -> 0
        // Only Visibilities.Internal.INSTANCE gives null; PackageVisibility has no null case.
        visibility === Visibilities.Internal.INSTANCE -> null
        // Both private kinds rank below this one and give 1.
        visibility === Visibilities.Private.INSTANCE -> 1
        visibility === Visibilities.PrivateToThis.INSTANCE -> 1
        else -> -1
    }
}
