/*
 * Reads the FAQ chat flow revamp settings from remote config and combines the remote flag with the
 * injected credentials into enabled. It exposes the revamp payload with an A/B test fallback.
 */
package faq.chatflow

import app.userprefs.CredentialsPreferences
import com.alsabex.fbrc.FaqChatFlowRevampRC
import com.alsabex.fbrc.FirebaseHelper
import org.koin.java.KoinJavaComponent

object FaqChatFlowConfig {

    val remoteConfig = FirebaseHelper.create(FaqChatFlowRevampRC::class.java)

    // Only users who are neither guests nor non-members get the revamp
    val enabled = KoinJavaComponent.inject<CredentialsPreferences>(CredentialsPreferences::class.java).let { credentials ->
        val revampEnabled = remoteConfig.isFaqChatFlowRevampEnabled()
        val isMember = with(credentials.value) {
            return@with !isNonCircles && !isGuest
        }
        revampEnabled && isMember
    }

    val payload = remoteConfig.faqChatFlowRevampPayload

    fun getAbTestOrDefault() = payload.abTest ?: "chat_revamp"
}
