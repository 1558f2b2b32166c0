// Stand-in for the Zendesk Messaging SDK's chat screen, which no registry here serves. The chat it
// would show runs on Zendesk's remote service, so the screen opens with its title and no messages.
package zendesk.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine

class MessagingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleRes = intent.getIntExtra(EXTRA_TITLE, 0)
        if (titleRes != 0) setTitle(titleRes)
    }

    class Builder {
        private var toolbarTitleRes = 0

        fun withBotLabelStringRes(labelRes: Int): Builder = this
        fun withToolbarTitleRes(titleRes: Int): Builder = apply { toolbarTitleRes = titleRes }
        fun withEngines(vararg engines: ChatEngine): Builder = this

        fun show(context: Context, vararg configurations: ChatConfiguration) {
            context.startActivity(Intent(context, MessagingActivity::class.java).putExtra(EXTRA_TITLE, toolbarTitleRes))
        }
    }

    companion object {
        private const val EXTRA_TITLE = "zendesk.messaging.title"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
