package com.alsabex.selfcare.core.repository

import api.ProfileApi
import common.wrap
import io.reactivex.Single

/**
 * The profile verification calls: the older GET endpoints, read as JSON, and the token-based
 * ones of verificationTokenRepo.
 */
class ProfileV4Repository(val gateway: ProfileApi, val verificationTokenRepo: VerificationTokenRepo) {

    fun birthdayVerificationGetApi(day: Int, month: Int, year: Int): Single<Boolean> =
        gateway.verifyDateOfBirth(day, month, year).wrap().map(ProfileV4RepositoryBirthdayVerificationGetApi)

    fun passcodeVerificationGetApi(passcode: String): Single<Boolean> =
        gateway.verifyIdDigits(passcode).wrap().map(ProfileV4RepositoryPasscodeVerificationGetApi)

    fun userProfileDetailsGetApi() =
        gateway.getTelcoProfile().wrap().map(ProfileV4RepositoryUserProfileDetailsGetApi)
}
