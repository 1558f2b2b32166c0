/*
 * Runnable that picks an action by kind and casts payload to the type that action needs; a payload
 * of the wrong type throws ClassCastException when run.
 */
package tasks

import android.webkit.WebView
import app.callbacks2.ListenerHub
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.controller.network.ResultHandler
import app.bonus.ReferralCardView
import java.util.Collections

class ActionTask(private val kind: Int, private val payload: Any?) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        payload as TaskHost
        Collections.emptyList<Any>()
        throw NullPointerException()
      }
      1 -> {
        // Kind 1 shows a reminder tooltip anchored at the card holder's code view, with its title
        // and message taken from string resources and a ResultHandler built on the card as
        // listener.
        val referralCard = payload as ReferralCardView
        val tooltipListener = ResultHandler(referralCard)
        val ctx = referralCard.context
        val tipTitle: String = ctx.getString(R.string.tooltip_reminder_referral_code_title)
        val tipMessage: String = ctx.getString(R.string.tooltip_reminder_referral_code_message)
        val tooltipShower = ListenerHub.instance.loaderRegistry.listenerProxy
        val holder = referralCard.holder
        tooltipShower.showTip(holder.codeView, tipMessage, tipTitle, tooltipListener)
      }
      else -> {
        // Every kind other than 0 and 1 lands here, so it needs a WebView payload; a javascript:
        // URL calls playVideo in the loaded page.
        val playerHost: WebView = payload as WebView
        playerHost.loadUrl("javascript:playVideo()")
      }
    }
  }
}
