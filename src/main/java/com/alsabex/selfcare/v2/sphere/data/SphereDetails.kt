package com.alsabex.selfcare.v2.sphere.data

/**
 * Loaded Sphere account details. Only the Result case is named in the code, as the type that kind
 * 5 of core.repository.MapFilterAdapter casts a mapped value to.
 */
sealed class SphereDetails {
    class Result : SphereDetails()
}
