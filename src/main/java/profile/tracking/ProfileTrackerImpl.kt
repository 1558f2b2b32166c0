/*
 * Sends profile-screen analytics events, almost all as ClevertapUtils events owned by Growth. Taps
 * are sent as button events with one "Button Name" property naming the control, and typed text is
 * sent as textContent events with a "Text Content" property. Only logProfileViewed and trackError
 * also go through InstrumentationLogger, both keyed by the view_profile resource. logNicknameSave
 * is the only method that writes to the Clevertap user profile. The class holds no state, so calls
 * are independent.
 */
package profile.tracking

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R

class ProfileTrackerImpl : ProfileTracker {

    override fun logEditDetailsClick() {
        ClevertapUtils.button(
            Item.Button,
            Owner.Growth,
            mapOf(Pair("Button Name", "Edit Personal Details")),
        )
    }

    override fun logSettingsClick() {
        ClevertapUtils.button(
            Item.Button,
            Owner.Growth,
            mapOf(Pair("Button Name", "Settings")),
        )
    }

    override fun logChangeNumberClick() {
        ClevertapUtils.button(
            Item.Button,
            Owner.Growth,
            mapOf(Pair("Button Name", "Change Number")),
        )
    }

    override fun logPortNumberClick() {
        ClevertapUtils.button(
            Item.Button,
            Owner.Growth,
            mapOf(Pair("Button Name", "Port Number")),
        )
    }

    /**
     * Logged as a button event, but with Item.TextField instead of Item.Button; the property key
     * stays "Button Name".
     */
    override fun logNicknameFieldClick() {
        ClevertapUtils.button(
            Item.TextField,
            Owner.Growth,
            mapOf(Pair("Button Name", "Nickname")),
        )
    }

    /**
     * The nickname is sent verbatim as the event's text content.
     */
    override fun logNicknameChange(nickname: String) {
        ClevertapUtils.textContent(
            Item.ProfileEditNickname,
            Owner.Growth,
            mapOf(Pair("Text Content", nickname)),
        )
    }

    override fun logNicknameSave(source: String?, nickname: String) {
        ClevertapUtils.button(
            Item.Button,
            Owner.Growth,
            mapOf(Pair("Button Name", "Save")),
        )
        // The Save button event above is sent whether or not the profile push below happens.
        val params = hashMapOf<String, Any>(Pair("Nickname", nickname))
        // Profile push only happens while the Clevertap provider reports it as enabled
        if (ClevertapUtils.isEnabled()) {
            // The profile push writes the value under the key "Nickname", separate from the
            // textContent event sent by logNicknameChange.
            ClevertapUtils.postClevertapProfilePush(params)
        }
    }

    override fun logEmailFieldClick() {
        ClevertapUtils.button(
            Item.TextField,
            Owner.Growth,
            mapOf(Pair("Button Name", "Email Address")),
        )
    }

    /**
     * The email is sent verbatim, the same way logNicknameChange sends the nickname.
     */
    override fun logEmailChange(email: String) {
        ClevertapUtils.textContent(
            Item.ProfileEditEmail,
            Owner.Growth,
            mapOf(Pair("Text Content", email)),
        )
    }

    override fun logCardDetailsClick() {
        ClevertapUtils.button(
            Item.Button,
            Owner.Growth,
            mapOf(Pair("Button Name", "Edit Credit/Debit Card Details")),
        )
    }

    override fun logLogoutClick() {
        ClevertapUtils.button(
            Item.Button,
            Owner.Growth,
            mapOf(Pair("Button Name", "Logout")),
        )
    }

    /**
     * A profile view is recorded on both channels: a viewLoaded instrumentation event, then a
     * Clevertap page view.
     */
    override fun logProfileViewed() {
        InstrumentationLogger.logResourceEvent(
            resourceString = R.string.view_profile,
            actionType = UserAction.viewLoaded,
            identifierType = ViewIdentifierType.uuid,
        )
        // Passes null instead of a property map because the page view has no extra properties.
        ClevertapUtils.pageView(
            Item.Profile,
            Owner.Growth,
            null,
        )
    }

    /** A profile page that failed to load is logged as a failed event of the profile view. */
    override fun trackError() {
        // Only the instrumentation channel records the failure; no Clevertap event is sent.
        InstrumentationLogger.logResourceEvent(
            resourceString = R.string.view_profile,
            actionType = UserAction.eventFailed,
            identifierType = ViewIdentifierType.uuid,
        )
    }
}
