/*
 * Holds a profile update result: overall status, which fields changed, and their new values.
 */
package profile.update

data class UpdateProfileResponseDto(
    val status: Boolean,
    val hasUpdatedEmail: Boolean,
    val newEmailAddress: String,
    val hasUpdatedNickname: Boolean,
    val newNickname: String,
    val hasUpdatedProfileImage: Boolean,
    val fileId: String
)
