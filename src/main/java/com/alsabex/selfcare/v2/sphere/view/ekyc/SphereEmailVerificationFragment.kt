/*
 * Shows an email form backed by an EmailVerificationViewModel that the parent fragment owns. It
 * fills the input from the verified_mail argument and mirrors the view model's text, submit flag
 * and loading flag onto the views. A click calls saveEmail. Once the state becomes VerifiedState,
 * it copies the email and the product arguments into a Bundle and passes it straight to the
 * parent's onActivityResult with RESULT_OK. An analytics event is also recorded when the view is
 * created.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import sphere.analytics.OnboardingTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.setRequiredFieldError
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import app.databinding.EmailFormBaseBinding as FragmentSphereEmailVerificationBinding
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereEmailVerificationFragment : BaseFragment() {
    /**
     * Scoping to the parent fragment means this fragment and its parent share one instance. The
     * lookup is lazy, so requireParentFragment runs on first access in onCreateView and throws if
     * there is no parent.
     */
    val viewModel by viewModel<EmailVerificationViewModel>(ownerProducer = { requireParentFragment() })

    override fun getScreenViewName() = ""

    override fun getTagName(): String = "SphereEmailVerificationFragment"

    val emailVerifier by inject<OnboardingTracker>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private lateinit var binding: FragmentSphereEmailVerificationBinding

    /**
     * This is set in onCreateView and read in onViewCreated, which runs afterwards, so the
     * analytics choice sees the current arguments.
     */
    var hasInsuranceProduct: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val localBinding = FragmentSphereEmailVerificationBinding.inflate(inflater, container, false)
        binding = localBinding
        // This is true whenever the key holds any string, including an empty one.
        hasInsuranceProduct = arguments?.getString("insurance_product_id") != null
        // The seeded value can be null when there are no arguments or no email. The otpText
        // observer below then writes it into the input.
        viewModel.otpText.value = arguments?.getString(KEY_VERIFIED_MAIL)

        //Observe state and set result if status verified
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is EmailVerificationViewModel.UiState.VerifiedState -> {
                    // Each argument is copied unchanged, so a missing key is stored as null. With
                    // no parent fragment, the safe call below builds the bundle but delivers it
                    // nowhere.
                    val result = Bundle().also {
                        it.putString(KEY_VERIFIED_MAIL, viewModel.otpText.value)
                        it.putString(
                            "sphere_product_id",
                            arguments?.getString("sphere_product_id")
                        )
                        it.putString(
                            "passport_product_id",
                            arguments?.getString("passport_product_id")
                        )
                        it.putString(
                            "insurance_product_id",
                            arguments?.getString("insurance_product_id")
                        )
                        it.putString("insurance_value", arguments?.getString("insurance_value"))
                        it.putString(
                            "insurance_confirmation_label",
                            arguments?.getString("insurance_confirmation_label")
                        )

                    }
                    // The companion's hash code serves as the request code the parent checks
                    parentFragment?.onActivityResult(
                        Companion.hashCode(),
                        Activity.RESULT_OK,
                        Intent().putExtras(result)
                    )
                }
                else -> {}
            }
        }

        //Data binding
        viewModel.otpText.observe(viewLifecycleOwner) {
            binding.input.setText(it)
        }
        binding.input.setRequiredFieldError(R.string.update_address_mandatory_fields)
        viewModel.emailTextWatcher.observe(viewLifecycleOwner) {
            binding.input.addTextChangedListener(it)
        }
        viewModel.submitEnabled.observe(viewLifecycleOwner) {
            binding.button.isEnabled = it
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            com.facebook.litho.SharedHelpers.setVisible(binding.progress, it)
        }
        return localBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click only triggers saveEmail. The result reaches the parent only when the state
        // observer sees VerifiedState.
        view.findViewById<Button>(R.id.verify_email).setOnClickListener {
            viewModel.saveEmail()
        }
        // Insurance flows log their own event. Other flows log the incoming email, or an empty
        // string if it is absent.
        if (hasInsuranceProduct)
            emailVerifier.trackInsuranceEmailVerificationLoaded()
        else
            emailVerifier.trackEmailVerifyView(arguments?.getString(KEY_VERIFIED_MAIL) ?: "")
    }

    companion object {
        /**
         * The same key reads the incoming email and labels it in the result bundle.
         */
        private const val KEY_VERIFIED_MAIL: String = "verified_mail"
    }
}
