package dispatch

import androidx.fragment.app.Fragment
import app.referral.Balance
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.DialogUtils

/**
 * A Runnable whose kind selects what runs for owner. Kind 1 tells of a promo code
 * that BonusFragment saw applied: a success dialog with the result's title and message, shown only
 * while the fragment's activity is alive.
 */
class ActiveRunnable(private val owner: Any, private val kind: Int, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val result = payload as Balance
                val activity = (owner as Fragment).activity
                if (activity != null && !activity.isFinishing) {
                    DialogUtils.createDialogWithCallbacks(activity, result.title, result.message, null, null,
                        activity.getString(R.string.promo_applied_success), null).show()
                }
            }
        }
    }
}
