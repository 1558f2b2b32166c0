/*
 * Holds a profile update request; each has-updated flag says whether its paired value applies.
 */
package profile.update

import java.io.File

data class UpdateProfileRequestDto(
    val hasUpdatedEmail: Boolean,
    val emailAddress: String,
    val hasUpdatedNickname: Boolean,
    val nickname: String,
    val hasUpdatedProfileImage: Boolean,
    val profileImage: File?,
    val authId: String?
)
