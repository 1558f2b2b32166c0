package androidx.compose.ui.platform

import android.Manifest
import android.content.Context
import app.bonus.ReferralCardView
import app.callbacks2.ListenerHub
import app.tooltip.TipCloseListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.contacts.ContactSyncHelper

/**
 * The app's posted tasks, one per kind: kind 1 points the referral card's edit tip at its edit
 * button, and closing the tip stores "referral_code_edit_available_tip" in the "user_guide"
 * preferences that the card reads; kind 2 asks for the contacts permission for the sync helper,
 * with the request code its fragment handles.
 */
class PostedTask(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val card = owner as ReferralCardView
                val context = card.context
                ListenerHub.instance.loaderRegistry.listenerProxy.showTip(
                    card.holder.editButton,
                    context.getString(R.string.referral_code_edit_tip_message),
                    context.getString(R.string.referral_code_edit_tip_title),
                    TipCloseListener {
                        context.getSharedPreferences("user_guide", Context.MODE_PRIVATE).edit()
                            .putBoolean("referral_code_edit_available_tip", true).apply()
                    },
                )
            }
            2 -> (owner as ContactSyncHelper).fragment.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 7005)
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
