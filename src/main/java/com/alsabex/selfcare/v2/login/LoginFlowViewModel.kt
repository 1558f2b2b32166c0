/*
 * Runs a multi-step login, a registration and a guest sign-in through LoginApi as RxJava chains.
 * It turns UiEvent inputs into state changes and NavigationEffect posts. An identifier is first
 * sent to get a list of login actions. actionIndex then walks that list while authTokens, one per
 * action, collects each auth id and OTP. After the last action is answered, doLoginOrRegister
 * builds a register or login request, and getUserInfo stores the token and profile and updates the
 * device registration. loginActions, authTokens and actionIndex are shared mutable state, so a new
 * doLoginAction or reset must come before another attempt.
 */
package com.alsabex.selfcare.v2.login

import app.account.AccountStore
import app.account.DeviceIdProvider
import app.error.ErrorMapper
import app.profile.model.ProfileSession
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import app.viewmodel2.ActionViewModel
import navigation.Navigator
import com.auth0.android.jwt.JWT
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.LoginRequest
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.dashboard.telco.view.dialog.LoadResultCallable
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.AppLogger
import io.reactivex.Observable
import request.CaptchaToken
import request.LoginAttempt

/**
 * View model for the login screens; callables built with this receive the view model itself, which
 * is why several fields are internal.
 */
