/*
 * Launches the credit card update screen as a purchase action, passing it a callback through a
 * static state slot rather than through the intent. Callers must assign context and listener
 * before perform, because both are lateinit and reading them unset throws.
 */
package actions

import android.content.Context
import android.content.Intent
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import disposables.DisposableBag

class CreditCardLauncher : PurchaseAction {
    lateinit var context: Context
    lateinit var listener: CreditCardUpdateActivity.DialogCallback

    /**
     * Confirmation comes from a stored preference read through the application context, not
     * through the context field.
     */
    override fun isConfirmed(): Boolean {
        return AppPreferences(AmApplication.context).creditCardConfirmed.isChecked()
    }

    override fun perform(disposableBag: DisposableBag): Boolean {
        CreditCardUpdateActivity.ActivityState().let { state ->
            state.callback = listener
            with(context, {
                // The activity picks up its state from this shared slot
                CreditCardUpdateActivity.ActivityState.instance = state
                val intent = Intent(this, CreditCardUpdateActivity::class.java)
                startActivity(intent)
            })
        }
        // Reports true as soon as startActivity has been called.
        return true
    }
}
