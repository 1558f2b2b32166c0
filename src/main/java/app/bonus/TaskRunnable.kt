/*
 * Runs one of three actions chosen by position, casting target and argument to the types that
 * action needs. Position 0 shows the referral code tip anchored to a ReferralCardView's code view.
 * Position 1 runs a Runnable and settles a future Completer with its outcome. Any other position
 * sends a playback rate to a WebView player as a JavaScript call. A target or argument of the
 * wrong type throws ClassCastException when run.
 */
package app.bonus

import android.content.Context
import app.callbacks2.ListenerHub
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import android.webkit.WebView
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

class TaskRunnable(val target: Any?, val position: Int, val argument: Any?) : Runnable {

    override fun run() {
        when (position) {
            0 -> {
                val uiTarget = target as ReferralCardView
                val pref = argument as AppPreferences2
                // Closing the tip stores the shown flag through GuideTipCallback.
                val runnable = GuideTipCallback(pref)
                val ctx: Context = uiTarget.context
                val msg = ctx.getString(R.string.bonus_referral_code_tip_title)
                val task = ctx.getString(R.string.bonus_referral_code_tip_message)
                ListenerHub.instance.loaderRegistry.listenerProxy.showAnchoredTipAt(697, uiTarget.holder.codeView, task, msg, runnable)
            }
            1 -> {
                val uiTarget = target as Runnable
                val runnable = argument as Completer<Any?>
                try {
                    // The completer gets null on success or the thrown exception on failure, so an
                    // error reaches the future instead of escaping run.
                    uiTarget.run()
                    runnable.set(null)
                } catch (e: Exception) {
                    runnable.setException(e)
                }
            }
            else -> {
                val uiTarget = target as WebView
                val rate = argument as PlayerConstants.PlaybackRate
                val builder = StringBuilder()
                builder.append("javascript:")
                builder.append("setPlaybackRate")
                builder.append('(')
                // UNKNOWN is sent as normal speed. For example, RATE_1_5 loads
                // javascript:setPlaybackRate(1.5).
                val v = when (rate) {
                    PlayerConstants.PlaybackRate.UNKNOWN -> 1.0f
                    PlayerConstants.PlaybackRate.RATE_0_25 -> 0.25f
                    PlayerConstants.PlaybackRate.RATE_0_5 -> 0.5f
                    PlayerConstants.PlaybackRate.RATE_1 -> 1.0f
                    PlayerConstants.PlaybackRate.RATE_1_5 -> 1.5f
                    PlayerConstants.PlaybackRate.RATE_2 -> 2.0f
                }
                builder.append(v)
                builder.append(')')
                uiTarget.loadUrl(builder.toString())
            }
        }
    }
}
