/*
 * Runs the first top-up screen, where the user types an amount into a view model shared with the
 * parent fragment. Each keystroke stores the raw text as amount and recomputes canSubmit.
 * Observers then push the view model's LiveData back into the views, enabling the top-up button
 * and showing or hiding the payment card and buttons. The parent fragment must own the view model
 * and implement NavParent.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.ViewClickDispatcher
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.addTextChangeCallback
import com.alsabex.selfcare.util.setRequiredFieldError
import com.facebook.litho.SharedHelpers
import app.databinding.FragmentSphereTopupBinding
import inputfilter.AmountInputFilter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class SphereTopupStartFragment : MVVMBaseFragment() {
    private lateinit var binding: FragmentSphereTopupBinding
    lateinit var navParent: NavParent
    /**
     * The view model is scoped to the parent fragment, so sibling fragments under that parent read
     * the same amount and flags.
     */
    private val mViewModel: SphereTopupViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun getScreenName() = "SphTopupStartFrag"
    override fun getTagName() = "SphTopupStartFrag"

    override fun getViewModel() = mViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the parent does not implement NavParent.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSphereTopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnLater.setOnClickListener(OnboardingClickListener(8, this))

        binding.etAmount.filters = arrayOf<InputFilter>(AmountInputFilter())
        binding.etAmount.setOnEditorActionListener(TopupEditorActionListener(this))
        binding.btnTopup.setOnClickListener(ViewClickDispatcher(6, this))

        // The top-up can go on only for a valid amount of at least 1
        binding.etAmount.addTextChangeCallback { text, _, _, _ ->
            getViewModel().run {
                val input = text!!
                val enabled = canSubmit
                try {
                    val value = input.toString()
                    // The raw text is stored before parsing, so amount can hold rejected text
                    // while canSubmit is false.
                    amount.value = value
                    // compareTo ignores scale, so "1.00" passes like "1" and "0.99" gives false.
                    // An empty or non-numeric string makes the BigDecimal constructor throw, which
                    // lands in the catch.
                    enabled.value = BigDecimal(value) >= BigDecimal.valueOf(1)
                } catch (ex: Exception) {
                    enabled.value = false
                }
            }
        }
        binding.etAmount.setRequiredFieldError(R.string.update_address_mandatory_fields)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again with the new binding.
        getViewModel().cardLabelRes.observe(viewLifecycleOwner) {
            binding.tVPaymentLabel.setText(it)
        }
        // buttonEnabled shows or hides the card label and the card together.
        getViewModel().buttonEnabled.observe(viewLifecycleOwner) {
            SharedHelpers.setVisible(binding.tVPaymentLabel, it)
            SharedHelpers.setVisible(binding.cPaymentCard, it)
        }
        getViewModel().cardToken.observe(viewLifecycleOwner) {
            binding.cPaymentCard.setIcon(it)
        }
        getViewModel().maskedCardNumber.observe(viewLifecycleOwner) {
            binding.cPaymentCard.setNumber(it)
        }
        getViewModel().canSubmit.observe(viewLifecycleOwner) {
            binding.btnTopup.isEnabled = it
        }
        getViewModel().buttonTextRes.observe(viewLifecycleOwner) {
            binding.btnTopup.setText(it)
        }
        getViewModel().submitEnabled.observe(viewLifecycleOwner) {
            SharedHelpers.setVisible(binding.btnTopup, it)
        }
        getViewModel().fieldsEnabled.observe(viewLifecycleOwner) {
            SharedHelpers.setVisible(binding.btnLater, it)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
