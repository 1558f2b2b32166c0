package com.alsabex.selfcare.repo.network.profile

import cache.CacheRecord
import cache.ClockedPolicy
import freshness.FreshnessPolicy
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import profile.update.UpdateProfileRequestDto
import profile.update.UpdateProfileResponseDto

/**
 * owner and argument are cast per interface: the request DTO for apply, a ClockedPolicy and a
 * FreshnessPolicy for test.
 */
class ProfileUpdateCombiner(private val owner: Any, private val argument: Any) :
    Function3<String, String, String, UpdateProfileResponseDto>, Predicate<CacheRecord> {
    override fun apply(
        arg0: String,
        arg1: String,
        arg2: String
    ): UpdateProfileResponseDto {
        // Throws ClassCastException if argument is not an UpdateProfileRequestDto.
        val updateProfileRequestDto = argument as UpdateProfileRequestDto
        // Every requested update must have produced a value; "1" stands for a removed profile image
        return UpdateProfileResponseDto(
            (
                    (!updateProfileRequestDto.hasUpdatedEmail || arg0.isNotEmpty())
                            &&
                            (!updateProfileRequestDto.hasUpdatedNickname || arg1.isNotEmpty()))
                    &&
                    (!updateProfileRequestDto.hasUpdatedProfileImage
                            || arg2.isNotEmpty() || updateProfileRequestDto.profileImage == null && arg2 == "1"),
            updateProfileRequestDto.hasUpdatedEmail,
            arg0,
            updateProfileRequestDto.hasUpdatedNickname,
            arg1,
            updateProfileRequestDto.hasUpdatedProfileImage,
            arg2
        )
    }

    // True when the record is older than allowed or below the required version
    override fun test(t: CacheRecord): Boolean {
        val policy = owner as ClockedPolicy
        val freshness = argument as FreshnessPolicy
        // Example: saved at 1000, now 1600 and maxAge 500 give an age of 600, so the record fails
        // the check.
        val age = policy.clock.now() - t.savedAt()
        return age > freshness.maxAge() || t.version() < freshness.minVersion()
    }
}
