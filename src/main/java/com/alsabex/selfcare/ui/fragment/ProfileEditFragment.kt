/*
 * Shows a screen for editing the signed-in user's email, nickname and avatar. The profile comes
 * either from the fragment arguments or from a dashboard fetch whose result reaches
 * profileLoadListener, and bindProfile then fills the views. Tapping the save item runs
 * onOptionsItemSelected, which checks the inputs and sets the change flags. It then either closes
 * the screen, opens a separate screen when the 2FA config is on and the email changed, or calls
 * submitProfile to send the update. Lifecycle callbacks and listeners coordinate through the flags
 * paused, profileLoading and fetchInterrupted. disposables holds save requests until onDestroy,
 * while networkDisposables holds fetch and nickname requests and is cleared on every onStop.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.model.bills.CallbackDispatcher
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ProfileImageUtils
import com.alsabex.selfcare.util.ViewUtils

import app.account.AccountStore
import disposables.DisposableBag
import formatting.CardFormatter
import app.instrumentation.model.InstrumentationLogger
import app.listeners.DashboardDataListener
import app.services2.ResultManager
import com.alsabex.selfcare.data.model.ProfileDataModel
import app.listeners.UiListener
import logging.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.map.MapFragmentFactory
import network.StandAloneUrlGenerator
import io.reactivex.observers.DisposableSingleObserver
import profile.update.UpdateProfileRequestDto
import profile.update.UpdateProfileResponseDto
import io.reactivex.schedulers.Schedulers
import profile.tracking.ProfileTracker
import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences

import org.koin.java.KoinJavaComponent.inject

import java.io.File
import java.util.Arrays
import java.util.Collections

class ProfileEditFragment : ImageCaptureFragment() {
    @JvmField
    var paused = false
    /**
     * Set by onImageSelected and sent with the update request; it also stops sessionListener from
     * rebinding, so a newly picked avatar is not replaced by the stored one.
     */
    var imageChanged = false
    /**
     * Recomputed on each save tap only when the profile has an email; otherwise it keeps its
     * previous value.
     */
    var emailChanged = false
    var nicknameChanged = false
    /**
     * True from fetchProfile until profileLoadListener handles a result; results that arrive while
     * it is false are ignored, and onStop resets it.
     */
    var profileLoading = false
    /**
     * Set when the profile had to be fetched during onCreateView; a successful save then requests
     * the screen data again.
     */
    var needsRefresh = false
    /**
     * Marks a fetch that onStop dropped while it was loading, so that onStart restarts it.
     */
    private var fetchInterrupted = false
    /**
     * Holds the save request; it is disposed only in onDestroy, so a save keeps running across
     * onStop.
     */
    val disposables = DisposableBag()
    val networkDisposables = DisposableBag()
    var callbacks: MapFragmentFactory? = null
    @JvmField
    var progressDialog: ProgressDialog? = null
    var saveMenuItem: MenuItem? = null
    var viewHolder: ViewHolder? = null
    /**
     * Koin lookups are resolved on first access, not when the fragment is constructed.
     */
    val profileRepository : ProfileRepository by lazy { inject<ProfileRepository>(ProfileRepository::class.java).value }
    val loginApiService : LoginApi by lazy { inject<LoginApi>(LoginApi::class.java).value }
    @JvmField
    var profileModel: UserProfileModel? = null
    var selectedImageUri: Uri? = null
    val profileTracker: ProfileTracker by lazy { inject<ProfileTracker>(ProfileTracker::class.java).value }
    val userSession: AccountStore by lazy { inject<AccountStore>(AccountStore::class.java).value }
    val preferences: SecurePreferences by lazy { inject<SecurePreferences>(SecurePreferences::class.java).value }
    /**
     * Sent with the update only when the 2FA remote config is on and this path is non-null.
     */
    var pendingImagePath: String? = null
    val profileRemoteConfig = FirebaseHelper.create(ProfileRC::class.java)

    /**
     * Wired to the error layout as a retry after a failed fetch.
     */
    val refreshRunnable = Runnable { fetchProfile() }

    /**
     * Registered by fetchProfile and posted on mainHandler; it handles one result and then
     * unregisters itself.
     */
    val profileLoadListener: DashboardDataListener.Subscriber = object : DashboardDataListener.Subscriber() {
        override fun onProfileLoaded(result: ResultManager, model: ProfileDataModel?) {
            // Skips results while paused, or when no fetch is awaited, for example after onStop
            // cleared profileLoading.
            if (!paused && profileLoading) {
                profileLoading = false
                val activity: Activity? = activity
                activity?.let {
                    if (!it.isFinishing) {
                        if (result.success) {
                            viewHolder!!.apply {
                                saveMenuItem?.apply {
                                    isVisible = true
                                    isEnabled = true

                                }
                                inputLayout.visibility = View.VISIBLE
                                progressLayout.visibility = View.GONE
                                errorLayout.visibility = View.GONE
                                // A null model leaves profileModel null, so bindProfile returns at
                                // once and the inputs stay empty.
                                profileModel = model?.userProfileModel
                                bindProfile()
                            }
                        } else {
                            viewHolder!!.apply {
                                inputLayout.visibility = View.GONE
                                progressLayout.visibility = View.GONE
                                errorLayout.visibility = View.VISIBLE
                                saveMenuItem?.isVisible = false
                                errorLayout.setOnClickListener(RunnableClickListener(refreshRunnable))
                            }
                        }
                        // The listener is removed after either outcome, so a retry through
                        // refreshRunnable must register it again via fetchProfile.
                        helper.orderApi.repository.removeDashboardListener(
                            profileLoadListener
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebinds the profile on account updates while the fragment is started; onStart adds it and
     * onStop removes it.
     */
    val sessionListener = UiListener.Observer {
        if (!paused && !imageChanged) {
            val activity: Activity? = activity
            activity?.let {
                if (!it.isFinishing) {
                    bindProfile()
                }
            }
        }
    }

    override fun getTagName(): String {
        return "x0"
    }

    override fun getScreenName(): String {
        // A missing argument or missing arguments both count as false.
        val isFromSettings = arguments?.getBoolean("IS_FROM_SETTINGS") == true
        return if (isFromSettings) "Settings - Update Personal Details" else "Update Personal Details"
    }

    override fun getMenuResId(): Int {
        return R.menu.action_registration_menu
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_edit_profile)
    }

    override fun onMenuCreated(menu: Menu) {
        // The save action is the logo_text item; onOptionsItemSelected matches the same id.
        saveMenuItem = menu.findItem(R.id.logo_text)
    }

    override fun onBeforeBack() {
        ViewUtils.hideKeyboard(viewHolder!!.emailInput)
    }

    override fun onImageCaptureFailed() {
        val activity: Activity? = activity
        activity?.let {
            if (!it.isFinishing) {
                paused = false
                disableMenuBriefly()
            }
        }
    }

    override fun onImageSelected(imageUri: Uri?) {
        val activity: Activity? = activity
        activity?.let {
            if (!it.isFinishing) {
                // Only a non-null URI clears imageRemoved; a null URI still sets imageChanged and
                // clears selectedImageUri.
                if (null != imageUri) {
                    imageRemoved = false
                }
                paused = false
                selectedImageUri = imageUri
                imageChanged = true
                viewHolder?.let { viewHolder ->
                    val image = viewHolder.avatar
                    // Shows the default avatar as placeholder while the picked image loads.
                    val glide = GlideHelper.withView(image)
                    glide.asDrawable()
                        .load(imageUri)
                        .placeholder(R.drawable.ic_profile_avatar_default1)
                        .centerInside()
                        .into(image)
                }
                disableMenuBriefly()
            }
        }
    }

    /**
     * Blocks the save item for 600 ms to absorb repeated taps; the re-enable is posted on the root
     * view, so it requires viewHolder to be set.
     */
    fun disableMenuBriefly() {
        saveMenuItem?.apply {
            isEnabled = false
            viewHolder!!.root.postDelayed({ saveMenuItem!!.isEnabled = true }, 600 )
        }
    }

    /**
     * A null nickname hides the container, which also exempts the nickname from the empty check in
     * onOptionsItemSelected.
     */
    fun updateNicknameView() {
        val nickNameStr = profileModel!!.getNickname()
        if (null == nickNameStr) {
            viewHolder!!.nicknameContainer.visibility = View.GONE
        } else {
            viewHolder!!.apply {
                nicknameContainer.visibility = View.VISIBLE
                nickNameInput.setText(nickNameStr)
            }
        }
    }

    /**
     * Does nothing when a profile is already held; the listener is registered before the request
     * is sent so that the result is not missed.
     */
    fun fetchProfile() {
        if (null == profileModel) {
            helper.orderApi.repository.addDashboardListenerWithHandler(profileLoadListener, mainHandler)
            viewHolder!!.let {
                saveMenuItem?.isVisible = false
                it.inputLayout.visibility = View.GONE
                it.progressLayout.visibility = View.VISIBLE
                it.errorLayout.visibility = View.GONE
            }
            profileLoading = true
            // The request is held in networkDisposables, so onStop drops it and onStart sends it
            // again.
            networkDisposables.add(helper.accountApi.storage.getProfileScreenData())
        }
    }

    fun bindProfile() {
        // Returns early with no profile, so callers may call it before a fetch completes.
        val profileModel = profileModel ?: return
        profileModel.getEmail()?.let {
            viewHolder!!.emailInput.setText(it.value)
        }
        viewHolder!!.userName.text = CardFormatter.format(profileModel.getDisplayName())

        // The nickname shows unless show_nickname is explicitly false; missing arguments also show
        // it.
        if (arguments?.getBoolean("show_nickname",true) != false) {

            // A passed-in nickname is used without a network call; otherwise NicknameSubscriber
            // receives the profile looked up by user id, fetched on the io scheduler and delivered
            // on the main thread.
            if (arguments?.containsKey("profile_nickname") == true) {

                profileModel.setNickname(arguments?.getString("profile_nickname"))
                updateNicknameView()
            } else { // update nickname field
                networkDisposables.add(
                    loginApiService
                        .getProfileByUserId(userSession.getUserId(), Collections.emptyMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                            NicknameSubscriber(this)
                        )
                )
            }

        } else {

            viewHolder!!.nicknameContainer.visibility = View.GONE
        }

        val credentialsPreferences = CredentialsPreferences(appContext)
        // The phone number comes from credentials preferences, not from the profile model.
        viewHolder!!.phoneNumber.text = credentialsPreferences.phoneNumber

        val image = viewHolder!!.avatar
        // An avatar id passed in picks one of three paths: empty clears the stored avatar and
        // shows the resource for the old id, an id containing "default" shows a bundled resource,
        // and any other id is loaded from the built image URL.
        if (arguments?.containsKey("profile_image_url") == true) {

            val externalId = arguments!!.getString("profile_image_url")

            val userPrefs = UserPreferences(image.context)
            val oldExternalId = userPrefs.avatarExternalId
            // The new id is stored before branching, so the old id read just above only serves as
            // the placeholder or fallback resource.
            userPrefs.setAvatarExternalId(externalId)
            if (externalId!!.isEmpty()) {
                userPrefs.setAvatarLocalPath(null)
                userPrefs.setAvatarExternalId(null)
                val glide = Glide.with(image) as AppRequestManager
                glide.load(CommonUtils.getAvatarResId(oldExternalId))
                    .centerInside()
                    .into(image)
            } else if (externalId.contains("default")) {
                val glide = Glide.with(image) as AppRequestManager
                glide.load(CommonUtils.getAvatarResId(externalId))
                    .placeholder(CommonUtils.getAvatarResId(oldExternalId))
                    .centerInside()
                    .into(image)
            } else {
                val urlGenerator = StandAloneUrlGenerator()
                val url = urlGenerator.buildUrl(
                    "api/v3/profile/image/get/$externalId/",
                    false, false
                )
                val glide = Glide.with(image) as AppRequestManager
                glide.loadString(url)
                    .placeholder(CommonUtils.getAvatarResId(oldExternalId))
                    .centerInside()
                    .into(image)
            }
        } else {
            // Without an argument, the stored local file is loaded if it exists; otherwise null is
            // loaded, with the placeholder chosen from the stored external id.
            val context: Context = AmApplication.context
            val userPreferences = UserPreferences(context)
            val avatarUid = userPreferences.avatarExternalId
            val file = File(userPreferences.avatarLocalPath)
            var imageUri: Uri? = null
            if (file.exists()) {
                imageUri = Uri.fromFile(file)
            }

            val glide = Glide.with(image) as AppRequestManager
            glide.asDrawable()
                .load(imageUri)
                .placeholder(CommonUtils.getAvatarResId(avatarUid))
                .centerInside()
                .into(image)
        }


    }

    /**
     * Inputs stay disabled while the request runs. onSuccess and onError re-enable them.
     */
    fun submitProfile() {
        viewHolder!!.emailInput.isEnabled = false
        viewHolder!!.nickNameInput.isEnabled = false
        val nickname = viewHolder!!.nickNameInput.text.toString().trim()

        val emailText = viewHolder!!.emailInput.text.toString().trim()
        // Reads the remote config at submit time, so a change in config applies to the next save.
        val needs2FA = profileRemoteConfig.isProfile2FAEnabled()

        val needsAuth = needs2FA && pendingImagePath != null

        val updateProfileRequestDto = UpdateProfileRequestDto(emailChanged, emailText, nicknameChanged, nickname, imageChanged,
            if (null != selectedImageUri)
                ProfileImageUtils.copyAndCompressImage(context, selectedImageUri!!) else null,
            if (needsAuth) pendingImagePath else null)

        val subscribedRequest = profileRepository.updateProfile(updateProfileRequestDto)
            .subscribeOn(Schedulers.io())
        // The consumer runs when the request is subscribed, and the runnable runs when it ends in
        // success or error or is disposed.
        val requestWithConsumer = io.reactivex.internal.operators.single.SingleDoOnSubscribe(subscribedRequest, DispatchingConsumer(0, this))
        val request = io.reactivex.internal.operators.single.SingleDoFinally(requestWithConsumer, DismissOrImpressionRunnable(0, this))

        // Both callbacks re-enable the inputs that submitProfile disabled.
        val observer = object : DisposableSingleObserver<UpdateProfileResponseDto>() {
            override fun onSuccess(response: UpdateProfileResponseDto) {
                viewHolder!!.apply {
                    emailInput.isEnabled = true
                    nickNameInput.isEnabled = true

                    val activity: Activity? = activity
                    activity?.let { activity ->
                        if (!activity.isFinishing) {
                            progressDialog?.let {
                                it.dismiss()
                                progressDialog = null
                            }
                            // A false status is reported with the same error as a failed request.
                            if (response.status) {
                                // Disables save so that no second submit can start before the
                                // delayed close.
                                saveMenuItem?.isEnabled = false

                                emailText?.let { preferences.storeEncrypted("user_email", it) }
                                if (needsRefresh) {
                                    networkDisposables.add(helper.accountApi.storage.getProfileScreenData())
                                }
                                ViewUtils.hideKeyboard(emailInput)
                                emailInput.isEnabled = false
                                nickNameInput.isEnabled = false
                                mainHandler.postDelayed({ callbacks!!.closeFragment() },300)

                                // A returned fileId of "1" (any case) clears the stored local path
                                // and external id; any other value becomes the new external id,
                                // and then the accounts are refreshed.
                                if(response.hasUpdatedProfileImage){
                                    val fileId = response.fileId
                                    if(fileId.equals("1", ignoreCase = true)) {
                                        UserPreferences(requireContext()).setAvatarLocalPath(null)
                                        UserPreferences(requireContext()).setAvatarExternalId(null)
                                    }
                                    else{
                                        UserPreferences(requireContext()).setAvatarExternalId(fileId)
                                    }
                                    AmApplication.instance.appSettings.orderApi.accounts.refresher.refresh()

                                }
                                AppLogger.tag("AnalyticsManagerCommon").debug("trackUpdateProfileDetails")
                                androidx.compose.animation.core.AnalyticsHelpers.logEvent("updateProfileDetails", "Profile",
                                    "Profile Details Updated", "", 0)

                                // Reports RESULT_OK with the stored request code to the target
                                // fragment, which onCreateView may have looked up.
                                if (targetFragment != null) {
                                    targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                                }
                            } else {
                                showError(400, null)
                            }
                        }
                    }
                }
            }

            // Dismisses the dialog but leaves progressDialog set, then shows the same error as a
            // false status.
            override fun onError(throwable: Throwable) {
                viewHolder?.apply {
                    emailInput.isEnabled = true
                    nickNameInput.isEnabled = true
                }
                progressDialog?.dismiss()
                showError(400, null)
            }
        }
        request.subscribe(observer)
        // Tracked in disposables, so only onDestroy cancels an in-flight save.
        disposables.add(observer)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // callbacks stays null unless the activity implements MapFragmentFactory; the delayed
        // closeFragment calls use it with !!.
        if (activity is MapFragmentFactory) {
            callbacks = activity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listens for the profile_2fa_success result key, scoped to this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener("profile_2fa_success", this,
            CallbackDispatcher(1, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no target set, the fragment tagged IntlProfileFragment is used, with request code
        // 2000, so that a successful save can report back.
        if (null == targetFragment) {
            AppLogger.warn("Quilt mode! Attempting to change target on-the-fly")
            setTargetFragment(parentFragmentManager.findFragmentByTag("IntlProfileFragment"), 2000)
        }

        viewHolder = ViewHolder(inflater.inflate(R.layout.fragment_profile_edit, container, false))
        adjustInputMode()
        // Resizes the window for the keyboard and keeps the keyboard hidden on entry.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        if (null != arguments) {
            profileModel = arguments!!.getSerializable("profile_model_key") as UserProfileModel?
        }
        viewHolder!!.avatarLayout.setOnClickListener(NicknameClickListener(this))

        val saveMenuItem = saveMenuItem
        // The menu item is hidden here only if the menu already exists; fetchProfile also hides
        // it.
        if (saveMenuItem != null && null == profileModel) {
            saveMenuItem.isVisible = false
        }

        // fetchProfile runs before bindProfile, so bindProfile returns early until the fetch
        // result arrives.
        if (profileModel == null) {
            fetchProfile()
            needsRefresh = true
        }

        bindProfile()

        return viewHolder!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the profile listener in case a fetch was still pending.
        helper.orderApi.repository.removeDashboardListener(profileLoadListener)
        if (null != disposables && !disposables.disposed) {
            disposables.dispose()
        }
        if (null != networkDisposables && networkDisposables.size() > 0 && !networkDisposables.disposed) {
            networkDisposables.dispose()
        }
    }

    /**
     * Logs a click instrumentation event with fixed identifiers; ViewHolder attaches it to
     * nickNameInput.
     */
    class AvatarClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            InstrumentationLogger.logEvent(
                "a13b000e-6881-462e-8b75-340e3212de69", ViewIdentifierType.uuid, UserAction.click,
                Arrays.asList("50e9d9c0-2883-473f-aa55-d824099eb9bf"))

        }
    }

    /**
     * Logs a click instrumentation event with fixed identifiers when emailInput is clicked.
     */
    class EmailClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            InstrumentationLogger.logEvent(
                "d5a043ae-fc98-46a4-b0d2-e3539e8fbdc5", ViewIdentifierType.uuid, UserAction.click,
                Arrays.asList("50e9d9c0-2883-473f-aa55-d824099eb9bf"))
        }
    }

    /**
     * Inner, so it can use the fragment's resources and profileTracker.
     */
    inner class ViewHolder(val root: View) {
        val inputLayout: View = root.findViewById(R.id.input_layout)
        val errorLayout: View = root.findViewById(R.id.error_layout)
        val progressLayout: View = root.findViewById(R.id.progress_layout)
        val emailInput: EditText = root.findViewById(R.id.email_input_text)
        val nickNameInput: EditText = root.findViewById(R.id.nick_name_input)
        val nicknameContainer: View = root.findViewById(R.id.fragment_profile_edit_nickname_container)
        val phoneNumber: TextView = root.findViewById(R.id.phone_number)
        val avatar: ImageView = root.findViewById(R.id.user_avatar)
        val userName: TextView = root.findViewById(R.id.user_name)
        val avatarLayout: View = root.findViewById(R.id.user_avatar_layout)

        init {
            val border = root.findViewById<View>(R.id.avatar_border)
            // Reuses the border's GradientDrawable, adding a stroke of the app's avatar border
            // width and color.
            val gradientDrawable = border.background as GradientDrawable
            gradientDrawable.setStroke(CommonUtils.getAvatarBorderWidth(), resources.getColor(R.color.avatar_border))
            border.background = gradientDrawable

            nickNameInput.setOnClickListener(AvatarClickListener())

            // Gaining focus logs a field click; losing it logs the trimmed current text.
            nickNameInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    profileTracker.logNicknameFieldClick()
                } else {
                    profileTracker.logNicknameChange(nickNameInput.text.toString().trim())
                }
            }


            emailInput.setOnClickListener(EmailClickListener())

            emailInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    profileTracker.logEmailFieldClick()
                } else {
                    profileTracker.logEmailChange(emailInput.text.toString().trim())
                }
            }
        }
    }

    /**
     * Checks run in this order: email format, then an empty nickname when its field is visible,
     * then change detection against the cached profile.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.logo_text) {
            return super.onOptionsItemSelected(item)
        }

        val profileModel = profileModel
        profileModel?.also {
            val emailText = viewHolder!!.emailInput.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                DialogUtils.createDialog(activity, getString(R.string.email_dialog_error_title), getString(R.string.email_dialog_error_message)
                ).show()
            } else {
                val nickNameText = viewHolder!!.nickNameInput.text.toString().trim()
                if (viewHolder!!.nicknameContainer.visibility == View.VISIBLE && TextUtils.isEmpty(nickNameText)) {
                    DialogUtils.createDialog(activity, getString(R.string.nickname_dialog_error_title), getString(R.string.nickname_dialog_error_message)
                    ).show()
                } else {
                    profileTracker.logNicknameSave(emailText, nickNameText)

                    val existingEmail = profileModel.getEmail()
                    val cachedName = profileModel.getNickname()
                    if(null != existingEmail) emailChanged = emailText != existingEmail.value
                    // For example, a cached "Sam" with input "Sam" gives false, a cached "Sam"
                    // with input "Sammy" gives true, and a null cached nickname always gives
                    // false.
                    nicknameChanged = null != cachedName && nickNameText != cachedName
                    // With nothing changed, the screen closes after 300 ms and no request is sent.
                    if (!emailChanged && !imageChanged && !nicknameChanged) {
                        ViewUtils.hideKeyboard(viewHolder!!.emailInput)
                        viewHolder!!.apply {
                            emailInput.isEnabled = false
                            nickNameInput.isEnabled = false
                        }
                        mainHandler.postDelayed({ callbacks!!.closeFragment() },300)
                    } else {
                        ViewUtils.hideKeyboard(viewHolder!!.emailInput)
                        // Moving focus to the root makes the inputs lose focus, which triggers
                        // their change logging.
                        viewHolder!!.root.requestFocus()
                        val needs2FA = profileRemoteConfig.isProfile2FAEnabled()

                        if (needs2FA && emailChanged) {
                            // The bundle carries the email already on the profile, not the typed
                            // one, because the inner emailText shadows the outer.
                            profileModel.getEmail()?.let {
                                val emailText = it.value
                                val bundle = Bundle()
                                bundle.putString("x-email", emailText)
                                callbacks!!.createFragmentWithArgs(4009, false, bundle)
                            }
                        } else {
                            submitProfile()
                        }
                    }
                }
            }
        }
        // Runs after every tap on the save item, including failed validation and a missing
        // profile.
        disableMenuBriefly()
        return true
    }

    override fun onStart() {
        super.onStart()
        helper.orderApi.accounts.addListenerWithHandler(sessionListener, mainHandler)
        // A profile fetch dropped by onStop is started again.
        if (fetchInterrupted && !profileLoading) {
            fetchInterrupted = false
            fetchProfile()
        }
    }

    override fun onStop() {
        super.onStop()
        helper.orderApi.accounts.removeListener(sessionListener)
        // Pending fetch and nickname requests are dropped when the screen stops. A dropped
        // profile fetch is restarted in onStart.
        if (profileLoading) {
            profileLoading = false
            fetchInterrupted = true
            helper.orderApi.repository.removeDashboardListener(profileLoadListener)
        }
        // clear rather than dispose, so the bag can take new requests after a restart.
        networkDisposables.clear()
    }
}
