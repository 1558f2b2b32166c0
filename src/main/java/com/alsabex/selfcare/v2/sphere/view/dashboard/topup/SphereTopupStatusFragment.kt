/*
 * Shows the result of a top-up from the top-up view model shared with the parent fragment, and
 * decides where the single action button leads. onAttach stores the parent as NavParent, which
 * supplies the card type and tracking, before onViewCreated wires the observers that use it. Each
 * observer writes one view-model value into the binding. Button clicks go through actionCallback,
 * which either returns to the wallet history or opens the help screen through the activity.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import ui.map.MapFragmentFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import app.databinding.FragmentSphereTopupStatusBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereTopupStatusFragment : MVVMBaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Shared with the parent fragment, which owns the view model store
    val mViewModel: SphereTopupViewModel by viewModel(ownerProducer = { requireParentFragment() })

    lateinit var binding: FragmentSphereTopupStatusBinding
    lateinit var navParent: NavParent

    /**
     * Uses the same string as getTagName.
     */
    override fun getScreenName(): String {
        return "SphTopupStatus"
    }

    override fun getTagName(): String {
        return "SphTopupStatus"
    }

    /**
     * Returns the parent-scoped instance, so the base class and this fragment work on the same
     * model.
     */
    override fun getViewModel(): SphereTopupViewModel {
        return mViewModel
    }

    /** Where the status button leads: the wallet's transaction history, or the top-up help. */
    interface ActionCallback {
        fun gotoTransactionHistory()
        fun gotoTopUpSupport()
    }

    /**
     * The history is the wallet dashboard's transaction list, under this top-up screen; the help
     * is the contact screen (20001).
     */
    val actionCallback: ActionCallback? = object : ActionCallback {
        override fun gotoTransactionHistory() {
            (parentFragment as? SphereTopupFragment)?.goBack()
        }

        override fun gotoTopUpSupport() {
            (activity as? MapFragmentFactory)?.createFragment(20001, false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent must implement NavParent, or this cast throws when the fragment attaches.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false because the fragment manager adds the returned root to the container
        // itself.
        binding = FragmentSphereTopupStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle, so the observers stop when the view is destroyed and are
        // attached again on the next onViewCreated.
        getViewModel().state.observe(viewLifecycleOwner) {
            // There is no else branch, so any other state leaves the label and button listener as
            // they were.
            when {
                it is SphereTopupViewModel.State.FailedState -> {
                    navParent.apply {
                        // Tracking is skipped when the parent has no card type.
                        cardType?.let { cardController.trackTopupFailedView(it, getViewModel().amountBigValue) }
                    }

                    // Falls back to the generic failure text when the view model has no error
                    // message.
                    binding.statusLabel.text =
                        getViewModel().errorMessage.value
                            ?: getString(R.string.sphere_topup_fail_label)
                    // This service error code gets its own button action
                    when (getViewModel().lastError?.code) {
                        500201 -> {
                            binding.actionButton.setOnClickListener {
                            }
                        }
                        else -> {
                            binding.actionButton.setOnClickListener {
                                actionCallback?.gotoTransactionHistory()
                            }
                        }
                    }
                }
                it is SphereTopupViewModel.State.SuccessState -> {
                    navParent.apply {
                        cardType?.let { cardController.trackTopupSuccessView(it, getViewModel().amountBigValue) }
                    }
                    binding.statusLabel.text = getString(R.string.sphere_topup_success_label)
                    binding.actionButton.setOnClickListener {
                        actionCallback?.gotoTransactionHistory()
                    }
                }
            }
        }

        getViewModel().iconRes.observe(viewLifecycleOwner) {
            binding.iconView.setImageResource(it)
        }

        getViewModel().lastUpdated.observe(viewLifecycleOwner) {
            binding.lastUpdatedText.text = it
        }

        getViewModel().balanceText.observe(viewLifecycleOwner) {
            binding.balanceText.text = it
        }

        getViewModel().cardLabelRes.observe(viewLifecycleOwner) {
            binding.cardLabelText.setText(it)
        }

        getViewModel().cardToken.observe(viewLifecycleOwner) {
            binding.cardView.setIcon(it)
        }

        getViewModel().maskedCardNumber.observe(viewLifecycleOwner) {
            binding.cardView.setNumber(it)
        }

        getViewModel().buttonEnabled.observe(viewLifecycleOwner) {
            // buttonEnabled controls whether the payment group is visible, while canSubmit below
            // controls whether the button can be pressed.
            com.facebook.litho.SharedHelpers.setVisible(binding.grpPayment, it)
        }

        getViewModel().canSubmit.observe(viewLifecycleOwner) {
            binding.actionButton.isEnabled = it
        }

        getViewModel().buttonTextRes.observe(viewLifecycleOwner) {
            binding.actionButton.setText(it)
        }
    }
}
