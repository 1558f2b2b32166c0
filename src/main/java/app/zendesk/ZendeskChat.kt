/*
 * Sets up Zendesk Chat and opens the messaging screen for a support chat. The constructor must run
 * first: it initialises Chat with the configured app key, takes the chat providers from
 * AdapterFactory and picks a default department from the package name. startChat builds a
 * configuration whose pre-chat field rules depend on the package suffix, stores the given name as
 * the cached token on ChatSettings, sets the department on the shared chat provider and launches
 * MessagingActivity. isChatting reads that same provider's state, and resetIdentity clears the
 * Chat visitor.
 */
package app.zendesk

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.support.AdapterFactory
import app.zendesk.settings.ChatSettings
import com.alsabex.selfcare.au.R
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.ChatMenuAction
import zendesk.chat.PreChatFormFieldStatus
import zendesk.chat.Providers
import zendesk.messaging.MessagingActivity

class ZendeskChat(
    context: Context,
    private val chatConfig: ChatSettings
) {
    val providers: Providers
    private val department: String

    init {
        Chat.INSTANCE.init(context, chatConfig.getAppKey())

        // The !! throws if AdapterFactory yields no providers, so construction fails instead of
        // leaving providers unset.
        providers = AdapterFactory.chat().providers()!!

        // For example, a package ending in "au" gets "australiadepartment" and any other package
        // gets "General"; startChat falls back to this value when it is given no department.
        department = context.packageName.let {
            if (it.endsWith("au"))
                "australiadepartment"
            else
                "General"
        }
    }

    /** Forgets the chat visitor's identity, as on logout. */
    fun resetIdentity() = Chat.INSTANCE.resetIdentity()

    fun isChatting(): Boolean {
        // Both a missing chat state and any exception from the provider count as not chatting.
        return try {
            providers.chatProvider().getChatState()?.isChatting ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun startChat(
        activity: AppCompatActivity,
        department: String?,
        name: String?
    ) {
        val packageName = activity.packageName

        val cfgBuilder = ChatConfiguration.builder()
            .withChatMenuActions(ChatMenuAction.END_CHAT)
            .withTranscriptEnabled(true)
            .withOfflineFormEnabled(false)
            .withPreChatFormEnabled(false)

        // Only the "au" suffix makes name and email required, and "jp" also turns the transcript
        // off; every branch requires a phone number and leaves the department optional.
        when {
            packageName.endsWith("au") ->
                cfgBuilder
                    .withNameFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withEmailFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withPhoneFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withDepartmentFieldStatus(PreChatFormFieldStatus.OPTIONAL)

            packageName.endsWith("jp") ->
                cfgBuilder
                    .withTranscriptEnabled(false)
                    .withNameFieldStatus(PreChatFormFieldStatus.OPTIONAL)
                    .withEmailFieldStatus(PreChatFormFieldStatus.OPTIONAL)
                    .withPhoneFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withDepartmentFieldStatus(PreChatFormFieldStatus.OPTIONAL)

            else ->
                cfgBuilder
                    .withNameFieldStatus(PreChatFormFieldStatus.OPTIONAL)
                    .withEmailFieldStatus(PreChatFormFieldStatus.OPTIONAL)
                    .withPhoneFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withDepartmentFieldStatus(PreChatFormFieldStatus.OPTIONAL)
        }

        val config = cfgBuilder.build()

        chatConfig.setCachedToken(name)

        val dept = department ?: this.department

        val chatProvider = providers.chatProvider()
        val chatState = chatProvider.getChatState()
        // When a chat is active and the target department is not the default one, the current
        // department is cleared before the new one is set.
        if (chatState?.isChatting == true && dept != this.department) {
            chatProvider.clearDepartment(null)
        }

        chatProvider.setDepartment(dept, null)

        MessagingActivity.builder()
            .withBotLabelStringRes(R.string.app_name)
            .withToolbarTitleRes(R.string.support_chat_title)
            .withEngines(ChatEngine.engine())
            .show(activity, config)
    }
}
