package com.alsabex.selfcare.core.repository

import api.ProfileApi
import io.reactivex.Single

class VerificationTokenRepo(private val storage: ProfileApi) {
    /**
     * A value stored here survives one read only, then reads as the initial value again.
     */
    var tempToken by SwappingProperty()

    /** Asks for a verification token for the ID digits; true once a token is stored. */
    fun verifyId(passcode: String): Single<Boolean> =
        storage.verifyProfile(mapOf("id_digits" to passcode)).map(VerificationTokenRepoVerifyId(this))

    /** Asks for a verification token for the date of birth; true once a token is stored. */
    fun verifyBirthday(day: Int, month: Int, year: Int): Single<Boolean> =
        storage.verifyProfile(mapOf("day_of_birth" to day, "month_of_birth" to month, "year_of_birth" to year))
            .map(VerificationTokenRepoVerifyBirthday(this))
}
