/*
 * Shows the page confirming that a PIN reset link was sent. It fills in the verified email from
 * credentials storage, sets the parent's title and lets the back button close the flow through the
 * parent. The view model is requested with the parent fragment as owner, so it gets the same
 * instance the parent holds and sees its loading state.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.userprefs.CredentialsPreferences
import app.databinding.PinResetBinding

class SpherePinResetLinkSentFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE16 = 0
    }

    override fun getTagName(): String = "PinResetLinkSentFrag"
    override fun getTitle(): String = "Sphere Pin Reset Sent"
    private val sessionStore: CredentialsPreferences by inject()

    lateinit var navParent: NavParent
    lateinit var binding: PinResetBinding

    private val viewModel: SpherePinResetViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be added as a child of a NavParent, or this cast throws. It is set in
        // onAttach so navParent is ready before onViewCreated uses it.
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PinResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navParent.setTitle(R.string.sphere_pin_reset_email_sent_title)

        val passportEmail = sessionStore.getString("verified_email")
        binding.tvEmail.text = passportEmail

        // Back stays disabled while the shared view model reports loading, so the flow is not
        // closed mid-request.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.btnBack.isEnabled = !loading
        }

        binding.btnBack.setOnClickListener { navParent.dismiss() }
    }
}
