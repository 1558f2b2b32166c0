package session

import com.google.gson.annotations.SerializedName

/** The body of a logout request: the user and the device whose session ends. */
class LogoutRequest(
    @field:SerializedName("user_id") val userId: String?,
    @field:SerializedName("device_id") val deviceId: String?
)