@Instrumented
class LoginFlowViewModel(
    internal val loginPrefs: AccountStore,
    private val loginService: LoginApi,
    internal val deviceInfo: DeviceIdProvider,
    private val emailStore: ProfileSession,
    internal val telcoStore: UserPreferences,
    internal val navigator: Navigator,
    private val loginFlags: LoginFlags,
    private val userAttributes: SecurePreferences,
    private val gson: Gson,
) : ActionViewModel() {

    /**
     * Inputs handled by performAction, each mapped to one branch of its when.
     */
    sealed class UiEvent {
        object ShowLoading : UiEvent()
        class PhoneEntered(val phoneNumber: String?) : UiEvent()
        object ActionSubmitted : UiEvent()
        class EmailEntered(val identifier: String?) : UiEvent()
        class OtpEntered(val otp: String) : UiEvent()
        object ResumeRequested : UiEvent()
        object RefreshUserRequested : UiEvent()
        object BackPressed : UiEvent()
        object SubmitLogin : UiEvent()
        object GuestLoginRequested : UiEvent()
        class LinkTapped(val url: String) : UiEvent()
    }

    /**
     * Outputs sent with postData or emitEffect; the screens react to them.
     */
    sealed class NavigationEffect {
        object ShowOtpScreen : NavigationEffect()
        object ShowHome : NavigationEffect()
        class Dismiss : NavigationEffect()
        class OpenUrl(val url: String) : NavigationEffect()
        class OpenLoginAction(val loginAction: LoginActions.Action) : NavigationEffect() // loginAction must not be null
        object ShowLoader : NavigationEffect()
        object ShowDuplicateAccount : NavigationEffect() // 200104
        object CloseScreen : NavigationEffect()
        object ShowInvalidUser : NavigationEffect()
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var lastInput: String
    internal var email: String? = null
    internal var previousToken: Token.SocialAuth? = null
    /**
     * -1 means no action has been shown yet; otherwise it indexes both loginActions and
     * authTokens, which doLoginAction gives the same size.
     */
    private var actionIndex: Int = -1
    internal var isdCode: String = ""
    private var loginActions: List<LoginActions.Action> = listOf()
    /**
     * One entry per login action, seeded with the device id, then given an authId when its OTP is
     * sent and an otpCode when the user enters it.
     */
    private val authTokens = ArrayList<Token.Auth>()
    internal var otpTag: String = ""

    override fun performAction(action: Any?) {
        // Any argument that is not a UiEvent throws ClassCastException here; after the cast, the
        // when matches on UiEvent.
        action as UiEvent
        when (action) {
            // Sets the state directly instead of posting a navigation effect.
            UiEvent.ShowLoading -> state.value = State.IdleState
            is UiEvent.PhoneEntered -> {
                val input = action.phoneNumber
                val nnStr = toNationalDigits(
                    email,
                    regionCode = defaultRegionCode()
                )
                val deviceId = deviceInfo.getDeviceId()
                // The raw input is used only for the captcha payload; the attempt itself carries
                // isdCode, the national digits and the device id.
                doLoginAction(input, LoginAttempt(isdCode = isdCode, nn = nnStr, dId = deviceId))
            }
            is UiEvent.EmailEntered -> {
                val input: String? = action.identifier
                // Without a stored email the exception leaves performAction directly and no
                // request is made.
                val email = email ?: throw Exception("email must not be null")
                doLoginAction(input, LoginAttempt(email = email))
            }
            is UiEvent.ActionSubmitted -> {
                // Sending an OTP needs an action on screen, so this is ignored before
                // doLoginAction has delivered actions.
                if (actionIndex == -1 || loginActions.isEmpty()) {
                    return
                }
                val currentAction = loginActions[actionIndex]
                // The response is cast to Token.Auth and its authId goes into the token at
                // actionIndex as read when the response arrives; timeInterval's time is the delay
                // from subscription to that response in milliseconds, reported to
                // navigator.onOtpSent.
                disposables += Observable.fromCallable(SendOtpCallable(currentAction, this, email, defaultRegionCode()))
                    .flatMap {
                        if (loginFlags.loginV4Enabled()) loginService.submitOtp(it)
                        else loginService.sendOtp(it.path, it)
                    }
                    .timeInterval()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { timedResp ->
                            authTokens[actionIndex].authId = (timedResp.value() as Token.Auth).authId
                            postData(NavigationEffect.ShowOtpScreen)
                            navigator.onOtpSent(timedResp.time(), otpTag)
                        },
                        { AppLogger.logError(it); postError(it) }
                    )
            }
            is UiEvent.OtpEntered -> advanceLoginAction(action.otp)
            UiEvent.GuestLoginRequested -> {
                // defer delays LoadResultCallable.call until subscription, so its failures travel
                // down the chain to postError.
                @Suppress("UNCHECKED_CAST")
                disposables += Observable.defer { LoadResultCallable(1, this).call() as Observable<DeviceMeta> }
                    .flatMap {
                        loginService.createUser(it)
                    }
                    .flatMap {
                        // The token's string form is stored as the phone number, and a missing
                        // user_id claim makes the !! throw inside flatMap, which ends in
                        // postError.
                        val token = it.token
                        val nn = token.toString()
                        loginPrefs.run {
                            clearLocalData()
                            setPhoneNumber(nn)
                            setRememberMe(it.firstLogin)
                            val userId = token.getClaim("user_id").asString()!!
                            if (loginFlags.loginV4Enabled()) LoginApi.LoginApiHelper.fetchProfile(loginService) else LoginApi.LoginApiHelper.fetchUserProfile(loginService, userId)
                        }
                    }
                    .map {
                        // The session is cleared only after the profile arrives; a null userType
                        // throws and is posted as an error.
                        loginPrefs.clearSession()
                        loginPrefs.setUserName(it.userType!!)
                    }
                    .compose(ObservableIoRetryTransformer(0L))
                    .subscribe(
                        {
                            postData(NavigationEffect.ShowHome)
                        },
                        { e ->
                            postError(e)
                        }
                    )
            }
            is UiEvent.LinkTapped -> postData(NavigationEffect.OpenUrl(action.url))
            UiEvent.RefreshUserRequested -> {
                // The Token is built before the chain exists, so if the JWT constructor throws,
                // the exception leaves performAction rather than reaching postError.
                disposables += getUserInfo(
                    Observable.just(Token(JWT(loginPrefs.getMsisdn())))
                ).subscribe(
                    ::renderSession,
                    {
                        postError(it)
                        // A failed refresh also invalidates the stored login data.
                        loginPrefs.invalidate()
                    }
                )
            }
            is UiEvent.ResumeRequested -> doLoginOrRegister()
            is UiEvent.SubmitLogin -> doLoginOrRegister()
            is UiEvent.BackPressed -> postData(
                NavigationEffect.CloseScreen
            )
        }
    }

    /** Drops the login actions and their tokens, so the next login starts from the beginning. */
    fun reset() {
        actionIndex = -1
        loginActions = listOf()
        authTokens.clear()
    }

    /** Sends a navigation effect to the login screens. */
    fun emitEffect(effect: NavigationEffect) = postData(effect)

    /**
     * Stores an entered OTP in the current token, then shows the next action or submits. With two
     * actions, doLoginAction calls this with null and index -1 becomes 0; the first OTP fills
     * token 0 and index 1 is shown; the second fills token 1, index 2 is out of range, and the
     * login is submitted.
     */
    private fun advanceLoginAction(data: String?) {
        if (data != null) {
            if (actionIndex != -1) {
                if (authTokens.isNotEmpty()) {
                    authTokens[actionIndex].otpCode = data
                }
            }
        }
        if (++actionIndex < loginActions.size) {
            postData(
                NavigationEffect.OpenLoginAction(
                    loginAction = loginActions[actionIndex]
                )
            )
            return
        }
        // Steps back to the last valid index, so authTokens[actionIndex] stays in range for a
        // later OTP or send.
        actionIndex--
        doLoginOrRegister()
        // Called right after the request is subscribed, not after it completes.
        navigator.onLoginSubmitted(otpTag)
    }

    /**
     * With the captcha flag on, the input (empty when null) is wrapped as a CaptchaToken, turned
     * into JSON, and Base64-encoded on one line because of NO_WRAP.
     */
    private fun doLoginAction(input: String?, loginAttempt: LoginAttempt) {
        disposables += (if (loginFlags.captchaEnabled()) {
            loginService.loginActionWithCaptcha(
                android.util.Base64.encodeToString(
                    gson.toJson(
                        CaptchaToken(input ?: "")
                    ).toByteArray(),
                    android.util.Base64.NO_WRAP
                ),
                loginAttempt
            )
        } else loginService.loginAction(loginAttempt))
            .map { it.actions }.let {
                it.timeInterval()
            }.let {
                it.observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe(
                { timedResp ->
                    val actions: List<LoginActions.Action> = timedResp.value()
                    // Each response replaces the action list and clears the tokens, starting a
                    // fresh walk.
                    this.actionIndex = -1
                    loginActions = actions
                    authTokens.clear()
                    if (actions.isEmpty()) {
                        // RxJava passes an exception thrown in the success consumer to the error
                        // consumer, so an empty list is posted as an error.
                        throw Exception("Empty Login Actions")
                    }
                    // Creates one token per action, so the later require in doLoginOrRegister
                    // holds.
                    repeat(actions.size) {
                        authTokens.add(Token.Auth(deviceInfo.getDeviceId()))
                    }
                    // Shows the first action; no OTP is stored because data is null.
                    advanceLoginAction(null)
                    navigator.onLoginActionsReceived(timedResp.time(), otpTag)
                }, { throwable ->
                    postError(throwable)
                }
            )
    }

    private fun doLoginOrRegister() {
        // Any REGISTER_OTP action switches the whole submission to registration.
        val isRegister = loginActions.firstOrNull { it.actionType == ActionType.REGISTER_OTP } != null
        val single = if (isRegister) {
            AppLogger.log("Register")
            Observable.fromCallable(LoginFlowCallable(this)).flatMap {
                // The path key joins the ISD code and the callable's phone number, e.g. isdCode 61
                // and 412345678 give 61::412345678; the last token is sent as the mobile auth.
                loginService.registerUser(
                    "$isdCode::$it",
                    LoginRequest(
                        isdCode,
                        it,
                        isOverride = true,
                        authTokens.last(),
                        device = DeviceMeta(deviceId = deviceInfo.getDeviceId()),
                    ).apply {
                        isOverride = true
                        isdCode = this@LoginFlowViewModel.isdCode
                        phoneNo = it
                        mobileAuth = this@LoginFlowViewModel.authTokens.last()
                    }
                )
            }
        } else {
            val authTokens = this.authTokens
            val actionTypes = this.loginActions
            val deviceInfo = deviceInfo.getDeviceId()
            val previousToken = this.previousToken
            val loginRequest = LoginRequest(device = DeviceMeta(deviceId = deviceInfo)).apply {
                // This block runs before any subscription, so these exceptions leave
                // doLoginOrRegister instead of reaching postError.
                require(authTokens.size == actionTypes.size) { "authTokens.size != loginActions.size" }
                // Each token is assigned by its action type; if a type repeats, the later token
                // overwrites the earlier one.
                for ((index: Int, action: LoginActions.Action) in actionTypes.withIndex()) {
                    when (action.actionType) {
                        ActionType.EMAIL_OTP -> emailAuth = authTokens[index]
                        ActionType.LOGIN_OTP -> mobileAuth = authTokens[index]
                        else -> {
                            // REGISTER_OTP cannot reach here, because its presence selects the
                            // register branch.
                            throw IllegalArgumentException("Not a login request")
                        }
                    }
                }
                // A social token is attached only when one has been stored.
                previousToken?.let {
                    socialAuth = it
                }
            }
            AppLogger.log("Login")
            if (loginFlags.loginV4Enabled()) loginService.authenticateUser(loginRequest) else loginService.login(loginRequest)
        }
        disposables += getUserInfo(single)
            .subscribe(
                {

                    renderSessionData(it)

                },
                { throwable ->
                    val error = ErrorMapper.parseHttpError(throwable, -1)
                    // Code 200104 shows the duplicate-account screen instead of a generic error.
                    if (error?.code == 200104) {
                        postData(NavigationEffect.ShowDuplicateAccount)
                    } else {
                        postError(error ?: throwable)
                    }
                    // Every failure, including a duplicate account, invalidates the stored login
                    // data.
                    loginPrefs.invalidate()
                }
            )
    }

    private fun renderSessionData(data: Any) {
        state.value = State.DataState(data)
    }

    /**
     * Shared tail for refresh, login and register: stores the token, fetches and stores the
     * profile, then updates the device. The value that reaches subscribers is the device-update
     * response, not the profile.
     */
    private fun getUserInfo(single: Observable<Token>) = single
        .flatMap {
            val nn = it.token.toString()
            val userId = it.token.getClaim("user_id").asString()!!
            loginPrefs.run {
                clearLocalData()
                setPhoneNumber(nn)
                setRememberMe(it.firstLogin)
                if (loginFlags.loginV4Enabled()) LoginApi.LoginApiHelper.fetchProfile(loginService) else LoginApi.LoginApiHelper.fetchUserProfile(loginService,userId)
            }
        }
        .map {
            loginPrefs.run {
                // For user ids starting with JP, the first name field is split on an ASCII,
                // ideographic or em space: "Yamada Taro" stores last name Yamada and first name
                // Taro, and a missing part is stored as an empty string.
                if (getUserId().startsWith("JP")) {
                    it.firstName?.let { firstName ->
                        // Japanese names are stored as "last first", separated by any kind of space
                        val username = firstName.split(Regex("[ \u3000\u2003]"))
                        userAttributes.storeEncrypted("last_name", username.getOrElse(0) { "" })
                        userAttributes.storeEncrypted("first_name", username.getOrElse(1) { "" })
                    }
                } else {
                    userAttributes.storeEncrypted("first_name", it.firstName ?: "")
                    userAttributes.storeEncrypted("last_name", it.lastName ?: "")
                }
                setUserName(it.userType!!)
                setCountryIso(defaultRegionCode())
                it.telcoInfo?.status?.let { status -> setAvatarId(status) }
                setBiometricEnabled(it.isTelcoUser)
                // The ISD code and phone number are copied only when already logged in.
                if (isLoggedIn()) {
                    loginPrefs.setEmail(it.getIsdCode())
                    loginPrefs.setSessionToken(it.getPhoneNumber())
                }
                // Runs after the profile fields are written.
                clearSession()
                it.externalId?.let { externalId -> userAttributes.storeEncrypted("external_id", externalId) }
                // An email counts as verified only when emailConfirmed is exactly true; null
                // counts as not confirmed.
                if (it.emailConfirmed == true) {
                    it.email?.let { email -> emailStore.setVerifiedEmail(email) }
                }
                it.email?.let { email ->
                    userAttributes.storeEncrypted("user_email", email)
                }
                telcoStore.setString("service_instance_number", it.telcoInfo?.serviceInstanceNo, false)
            }
            it
        }
        .flatMap {
            // Reads the user id from loginPrefs after the profile has been stored, and sends it
            // with the FCM token.
            val userId = loginPrefs.getUserId()
            val deviceId = deviceInfo.getDeviceId()
            val dInfo = deviceInfo.getFcmToken()
            val device = DeviceMeta(userId, deviceId, dInfo, "FCM")
            if (loginFlags.loginV4Enabled())
                loginService.updateDeviceInfo(device)
            else
                loginService.updateDevice(deviceInfo.getDeviceId(), device)
        }
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The argument is ignored; any successful refresh goes to home.
     */
    private fun renderSession(it: Any) {
        postData(NavigationEffect.ShowHome)
    }

    companion object {
        /**
         * Always yields AU.
         */
        internal fun defaultRegionCode(): String = "au".uppercase()

        /**
         * Parses with libphonenumber, formats in national style and strips every non-digit: with
         * region AU, +61 412 345 678 becomes 0412 345 678 and then 0412345678. Input that cannot
         * be parsed throws NumberParseException.
         */
        @Throws(NumberParseException::class)
        fun toNationalDigits(nn: String?, regionCode: String): String {
            return PhoneNumberUtil.getInstance()
                .run {
                    format(parse(nn, regionCode), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                }.replace(Regex("\\D"), "")
        }
    }
}
