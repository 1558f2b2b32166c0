/*
 * Dispatches a LiveData value to one of four fragment updates chosen by caseId: an error dialog
 * for the discount add-on, the ticket chat list, the card management option list, or the passport
 * activation result. target is cast to the fragment type each case expects, so a mismatched caseId
 * and target throws on the first value. Any caseId other than 0, 1 or 2 takes the passport branch.
 */
package com.alsabex.selfcare.ui.dialog.discount

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.QueueStopOrDialogDismissTask
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.support.model.ZendeskTicketChatHistory
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.TicketChatHistoryAdapter
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.ActionsOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SectionOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchedOption
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportViewModel

class DialogObserver(val target: Fragment, private val caseId: Int) : Observer<Any?> {

    override fun onChanged(t: Any?)
    {
        when (caseId)
        {
            0 ->
            {
                val fragment = target as DiscountAddonDialogFragment
                val isError = t as Boolean?
                if (isError != null && isError) {
                    val context = fragment.context
                    val message = fragment.getString(R.string.dialog_error_message_unknown)
                    val clickListener = QueueStopOrDialogDismissTask(3, fragment)
                    // context is null when the fragment is not attached, and in that case the
                    // error is dropped without a dialog.
                    if (context != null) {
                        val builder = CustomDialog.CustomDialogData()
                        builder.dismissAction = clickListener
                        builder.title = context.getString(R.string.dialog_transport_error_title)
                        builder.message = message
                        builder.show(context)
                    }
                }
            }
            1 ->
            {
                val fragment = target as ZendeskTicketChatHistoryFragment
                val history = t as ZendeskTicketChatHistory?
                if (history != null) {
                    fragment.progressBar.visibility = View.GONE
                    fragment.tvTicketID.visibility = View.VISIBLE
                    val comments = history.comments
                    val container = fragment.listener
                    fragment.context
                    val adapter = TicketChatHistoryAdapter(container, comments)
                    fragment.chatHistoryList.adapter = adapter
                    // Each emission sets a new adapter and layout manager, so the list shows only
                    // the latest comments rather than appending.
                    fragment.chatHistoryList.layoutManager = LinearLayoutManager(fragment.context)
                }
            }
            2 ->
            {
                val fragment = target as SphereManageAccountFragment
                // The cast has no ?, so a null card throws before the list is touched.
                val card = t as Card
                val adapter = fragment._adapter
                // Options appear in list order. A card of any type other than PHYSICAL gives 7
                // entries: card, actions, section, account PIN, biometrics, delete, terms. A
                // PHYSICAL card adds CHANGE_CARD_PIN third, giving 8, with its flag true only when
                // the card is ACTIVE.
                val options = ArrayList<AccountOption>()
                options.add(CardOption(card))
                options.add(ActionsOption(card))
                if (card.type == Card.Type.PHYSICAL) {
                    options.add(BasicOption(AccountOption.Option.CHANGE_CARD_PIN, card.status == Card.Status.ACTIVE))
                }
                options.add(SectionOption())
                options.add(BasicOption(AccountOption.Option.CHANGE_ACCT_PIN, true))
                // The switch's flag is true only when getBiometricStatus() returns 1; any other
                // value gives false.
                options.add(SwitchedOption(AccountOption.Option.BIOMETRIC_ENABLED, adapter.biometricSettings.getBiometricStatus() == 1))
                options.add(BasicOption(AccountOption.Option.DELETE_ACCOUNT, true))
                options.add(BasicOption(AccountOption.Option.TERMS_CONDITIONS, true))
                adapter.options = options
                // The whole list is replaced, so notifyDataSetChanged rebinds every row.
                adapter.notifyDataSetChanged()
                fragment.viewModel.selectedCard = card
            }
            else ->
            {
                val fragment = target as SphereActivatePassportFragment
                val state = t as SphereActivatePassportViewModel.StateWithData?
                val bundle = Bundle()
                if (state is SphereActivatePassportViewModel.StateWithData.SuccessState) {
                    // On success the screen is popped first, then the response is packed and the
                    // passport view model is marked activated.
                    fragment.requireActivity().onBackPressed()
                    bundle.putParcelable("success_msg", state.response)
                    fragment.passportViewModel.updateActivated(true)
                } else if (state is SphereActivatePassportViewModel.StateWithData.ErrorState) {
                    bundle.putString("error_msg", state.exeption.message)
                    bundle.putBoolean("is_error", true)
                }
                // Every emission reports 12020 and false to the container, whether it was success,
                // error or neither; a null container gets nothing.
                fragment.container?.onResult(12020, false, bundle)
            }
        }
    }
}
