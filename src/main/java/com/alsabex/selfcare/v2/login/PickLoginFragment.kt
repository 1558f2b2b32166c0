/*
 * Hosts a single child container and decides which login screen to show first, then turns
 * navigation effects from the shared LoginFlowViewModel into child fragment transactions, a start
 * of the main screen or an activity finish. Feature flags are read through a dynamic proxy built
 * when the fragment is constructed. The showCloseButton field is written in handleData and read in
 * toServiceException, so how errors are presented depends on the last effect received. Back
 * presses are first handled by the child back stack through hasUnsavedChanges.
 */
package com.alsabex.selfcare.v2.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.fragment.app.commit
import app.account.AccountStore
import analytics2.Analytics
import crash.CrashReporter
import app.error.ErrorMapper
import logging.AppLogger
import toast.ToastHelper
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences
import app.viewmodel2.ActionViewModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.ui.fragment.UnsavedChangesGuard
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import java.lang.reflect.Proxy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PickLoginFragment : MVVMBaseFragmentV2(), UnsavedChangesGuard {
    private val sessionStore: AccountStore by inject()
    private val featureFlags: FeatureFlags = FeatureFlagsFactory.let { factory ->
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf<Class<*>>(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
    }

    override fun getTagName() = "PickLoginFragment"

    override fun getScreenViewName() = ""

    override fun getToolbarTitle(): String? = ""

    override fun getContentLayoutId(): Int {
        return layoutRes
    }

    override fun getViewModel(): ActionViewModel {
        return loginFlowViewModel
    }

    private val preferences: UserPreferences by inject()

    private val userSession: CredentialsPreferences by inject()

    /**
     * Set to true only while the OTP step is opened from OpenLoginAction; toServiceException reads
     * it to decide whether mapped errors get a close label.
     */
    var showCloseButton = false

    private val loginFlowViewModel: LoginFlowViewModel by sharedViewModel()

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(false)
        setToolbarVisible(false)
        showAsDialog = true

        // The branches are checked in order: an explicit buy-plan argument wins, then a logged-in
        // purchase (non-empty refresh token and not telco eligible), then email login, and
        // otherwise the default login and sign-up screen.
        if (arguments?.getBoolean("NAV_BUY_PLAN") == true) {
            openWebSignUp(null, true)
        } else if (featureFlags.loggedUserPurchaseEnabled() && sessionStore.getRefreshToken().length > 0 && !userSession.isTelcoEligible) {
            openWebSignUp(null, true)
        } else if (featureFlags.loginEmailEnabled()) {
            val fragment = EmailLogInFragment()
            fragment.arguments = null
            // Replace plus addToBackStack leaves exactly one child entry, so hasUnsavedChanges
            // returns false on this first screen.
            childFragmentManager.commit {
                replace(R.id.container, fragment, EmailLogInFragment::class.java.simpleName)
                addToBackStack(EmailLogInFragment::class.java.simpleName)
            }
        } else {
            val fragment = LoginSignupMVVMFragment()
            fragment.setArguments(Bundle())
            childFragmentManager.commit {
                replace(R.id.container, fragment, "LoginSignupFragment")
                addToBackStack("LoginSignupFragment")
            }
        }
        // commit only schedules the child transaction, so this action is dispatched before the
        // chosen child fragment is attached.
        loginFlowViewModel.executeAction(LoginFlowViewModel.UiEvent.ShowLoading, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val bundle = data?.extras
        // The result code is ignored; only the NAV_EMAIL_SIGN_UP extra decides whether the sign-in
        // variant is shown, and unmatched request codes go to the base class.
        if (requestCode == EmailLogInFragment.hashCode()) {
            if (bundle?.getBoolean("NAV_EMAIL_SIGN_UP") == true) {
                // This inner bundle shadows the result extras and carries only IS_SIGN_IN for the
                // new fragment.
                val bundle = Bundle().apply {
                    this.putBoolean("IS_SIGN_IN", true)
                }

                val fragment = EmailLogInFragment()
                fragment.arguments = bundle
                childFragmentManager.commit {
                    // Added rather than replaced, under a ".SignIn" tag distinct from the first
                    // EmailLogInFragment, so back returns to the screen underneath.
                    add(R.id.container, fragment, EmailLogInFragment::class.java.simpleName + ".SignIn")
                    addToBackStack(EmailLogInFragment::class.java.simpleName + ".SignIn")
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun toServiceException(error: Throwable): GeneralServiceException {
        // While the OTP step is open, errors are mapped directly and given a close-label meta;
        // otherwise the base mapping is used.
        if (showCloseButton) {
            val exception = ErrorMapper.fromThrowable(requireContext(), error)
            exception.setMeta { getString(com.stripe.android.R.string.close) }
            return exception
        } else {
            return super.toServiceException(error)
        }
    }

    override fun <T> handleData(data: T) {
        // The reset runs before the when, so any effect except ShowOtpScreen clears the flag;
        // OpenLoginAction sets it back to true just below.
        if (data != LoginFlowViewModel.NavigationEffect.ShowOtpScreen)
            showCloseButton = false
        when (data) {
            is LoginFlowViewModel.NavigationEffect.OpenLoginAction -> {
                showCloseButton = true
                // The login action reaches OTPFragmentV2 as a parcelable under the "x-action" key.
                val action: LoginActions.Action = (data).loginAction
                val fragment = OTPFragmentV2()
                fragment.arguments = Bundle().apply {
                    putParcelable("x-action", action)
                }
                childFragmentManager.commit {
                    add(R.id.container, fragment, "OTPFragment")
                    addToBackStack("OTPFragment")
                }
            }
            is LoginFlowViewModel.NavigationEffect.Dismiss -> {
                // The auid_login flag is passed to the web sign-up screen, and isForLogin true
                // gives it a back stack entry.
                openWebSignUp(Bundle().apply {
                    this.putBoolean("auid_login", true)
                }, true)
            }
            is LoginFlowViewModel.NavigationEffect.ShowLoader -> {
                (activity?.application as AmApplication).let {
                    it.apply {
                        updateBranchSession()
                        applicationContext.applicationContext.let { context ->
                            val userSessionPreferences = CredentialsPreferences(context)
                            // The crash reporter identifier is set only for registered users,
                            // using the formatted phone number.
                            if (userSessionPreferences.isRegistered) {
                                CrashReporter
                                    .getInstance()
                                    .setUserIdentifier(userSessionPreferences.formattedPhoneNumber)
                            }
                        }
                        appSettings.planApi.getUserProfileDetails()
                    }
                    // Fails early if the analytics instance is missing
                    Analytics.instance.common
                    AppLogger.tag("AnalyticsManagerCommon").debug("trackRegistration")
                    AnalyticsHelpers.logEvent("registrationDone", "Registration", "Registration Done", "", 0)
                    ClevertapUtils.syncUserProfile()
                    ClevertapUtils.pushRegistrationEvent()
                    ToastHelper.initialize(it.applicationContext)
                    // Guests skip the settings sync; every other step in this block runs for all
                    // users.
                    if (!it.commonPreferences.isGuest) {
                        it.appSettings.accountApi.tracking.doSyncSettings()
                    }
                }
                activity?.let { activity ->
                    val intent = Intent().apply {
                        com.facebook.litho.SharedHelpers.toMainScreen(activity, this, userSession.isTelcoEligible)
                    }
                    startActivity(intent)
                    // Users who are not telco eligible continue to web sign-up with no back stack
                    // entry when email login is on, and the activity stays open; everyone else
                    // returns RESULT_OK and closes the activity.
                    if (!userSession.isTelcoEligible && featureFlags.loginEmailEnabled()) {
                        openWebSignUp(null, false)
                    } else {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            }
            is LoginFlowViewModel.NavigationEffect.ShowHome -> {
                activity?.let { activity ->
                    val intent = Intent().apply { com.facebook.litho.SharedHelpers.toMainScreen(activity, this, false) }
                    startActivity(intent)
                    activity.finish()
                }
            }
            is LoginFlowViewModel.NavigationEffect.ShowDuplicateAccount -> {
                // The duplicate-account screen is stacked on top with its own tag, so back returns
                // to the previous login step.
                val fragment = EmailSNSRegisterFragment()
                fragment.arguments = null
                childFragmentManager.commit {
                    add(R.id.container, fragment, EmailSNSRegisterFragment::class.java.simpleName)
                    addToBackStack(EmailSNSRegisterFragment::class.java.simpleName)
                }
            }
            is LoginFlowViewModel.NavigationEffect.OpenUrl -> {
                val url = data.url
                // The URL is passed to DeeplinkParser with null for its other arguments.
                DeeplinkParser.handleDeeplink(requireActivity(), null, url, null)
            }
            is LoginFlowViewModel.NavigationEffect.ShowInvalidUser -> DialogUtils.createDialogWithResIds(context,
                R.string.dialog_error_message_unknown,
                R.string.login_invalid_user_desc,
                {
                    (activity as? Activity)?.finish()
                },
                null,
                R.string.ok,
                0)
                .apply {
                    setCancelable(false)
                }.show()
        }
    }

    /**
     * Returns whether a child entry was popped. For example, the login screen plus OTP makes two
     * entries: OTP is popped and true is returned, so the host consumes back. With one entry it
     * returns false and back reaches the host.
     */
    override fun hasUnsavedChanges() = if (childFragmentManager.backStackEntryCount > 1) {
        childFragmentManager.popBackStackImmediate()
    } else {
        false
    }


    /**
     * Always replaces the current child. Only isForLogin true records a back stack entry; with
     * false, back cannot return to the screen it replaced.
     */
    fun openWebSignUp(bundle: Bundle?, isForLogin: Boolean) {
        val fragment = WebSignUpFragment()
        fragment.arguments = bundle
        childFragmentManager.commit {
            replace(R.id.container, fragment, WebSignUpFragment::class.java.simpleName)
            if (isForLogin) {
                addToBackStack(WebSignUpFragment::class.java.simpleName)
            }
        }
    }

    companion object {
        const val NO_REQUEST = 0
    }

    private val layoutRes: Int = R.layout.fragment_simple_container

}
