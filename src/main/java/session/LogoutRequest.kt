package session

/** The body of a logout request: the user and the device whose session ends. */
class LogoutRequest(
    @field:hm.b_2("user_id") val userId: String?,
    @field:hm.b_2("device_id") val deviceId: String?
)
