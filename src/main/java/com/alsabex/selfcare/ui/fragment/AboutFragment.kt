package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import app.userprefs.CredentialsPreferences
import java.time.LocalDateTime

class AboutFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var listener: MapFragmentFactory? = null

    private val settings: CredentialsPreferences by inject()

    private lateinit var versionText: TextView
    private lateinit var thirdPartySoftwareText: TextView
    private lateinit var termsConditionsText: TextView
    private lateinit var privacyPolicyText: TextView
    private lateinit var websiteText: TextView

    override fun getToolbarTitle() = getString(R.string.screen_about)

    override fun getScreenViewName() = if (settings.isNonCircles) "Non Circles - About" else "About"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener becomes null, rather than throwing, when the host context does not implement
        // MapFragmentFactory.
        listener = context as? MapFragmentFactory
    }

    override fun getTagName() = "AboutFrag"

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_about, container, false)

        versionText = rootView.findViewById(R.id.version_text)
        thirdPartySoftwareText = rootView.findViewById(R.id.third_party_software_text)
        termsConditionsText = rootView.findViewById(R.id.terms_condition_text)
        privacyPolicyText = rootView.findViewById(R.id.privacy_policy_text)
        websiteText = rootView.findViewById(R.id.website_text)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version shown is the literal passed here into the fmt_version_info format.
        versionText.text = getString(R.string.fmt_version_info, "7.11.0-AU")

        // LinkMovementMethod lets the links inside these texts respond to taps.
        termsConditionsText.movementMethod = LinkMovementMethod.getInstance()
        privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
        thirdPartySoftwareText.setOnClickListener(
                FragmentActionClickListener(
                        2,
                        this
                )
        )
        val copyrightString = getString(R.string.copyright)
        val year = LocalDateTime.now().year.toString()
        websiteText.text = String.format(copyrightString, year)
    }
}
