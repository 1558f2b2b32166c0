package androidx.appcompat.widget

import actions.CreditCardLauncher
import android.view.View
import android.view.ViewGroup
import app.ui.card.BaseCardView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog

/**
 * A task whose kind selects what runs and what owner is. Kind 3 lets a card's large
 * view wrap its content again once a toggle animation has left it at a fixed height; kind 4 opens
 * the credit card update for a CommonActionDialog, reporting back to the dialog's card listener.
 */
class CardResetOrCreditCardTask(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (owner as BaseCardView).viewHolder?.dataContainer?.findViewById<View>(R.id.large_cardview)?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.requestLayout()
            }
            4 -> {
                val dialog = owner as CommonActionDialog
                val launcher = CreditCardLauncher()
                launcher.context = dialog
                launcher.listener = dialog.creditCardListener
                launcher.perform(dialog.disposables)
            }
        }
    }
}
