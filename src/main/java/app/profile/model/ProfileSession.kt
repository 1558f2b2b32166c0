package app.profile.model

interface ProfileSession {
    /**
     * Only the access token is writable; the refresh token, ids and locale stay fixed.
     */
    var accessToken: String
    val refreshToken: String
    val userId: String
    val sessionId: String
    val locale: String
}
