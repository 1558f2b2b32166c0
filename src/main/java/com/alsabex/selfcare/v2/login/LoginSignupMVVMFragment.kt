/*
 * Builds the login and signup entry screen, where a user types either a phone number or an email
 * address and submits it to the activity-scoped LoginFlowViewModel. onCreate derives a dialling
 * prefix and a sample national number from the default region's example mobile number, and stores
 * them on the view model. onViewCreated then binds the views, creates both text watchers and calls
 * updateInputMode, which needs all of these already set. Clicking the footer text flips between
 * phone and email modes, swapping the hint, prefix, input type and watcher. The continue button
 * posts PhoneEntered or EmailEntered through submitNumberWithRecaptcha, while flags on
 * loginRemoteConfig and guestLoginRemoteConfig decide which optional buttons and sections show.
 */
package com.alsabex.selfcare.v2.login

import analytics3.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.GuestLoginRC
import com.alsabex.fbrc.LoginRC
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.EmailValidationWatcher
import com.alsabex.selfcare.util.PhoneNumberTextWatcher
import com.alsabex.selfcare.util.SpanUtils
import com.alsabex.selfcare.v2.widgets.PrefixedEditText
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.resource.ResourceProvider
import ui.binding.setTextWithFade
import app.userprefs.CredentialsPreferences
import app.listeners.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.ClickListener
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener

@Instrumented
class LoginSignupMVVMFragment : Fragment(), TraceFieldInterface {

    /**
     * Obtained with Koin's sharedViewModel, so the instance is scoped to the host activity and
     * shared with other fragments in that activity, which can read the email, otpTag, isdCode and
     * lastInput values set here.
     */
    val viewModel: LoginFlowViewModel by sharedViewModel()

    private val localStore: CredentialsPreferences by inject()
    private val analytics: AnalyticsTracker by inject()

    /**
     * Created lazily on first access in onViewCreated; it decides whether the SIM activation
     * section shows and whether the mode-switching footer is visible.
     */
    val loginRemoteConfig: LoginRC by lazy { FirebaseHelper.create(LoginRC::class.java) }
    private val guestLoginRemoteConfig: GuestLoginRC by lazy { FirebaseHelper.create(GuestLoginRC::class.java) }

    /**
     * Set in onAttach; submitNumberWithRecaptcha calls acquire on it before each submission, so
     * the fragment must be attached before the continue button can work.
     */
    private lateinit var recaptchaBridgeProvider: ResourceProvider

    private lateinit var sampleNumber: String
    private lateinit var tvMessage: TextView
    private lateinit var closeButton: ImageView
    private lateinit var skipButton: Button
    private lateinit var numberEditText: PrefixedEditText
    private lateinit var continueButton: Button

    // SIM activation section
    private lateinit var orLabel: TextView
    private lateinit var orStartDivider: View
    private lateinit var orEndDivider: View
    private lateinit var simInfoText: TextView
    private lateinit var activateSimButton: TextView

    private lateinit var footerText: TextView

    /**
     * Both watchers share the enableContinued callback from onViewCreated; updateInputMode
     * detaches one and attaches the other on each mode change.
     */
    private lateinit var phoneTextWatcher: PhoneNumberTextWatcher
    private lateinit var emailTextWatcher: EmailValidationWatcher

    // State for switching between phone and email input
    private var isPhoneMode = true
    /**
     * Set in onCreate from the formatted example number; shown as the fixed input prefix in phone
     * mode, while sampleNumber serves as the hint.
     */
    private lateinit var iddPrefix: String

