/*
 * Dispatches four action types to callbacks passed in at construction, so the handler keeps no
 * state of its own; matches and handle use the same type strings, so every type that matches
 * accepts has a branch in handle.
 */
package app.account2

import android.os.Bundle
import app.action.ActionHandler
import app.core.Initializer
import app.settings3.SettingsOptionsSetRequest
import com.alsabex.api.model.common.Action

class ProfileActionHandler(
    private val onLogoutUser: () -> Unit,
    private val onProfilePictureAction: () -> Unit,
    private val onSettingsOptionsUpdate: (SettingsOptionsSetRequest) -> Unit,
    private val onRefreshProfile: () -> Unit,
) : ActionHandler() {

    override fun matches(action: Action): Boolean {
        // The match is exact and case-sensitive, and the first type uses a hyphen where the others
        // use underscores.
        val validActions = listOf("logout-user", "profile_picture_action", "settings_options_update", "refresh_profile")
        return action.type in validActions
    }

    override fun handle(
        action: Action,
        bundle: Bundle?,
    ) {
        when (action.type) {
            "logout-user" -> onLogoutUser()

            "profile_picture_action" -> onProfilePictureAction()

            "settings_options_update" -> {
                // If the action has no data or no settings update, nothing happens; otherwise a
                // copy carrying a new UUID is sent, and the original request is left unchanged.
                action.data?.settingsOptionsUpdate?.let {
                    val requestWithUuid = it.copy(uuid = Initializer.createUuid().toString())
                    onSettingsOptionsUpdate(requestWithUuid)
                }
            }

            "refresh_profile" -> onRefreshProfile()
        }
    }
}
