package session

import app.profile.model.LifecycleTracker
import app.profile.model.ProfileHeader

/**
 * The current session's id. It is the profile header's only value, so the header's avatarUrl
 * hands it on.
 */
interface SessionIdProvider : ProfileHeader, LifecycleTracker {
    val sessionId: String

    override val avatarUrl: String
        get() = sessionId
}