    /**
     * Stores the host activity as the provider used by submitNumberWithRecaptcha, so the host
     * activity must be a ResourceProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        recaptchaBridgeProvider = requireActivity() as ResourceProvider?
            ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    /**
     * Applies the current mode to the input field and the texts. With toggle true it first flips
     * isPhoneMode; with false it only reapplies the mode, as onViewCreated does for the initial
     * state. The old watcher is removed before the new one is added, so the email check never
     * judges phone input and the reverse. For example, a footer click in phone mode switches to
     * email: the prefix is set to null, and the email hint, input type and watcher are applied.
     */
    fun updateInputMode(toggle: Boolean) {
        // Toggle state when requested.
        if (toggle) {
            isPhoneMode = !isPhoneMode
        }

        if (isPhoneMode) {
            // Switch UI to Phone Mode
            numberEditText.hint = sampleNumber
            numberEditText.setPrefix(iddPrefix)
            numberEditText.removeTextChangedListener(emailTextWatcher)
            numberEditText.inputType = InputType.TYPE_CLASS_PHONE
            numberEditText.addTextChangedListener(phoneTextWatcher)

            // Update Texts
            tvMessage.text = SpanUtils.toHtmlSpanned(getString(R.string.lbl_welcome_msg_phone_updated))
            footerText.setTextWithFade(SpanUtils.toHtmlSpanned(getString(R.string.lbl_registration_footer_phone)))
        } else {
            // Switch UI to Email Mode
            numberEditText.hint = getString(R.string.lbl_sample_email)
            numberEditText.setPrefix(null)
            numberEditText.removeTextChangedListener(phoneTextWatcher)
            numberEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            numberEditText.addTextChangedListener(emailTextWatcher)

            // Update Texts
            tvMessage.text = SpanUtils.toHtmlSpanned(getString(R.string.lbl_welcome_msg_email))
            footerText.setTextWithFade(SpanUtils.toHtmlSpanned(getString(R.string.lbl_registration_footer_email)))
        }
        // Clear input when switching modes
        numberEditText.setText("")
        continueButton.isEnabled = false
    }
    /**
     * Copies the raw text into viewModel.email whatever the mode, tags the request, then sends
     * PhoneEntered or EmailEntered, chosen by isPhoneMode, through executeAction with false as its
     * second argument.
     */
    private fun submitNumberWithRecaptcha() {
        viewModel.email = numberEditText.text.toString()

        viewModel.otpTag = "LoginSignupFragment"

        // The event is sent without a reCAPTCHA token.
        recaptchaBridgeProvider.acquire()
        val token: String? = null
        val uiEvent = if (isPhoneMode) {
            LoginFlowViewModel.UiEvent.PhoneEntered(token)
        } else {
            LoginFlowViewModel.UiEvent.EmailEntered(token)
        }
        viewModel.executeAction(uiEvent, false)
    }

