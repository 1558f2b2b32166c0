package app.support

import android.content.Context
import android.net.http.SslError
import androidx.appcompat.app.AlertDialog
import zendesk.chat.Chat

/** The app's way into the chat SDK. */
object AdapterFactory {
    @JvmStatic
    fun chat(): Chat = Chat.INSTANCE

    /** Tells the user that a page's certificate failed; the web view's load stays cancelled. */
    @JvmStatic
    fun showSslErrorDialog(context: Context, error: SslError?) {
        AlertDialog.Builder(context)
            .setMessage(error.toString())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun handleSslError(context: Context, error: SslError?) = showSslErrorDialog(context, error)
}
