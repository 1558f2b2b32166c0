/*
 * Builds a fullscreen, swipeable intro. onCreate reads parallel resource arrays, packs each index
 * into a Bundle and wraps it in an IntroPageFragment added to the HorizontalPager, which the dots
 * controller and indicator then follow. Only the last page shows the footer, whose get-started
 * button re-runs checkPermissions and opens the registration screen once the phone-state
 * permission is granted or not required. checkPermissions also asks for notification permission on
 * newer Android versions. A phone-state denial reported to onRequestPermissionsResult or
 * onActivityResult leads to a dialog that offers settings or closing, and a logout flag in the
 * launching intent adds an error dialog.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import app.instrumentation.model.InstrumentationLogger
import app.ui.counter.PagerItemFragment
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.widget.HorizontalPager
import com.alsabex.selfcare.ui.widget.PagerController
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import extensions.isActivityInstrumentationMode
import java.util.Arrays
import timber.log.Timber

class SplashAnimationActivity : BaseFragmentActivity() {

    val TAG = "SplashAnimationActivity"

    /**
     * Passed with the notification permission request and matched in onRequestPermissionsResult,
     * where a denial is only logged.
     */
    val NOTIFICATION_REQUEST_CODE = 999

    /**
     * Matched in onActivityResult, which reads the permission again when that request code comes
     * back, ignoring the result code.
     */
    val PHONE_STATE_REQUEST_CODE = 1013

    /**
     * These views stay null until onCreate looks them up, so later code reaches them through safe
     * calls.
     */
    var viewPager: HorizontalPager? = null
    var pagerController: PagerController? = null
    var dotsIndicator: DotsIndicator? = null

    var swipeMoreText: TextView? = null
    var buyPlanButton: Button? = null
    var loginButton: Button? = null
    var termsText: TextView? = null

    /**
     * Renders one intro page from its Bundle and runs onCompleted when the page's get-started
     * button is pressed.
     */
    class IntroPageFragment(parent: Activity,
                            bundle: Bundle,
                            val onCompleted: () -> Unit) : PagerItemFragment(parent, bundle) {
        override fun createView(): ViewGroup {
            // The !! means inflater must already be set when createView runs.
            val view = inflater!!.inflate(R.layout.fragment_splash_animation, null) as ViewGroup

            val ivGetstartedBg = view.findViewById<ImageView>(R.id.ivGetstartedBg)
            val introGetstartedImage = view.findViewById<ImageView>(R.id.intro_getstarted_image)
            val introTitleText = view.findViewById<TextView>(R.id.intro_title_text)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(introTitleText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            val introSubtitleText = view.findViewById<TextView>(R.id.intro_subtitle_text)
            val introSubtitleText2 = view.findViewById<TextView>(R.id.intro_subtitle_text2)
            val rlSubTitle2 = view.findViewById<RelativeLayout>(R.id.rlSubTitle2)
            val getstartedFooter = view.findViewById<FrameLayout>(R.id.intro_footer)
            val getstartedButton = view.findViewById<Button>(R.id.get_started_layout_button)
            val iconImageView = view.findViewById<ImageView>(R.id.get_started_icon)

            // A missing icon key yields -1, and the other int keys read below yield 0.
            iconImageView.setImageResource(bundle.getInt(ICON_KEY, -1))
            ivGetstartedBg?.apply { setImageResource(bundle.getInt("intro_image_bg_id")) }
            introGetstartedImage
                    .setImageResource(bundle.getInt("intro_image_id"))
            introTitleText.text = bundle.getString("intro_title_text")
            val subTitle = bundle.getString("intro_subtitle_text")
            val coloredSubTitle: String? = bundle.getString("subtitle_colored")
            // An empty or missing subtitle hides the view with INVISIBLE, which keeps its space so
            // page layouts stay aligned.
            if (subTitle?.isNotEmpty() == true) {
                introSubtitleText.visibility = View.VISIBLE
                if (coloredSubTitle?.isNotEmpty() == true) {
                    // Each ';'-separated piece is coloured at its first occurrence only, and
                    // pieces not found are skipped; for "Save more with Plan" with "Save;Plan",
                    // spans cover 0–4 and 15–19.
                    val coloredList = coloredSubTitle.split(";")
                    val text = SpannableString(subTitle)
                    coloredList.forEach {
                        val index = subTitle.indexOf(it)
                        if (index >= 0) {
                            val span = ForegroundColorSpan(ContextCompat.getColor(activity.applicationContext, R.color.circlesSeconday_01))
                            text.setSpan(span, index, index + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    introSubtitleText.text = text
                } else {
                    introSubtitleText.text = subTitle
                }
            } else {
                introSubtitleText.visibility = View.INVISIBLE
            }
            val subTitle2 = bundle.getString("intro_subtitle_text2")
            if (subTitle2?.isNotEmpty() == true) {
                introSubtitleText2.text = subTitle2
                rlSubTitle2.visibility = View.VISIBLE
            } else {
                rlSubTitle2.visibility = View.INVISIBLE
            }
            // onCreate sets this flag only for the last page, so only that page shows the footer.
            getstartedFooter.visibility =
                    if (bundle.getBoolean(IS_SHOW_FOOTER_KEY)) View.VISIBLE else View.INVISIBLE

            getstartedButton.setOnClickListener { onCompleted() }

            return view
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because a feature can't be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_animation)

        // logout message handling.
        val isUserLoggedOut = intent.getBooleanExtra("logout_user", false)
        // The OK action is empty, and the dialog can't be cancelled, so the user must press OK to
        // dismiss it.
        if (isUserLoggedOut) {
            DialogUtils.createDialogWithResIds(
                this,
                R.string.dialog_error_message_user_invalid_header,
                R.string.dialog_error_message_user_invalid,
                { },
                null,
                R.string.ok,
                0
            ).apply {
                setCancelable(false)
            }.show()
        }

        viewPager = this.findViewById(R.id.horizontal_viewpager)
        pagerController = this.findViewById(R.id.horizontal_pager_controller)
        dotsIndicator = this.findViewById(R.id.dots_indicator)
        swipeMoreText = this.findViewById(R.id.swipe_more_text)
        buyPlanButton = findViewById(R.id.bBuyMobilePlan)
        loginButton = findViewById(R.id.bLogin)
        termsText = findViewById(R.id.tVTermsCondition)

        // These arrays are read in parallel by page index, and titles decides the page count, so
        // the subtitle arrays need at least as many entries as titles.
        val images = resources.obtainTypedArray(R.array.getstarted_images_bg)
        val ivImages = resources.obtainTypedArray(R.array.getstarted_images)
        val titles = resources.getStringArray(R.array.getstarted_titles)
        val subTitles = resources.getStringArray(R.array.getstarted_subtitles)
        val subTitles2 = resources.getStringArray(R.array.getstarted_subtitles2)
        val icons = resources.obtainTypedArray(R.array.getstarted_icon)
        val coloredSubtitles = resources.getStringArray(R.array.getstarted_subtitles1_colored)

        // With three titles this is 2, so only the page at index 2 gets the footer.
        val lastPageIndex = titles.lastIndex

        titles.forEachIndexed { index: Int, element: String ->
            viewPager?.apply {
                val bgResId: Int = images.getResourceId(index, -1)
                val imageResId: Int = ivImages.getResourceId(index, -1)
                val subTitle: String = subTitles[index]
                val subTitle2: String = subTitles2[index]
                // An empty coloured-subtitle array gives an empty string, and the fragment then
                // shows the plain subtitle.
                val coloredSubtitle: String = if(coloredSubtitles.isNullOrEmpty()) "" else coloredSubtitles[index] //TODO: check to change
                // An empty icon array gives 0 for every page, and so does a missing entry.
                val iconResId: Int = if (icons.length() == 0) 0 else icons.getResourceId(index, 0)
                val isShowFooter: Boolean = index == lastPageIndex

                // Runs on get-started and checks permissions again. Only when the phone-state
                // permission is granted or not required does it log, push the event, start the
                // registration screen and finish this activity, so that going back does not return
                // here.
                val completeFlowOnStart: () -> Unit = {
                    if (checkPermissions()) {
                        InstrumentationLogger.logEvent("b2dd800a-b496-45b1-afd6-ca18aa42fca3",
                                ViewIdentifierType.uuid, UserAction.click,
                                Arrays.asList("7c9e6a1d-5f36-491c-a091-670e1eed656c"))
                        ClevertapUtils.pushEvent(R.string.ct_events_get_started_click, null)
                        val i = Intent()
                        val packageName = getPackageName()
                        // The target is named by its class-name string within this package, so a
                        // wrong name fails only at startActivity.
                        i.setComponent(ComponentName(packageName, "com.alsabex.selfcare.RegistrationScreen"))
                        startActivity(i)
                        finish()
                    }
                }

                val argument = Bundle().apply {
                    putInt(INTRO_IMAGE_BG_ID, bgResId)
                    putInt(INTRO_IMAGE_ID, imageResId)
                    putString(INTRO_TITLE_TEXT, element)
                    putString(INTRO_SUBTITLE_TEXT, subTitle)
                    putString(INTRO_SUB_TITLE_TEXT2, subTitle2)
                    putString(SUBTITLE_COLORED, coloredSubtitle)
                    putInt(ICON_KEY, iconResId)
                    putBoolean(IS_SHOW_FOOTER_KEY, isShowFooter)
                }

                val introFragment =  IntroPageFragment(this@SplashAnimationActivity, argument, completeFlowOnStart)
                // Add the page and rebuild the adapter, keeping the current position
                HorizontalPager.registerPage(introFragment)
                val pageList = pages
                pageList.add(introFragment)
                // A new adapter is built on every loop pass with the whole page list, and the
                // position is kept in the static savedPosition across that swap.
                HorizontalPager.savedPosition = currentItem
                adapter = this.PagesAdapter(pageList)
                currentItem = HorizontalPager.savedPosition
            }
        }
        // The controller is bound to the pager and given its dot colours and sizes before the
        // pager is given the controller.
        pagerController?.apply {
            setPager(viewPager)
            selectedDotColor = ContextCompat.getColor(this@SplashAnimationActivity, R.color.white)
            unSelectedDotColor = ContextCompat.getColor(this@SplashAnimationActivity, R.color.white_translucent)
            dotRadius = 6
            dotSpacing = 10
        }

        viewPager?.apply {
            setPagerController(pagerController)
            this.setCurrentItem(0)
            setOnPageChangeListener(SplashPageChangeListener(this@SplashAnimationActivity))
        }
        // The typed arrays are released only after the loop, because each page's resource ids were
        // already copied into its Bundle.
        images.recycle()
        ivImages.recycle()
        icons.recycle()
        // The return value is ignored here; the call only shows the phone-state dialog or asks for
        // notifications at start-up.
        checkPermissions()

        val totalPagerCount = viewPager?.pages?.size ?: 0
        // With a single page there is nothing to swipe to, so the hint is removed with GONE.
        swipeMoreText?.visibility = if (totalPagerCount > 1) View.VISIBLE else View.GONE
        dotsIndicator?.setViewPager(viewPager as ViewPager)
        buyPlanButton?.setOnClickListener(SplashDialogClickDispatcher(0, this))
        loginButton?.setOnClickListener(SplashButtonClickDispatcher(0, this))

        // LinkMovementMethod makes links inside the terms text respond to taps.
        termsText?.movementMethod = LinkMovementMethod.getInstance()

        val serverOptionView: ServerOptionView = findViewById(R.id.sovOptions)

    }

    /**
     * Returns true when the telephony flag is off or READ_PHONE_STATE is already granted.
     * Otherwise it shows the explanation dialog and returns false. The notification request below
     * runs either way and does not change the result.
     */
    fun checkPermissions(): Boolean {
        val hasPhonePermission = if (FeatureFlags.getInstance().askTelephonyPermission() && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Timber.tag(TAG).d("Permissions has not been granted, requesting now!")
            // In instrumentation mode the dialog is skipped, but the result is still false.
            if (!isActivityInstrumentationMode) {
                MaterialAlertDialogBuilder(this)
                        .apply { setCancelable(true) }
                        .setMessage(R.string.read_phone_state_text)
                        .setPositiveButton(android.R.string.yes, SplashPhonePermissionListener(this))
                        .setNegativeButton(android.R.string.no, FinishActivityClickListener(this))
                        .show()
            }
            false
        } else {
            true
        }
        // Check android permission on notification
        val requestNotificationFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !NotificationManagerCompat.from(this).areNotificationsEnabled()
        // The check above is limited to API 33 and up, where POST_NOTIFICATIONS is a runtime
        // permission, and the request is only made when notifications are currently disabled.
        if (requestNotificationFlag && !isActivityInstrumentationMode) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_REQUEST_CODE)
        }
        return hasPhonePermission
    }

    /**
     * The !! makes a non-null activity a precondition. Yes goes to the settings listener with this
     * activity, and No goes to the finish listener.
     */
    fun showPhoneStateDeniedDialog(activity: Activity?) {
        MaterialAlertDialogBuilder(activity!!)
                .apply { setCancelable(true) }
                .setMessage(R.string.read_phone_state_disabled)
                .setPositiveButton(android.R.string.yes, SplashSettingsClickListener(activity, this))
                .setNegativeButton(android.R.string.no, DialogFinishClickListener(activity))
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PHONE_STATE_REQUEST_CODE -> {
                // The permission is read through the application instance, and the denied dialog
                // is shown again if it is still missing.
                if (ContextCompat.checkSelfPermission(AmApplication.instance, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    showPhoneStateDeniedDialog(this)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        Timber.tag(TAG).d("onRequestPermissionsResult")

        // Request code 0 is treated as the phone-state request. An empty grantResults, as from an
        // interrupted prompt, counts as denied and shows the denied dialog.
        if (requestCode == 0) {
            Timber.tag(TAG).d("Received dashboardResponse for Phone State permission request.")
            val isPermissionGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (!isPermissionGranted) {
                Timber.tag(TAG).d("Read Phone State permission was NOT granted.")
                showPhoneStateDeniedDialog(this)
            }
        } else if (requestCode == NOTIFICATION_REQUEST_CODE) {
            val isPermissionGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (!isPermissionGranted) {
                Timber.tag(TAG).d("Notifications permission was NOT granted.")
            }
        } else {
            // Codes this activity does not handle are passed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {

        /**
         * IntroPageFragment reads most of these keys as literal strings, so changing a value here
         * breaks those reads.
         */
        private const val INTRO_IMAGE_BG_ID = "intro_image_bg_id"
        private const val INTRO_IMAGE_ID = "intro_image_id"
        private const val INTRO_TITLE_TEXT = "intro_title_text"
        private const val INTRO_SUBTITLE_TEXT = "intro_subtitle_text"
        private const val INTRO_SUB_TITLE_TEXT2 = "intro_subtitle_text2"
        private const val SUBTITLE_COLORED = "subtitle_colored"
        private const val ICON_KEY = "icon_key"

        private const val IS_SHOW_FOOTER_KEY = "is_show_footer_key"
        /**
         * Equals the request code onRequestPermissionsResult treats as the phone-state request.
         */
        const val ZERO_CODE = 0
    }
}
