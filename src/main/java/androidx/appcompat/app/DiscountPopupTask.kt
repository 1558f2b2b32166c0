package androidx.appcompat.app

import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment

/**
 * The app's posted tasks that carry a value, one per kind: kind 1 hands a discount add-on's popup,
 * when there is one, to the dialog's host and closes the dialog. A kind without a task here is a
 * caller error.
 */
class DiscountPopupTask(private val owner: Any, private val kind: Int, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val fragment = owner as DiscountAddonDialogFragment
                (value as PopupModel?)?.let { fragment.listener?.onPopupSelected(it) }
                fragment.dismiss()
            }
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
