package com.alsabex.selfcare.v2.sphere.data

/**
 * Loaded Sphere cards. Only the Result case is named in the code, as the type that kind 7 of
 * core.repository.MappingFunctionAdapter casts a mapped value to.
 */
sealed class SphereCards {
    class Result : SphereCards()
}