    /**
     * Computes the region's dialling prefix and sample number before any view exists;
     * updateInputMode relies on iddPrefix and sampleNumber being set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("LoginSignupMVVMFragment")
        TraceMachine.enterMethod(null, "LoginSignupMVVMFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        val countryCode = LoginFlowViewModel.defaultRegionCode()
        // Example mobile number for the default region
        val phoneUtil = PhoneNumberUtil.getInstance()
        val mobileType = PhoneNumberUtil.PhoneNumberType.MOBILE
        val exampleNumber = phoneUtil.getExampleNumberForType(countryCode, mobileType)

        // For region ID, the example's national number is replaced before it is formatted.
        if (countryCode == "ID") {
            // Use a fixed Indonesian example number.
            exampleNumber.setNationalNumber(888888888L)
        }

        // If formatting throws NullPointerException, the fallback string is a plus sign, the
        // region's country calling code and a trailing space. The split below then still finds a
        // space, and sampleNumber becomes empty: for "+62 " the index is 3, giving prefix "+62 "
        // and an empty sample.
        val phoneInternational = try {
            Pair(exampleNumber,phoneUtil.format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) )
        } catch (e: NullPointerException) {
            val countryCodeForRegion = phoneUtil.getCountryCodeForRegion(countryCode)
            Pair(exampleNumber,"+${countryCodeForRegion} ")
        }

        val phoneInternationalStr = phoneInternational.second
        // Splits at the first space. For a formatted string "+61 412 345 678" the index is 3, so
        // iddPrefix is "+61 " and sampleNumber is "412 345 678". With no space the index is -1, so
        // iddPrefix is empty and sampleNumber is the whole string.
        val phoneInternationalSpaceIdx = phoneInternationalStr.indexOf(" ")
        iddPrefix = phoneInternationalStr.substring(0, phoneInternationalSpaceIdx + 1)
        sampleNumber= phoneInternationalStr.substring(phoneInternationalSpaceIdx + 1, phoneInternationalStr.length)

        // isdCode keeps only the numeric calling code, while lastInput starts as the prefix text
        // including its trailing space.
        viewModel.isdCode = exampleNumber.countryCode.toString()
        viewModel.lastInput = iddPrefix
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "LoginSignupMVVMFragment#onCreateView", null)
        

        val view = inflater.inflate(R.layout.fragment_login_signup, container, false)
        TraceMachine.exitMethod()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeButton = view.findViewById(R.id.bClose)
        skipButton = view.findViewById(R.id.bSkip)
        tvMessage = view.findViewById(R.id.tvMessage)
        numberEditText = view.findViewById(R.id.etNumber)
        val serverOptionsView: ServerOptionView = view.findViewById(R.id.sovOptions)
        continueButton = view.findViewById(R.id.btnContinue)
        val logoImageView: ImageView = view.findViewById(R.id.ivLogo)

        // Find SIM activation views
        orLabel = view.findViewById(R.id.orLabel)
        orStartDivider = view.findViewById(R.id.orStartDivider)
        orEndDivider = view.findViewById(R.id.orEndDivider)
        simInfoText = view.findViewById(R.id.ickSimInfo)
        activateSimButton = view.findViewById(R.id.btnActivateSim)

        footerText = view.findViewById(R.id.tvFooter)

        // Passed to both watchers, which decide validity; the lambda only mirrors their verdict
        // onto continueButton.
        val enableContinued: (Boolean) -> Unit = {
            continueButton.isEnabled = it
        }

        phoneTextWatcher = PhoneNumberTextWatcher(enableContinued, LoginFlowViewModel.defaultRegionCode())
        emailTextWatcher = EmailValidationWatcher(enableContinued)

        // The close and skip buttons get listeners and become visible only when guest login is
        // enabled; otherwise they are removed from the layout.
        if (guestLoginRemoteConfig.isGuestLoginEnabled) {
            closeButton.setOnClickListener(ActionClickListener(8, this))

            skipButton.setOnClickListener(ClickListener(7, this))

            closeButton.visibility = View.VISIBLE
            skipButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
            skipButton.visibility = View.GONE
        }

        continueButton.setOnClickListener {
            submitNumberWithRecaptcha()
        }

        ClevertapUtils.trackEvent(R.string.ct_events_discover_more_click, null)

        // Set initial state of the UI
        updateInputMode(false)

        // Configure SIM activation section visibility
        if (loginRemoteConfig.activateSimFlow.enabled) {
            // Make sure all SIM-related views are visible
            orLabel.visibility = View.VISIBLE
            orStartDivider.visibility = View.VISIBLE
            orEndDivider.visibility = View.VISIBLE
            simInfoText.visibility = View.VISIBLE
            activateSimButton.visibility = View.VISIBLE

            // Set click listener for activate SIM button
            activateSimButton.setOnClickListener(OnboardingClickListener(5, this))
        } else {
            // Hide all SIM-related views
            orLabel.visibility = View.GONE
            orStartDivider.visibility = View.GONE
            orEndDivider.visibility = View.GONE
            simInfoText.visibility = View.GONE
            activateSimButton.visibility = View.GONE
        }

        // Set footer text visibility based on remote config
        footerText.apply {
            // The footer is the only control here that switches modes, so hiding it when email
            // login is disabled keeps the screen in phone mode.
            visibility = if (loginRemoteConfig.isEmailLoginEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener {
                // Toggle between phone and email input modes
                updateInputMode(true)
            }
        }

        // Runs after updateInputMode(false) has cleared the field, so a non-empty cached value is
        // kept. Setting it passes through the phone watcher, but continue is then forced on,
        // whatever the watcher decided.
        val cachedNumber = localStore.getString("login_cached_number")
        if (!cachedNumber.isNullOrEmpty()) {
            numberEditText.setText(cachedNumber)
            continueButton.isEnabled = true
        }
        analytics.trackAppRating()
    }

    // The trace is not kept; onCreate traces without it.
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * submitNumberWithRecaptcha here gives callers outside the class access to the private
     * instance method, taking the fragment explicitly.
     */
    companion object {
        /** Read by code that only needs this class initialised. */
        @JvmField
        val classInitFlag: Int = 0

        /** The continue action, for the click dispatchers that run it. */
        @JvmStatic
        fun submitNumberWithRecaptcha(fragment: LoginSignupMVVMFragment) = fragment.submitNumberWithRecaptcha()
    }
}
