package com.alsabex.selfcare.core.repository

import api.ProfileApi

internal class TokenStore(private val storage: ProfileApi) {
    /**
     * A value stored here survives one read only, then reads as the initial value again.
     */
    private val tempToken = SwappingProperty()
}
