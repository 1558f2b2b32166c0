/*
 * Turns a tap into one of two actions, chosen by the integer type; the untyped target, extra and
 * extraSecond are cast to the types that action needs. Type 0 puts a CurrentBillPayDialog into a
 * busy state and starts a payment through its billsModel. The work runs on the io scheduler, its
 * result is observed on the main thread, and it is handed to the dialog's own result and error
 * callbacks. Any other type passes a notification item and its holder's current position to
 * NotificationAdapter.onItemClick. Arguments that do not match the type fail their casts when
 * clicked.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View
import com.alsabex.selfcare.data.model.notification.NotificationModel
import com.alsabex.selfcare.ui.notification.NotificationAdapter
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class DialogActionClickListener(
    private val type: Int,
    private val target: Any,
    private val extra: Any,
    private val extraSecond: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            // CurrentBillPayDialog. target -> CurrentBillPayDialog, extra -> amount, extraSecond -> billId
            0 -> {
                val dialog = target as CurrentBillPayDialog
                val amount = extra as String
                // extraSecond is nullable, so this cast throws if no bill id was supplied.
                val billId = extraSecond as String
                // Showing progress and disabling the button means a second tap cannot start
                // another payment while this one is pending.
                dialog.progressBar.visibility = View.VISIBLE
                dialog.submitButton.alpha = 0.5f
                dialog.submitButton.isEnabled = false
                // The subscription is kept in the dialog's disposables, so its lifetime belongs to
                // that container.
                dialog.disposables.add(ObservableUtils.subscribeSingleNoRetry403(
                    dialog.billsModel.startPayment(amount, billId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                    dialog.paymentResultCallback(), dialog.paymentErrorCallback()
                ))
            }
            // NotificationAdapter. target -> NotificationAdapter, extra -> NotificationModel, extraSecond -> NotificationViewHolder
            else -> {
                val adapter = target as NotificationAdapter
                val item = extra as NotificationModel
                val viewHolder = extraSecond as NotificationAdapter.NotificationViewHolder
                // The position is read when clicked rather than when bound, so it follows any
                // moves since binding; it can be RecyclerView.NO_POSITION (-1) for a holder being
                // removed.
                val currentPos = viewHolder.adapterPosition
                adapter.onItemClick(item, currentPos)
            }
        }
    }

}
