/*
 * Hosts the entertainer shop screen and reloads products whenever its params change. A clicked
 * action goes to the listener when both exist; otherwise the confirmation dialog opens as a child
 * fragment. It observes the view model's paymentResult and popup to show centered CustomDialog
 * messages. Only a successful payment wires the dialog's button back to shouldFinish, which pops
 * this screen.
 */
package com.alsabex.selfcare.v2.shop.view

import androidx.fragment.app.FragmentManager
import android.os.Bundle
import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class EntertainerFragment : BaseEntertainerFragment(),
    CustomDialog.CustomDialogData.DismissInterceptor {

    override fun onParamsChanged() {
        super.onParamsChanged()
        // Refetches products using the current code and SKU mode after each params change.
        viewModel.getProducts(code, isSkuMode)
    }

    override fun getTagName(): String? = "EntertainerFragment"

    override fun getScreenName(): String? = "EntertainerFragment"

    override fun onActionClicked(action: Action?, result: EntertainerResponse.Result?) {
        val l = listener
        // Forwarding needs both a non-null action and a listener. A null action, or an action with
        // no listener, opens the confirm dialog for result instead.
        if (action != null && l != null) {
            l.handleAction(action, null)
        } else {
            val fragmentManager = getChildFragmentManager()
            val ft = fragmentManager.beginTransaction()
            // Removing any existing "dialog" fragment in the same transaction keeps only one
            // confirmation dialog showing.
            val prev = fragmentManager.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            // Create and show the dialog.
            val code = code
            val newFragment = EntertainerConfirmDialogFragment()
            val args = Bundle()
            args.putParcelable("x-result", result)
            args.putString("x-code", code)
            newFragment.setArguments(args)
            newFragment.show(ft, "dialog")
            // Running the show transaction immediately means the dialog already exists when its
            // window is resized. setLayout(-1, -1) then makes it fill the screen in both
            // directions.
            fragmentManager.executePendingTransactions()
            newFragment.getDialog()?.getWindow()?.setLayout(-1, -1)
            tracker.trackPurchasePopupOpen(code)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.paymentResult.observe(viewLifecycleOwner) { paymentResponse ->
            if (paymentResponse != null) {
                val customDialogData =
                    CustomDialog.CustomDialogData()
                customDialogData.centered = true
                customDialogData.title = paymentResponse.title
                customDialogData.message = paymentResponse.message
                val button = paymentResponse.button
                // Falls back to the "okay" string when the response has no button or the button
                // has no title.
                val title = button?.title ?: getString(R.string.okay)
                customDialogData.primaryButtonText = title
                val status = paymentResponse.status
                // The status check ignores case, so "success" also matches. A null status takes
                // the else branch, where no callback is attached.
                if (status?.uppercase() == "SUCCESS") {
                    customDialogData.primaryCallback = this@EntertainerFragment
                    customDialogData.show(context)
                } else {
                    customDialogData.primaryCallback = null
                    customDialogData.show(context)
                }
            }
        }
        viewModel.popup.observe(viewLifecycleOwner) { popup ->
            if (popup != null) {
                val customDialogData =
                    CustomDialog.CustomDialogData()
                customDialogData.centered = true
                customDialogData.title = popup.title
                customDialogData.message = popup.message
                customDialogData.primaryButtonText = getString(R.string.okay)
                customDialogData.show(context)
            }
        }
    }

    override fun shouldFinish(customDialog: CustomDialog?): Boolean {
        // Pops back-stack entries up to and including the one named by tagName
        // ("EntertainerFragment"). It then returns true.
        parentFragmentManager.popBackStack(tagName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return true
    }
}
