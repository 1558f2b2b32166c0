/*
 * Runs a network speed test screen and turns the view model's results into UI changes, analytics
 * events and a shareable image. onViewCreated wires the buttons to listener objects, subscribes to
 * the view model's Rx subjects and observes its LiveData. Each SpeedTestState is mapped to view
 * visibility, text, colour and animation settings. A test starts only after a coarse-location
 * check. A refusal shows a dialog whose result comes back through onActivityResult, which either
 * opens the app's settings page or starts the test anyway. Each Rx subscription stores a dispose
 * lambda in subscriptions, and onDestroyView runs and clears them so the handlers end with the
 * view.
 */
package com.alsabex.selfcare.v2.speedtest.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.cadapters.ContactClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.core.repository.CallbackAdapter
import com.alsabex.selfcare.core.repository.ConsumerMapper
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import com.alsabex.selfcare.dashboard.telco.viewmodel.DialogConstantConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.FaqConstantConsumer
import com.alsabex.selfcare.faq.article.ArticleClickListener
import com.alsabex.selfcare.ui.bills.BillsClickDispatcher
import com.alsabex.selfcare.ui.bills.ViewClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ProfileImageUtils
import app.databinding.FragmentSpeedTestBinding
import app.dialog.SphereMessageDialog
import toast.ToastHelper
import app.listeners.PositiveClickListener
import ui.map.MapFragmentFactory
import app.network3.DeviceUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.instrumentation.model.InstrumentationLogger
import app.diagnostics.SpeedTestData
import app.userprefs.CredentialsPreferences
import speedtest.viewmodel.SpeedTestViewModel

import java.io.InputStream
import java.util.Calendar

import kotlin.random.Random

/**
 * Fragment for the speed test page; all of its view wiring happens in onViewCreated, and
 * onDestroyView undoes the Rx part of it.
 */
class SpeedTestFragment : BaseFragment() {
    /**
     * Set in onAttach; stays null when the host context does not implement MapFragmentFactory, and
     * then the errorSubject handler navigates nowhere.
     */
    var navigator: MapFragmentFactory? = null
    /**
     * Supplies the stored phone number added to the result analytics event.
     */
    private val accountRepository: CredentialsPreferences by inject()
    val viewModel: SpeedTestViewModel by viewModel()
    /**
     * Assigned in onCreateView; onViewCreated and every observer read it, so they rely on that
     * order.
     */
    lateinit var binding: FragmentSpeedTestBinding
    /**
     * Dispose actions for the Rx subscriptions made in onViewCreated; running and clearing them in
     * onDestroyView stops a recreated view from stacking duplicate handlers on the same subjects.
     */
    private val subscriptions = mutableListOf<() -> Unit>()

    override fun getToolbarTitle(): String = getString(R.string.network_speed_test_title)
    override fun getScreenName(): String = SpeedTestFragment::class.java.simpleName
    override fun getTagName(): String = SpeedTestFragment::class.java.simpleName

    /**
     * Logs a click event for the given string resource, nested under the speed test page id; used
     * by sharing, diagnosis navigation and clickTrackingSubject.
     */
    fun trackClick(labelResId: Int) {
        InstrumentationLogger
            .logResourceEvent(
                resourceString = labelResId,
                actionType = UserAction.click,
                identifierType = ViewIdentifierType.uuid,
                identifierHierarchy = listOf(R.string.speed_test_page_id),
            )
    }

    /**
     * newInstance passes args through unchanged, null included, as the fragment's arguments.
     */
    object Factory {
        @JvmStatic
        fun newInstance(args: Bundle?): SpeedTestFragment {
            val f = SpeedTestFragment()
            f.arguments = args
            return f
        }
    }

    /** Opens the network diagnosis (2023), which sums up the plan, data, connection and speed. */
    fun openSummary() = viewModel.errorSubject.onNext(2023)

    /**
     * Builds the share image in three stages: decode the asset template, draw speed, unit and
     * status on a mutable copy, then save it to a uri and hand that to the share helper. If the
     * asset cannot be decoded nothing is shared; if drawing throws, the undrawn template is shared
     * instead.
     */
    fun shareToInstagram() {
        trackClick(R.string.speed_test_share_to_ig)

        // Only the context's assets are used here, so any Context works despite the variable name.
        val activity = requireContext()

        // Load template from assets; failures to close the stream are ignored
        var stream: InputStream? = null
        // The try is an expression: it yields the decoded bitmap, or null when opening or decoding
        // throws.
        val template = try {
            stream = activity.assets.open("ic_speed_test_ig.png")
            BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            null
        } finally {
            try {
                stream?.close()
            } catch (e: Exception) {
            }
        }

        // Draw speed text on template; on failure the plain template is shared
        val finalBitmap = template?.let {
            try {
                // Drawing on a Canvas needs a mutable bitmap, so the template is copied with its
                // own config and the copy is drawn on.
                it.copy(it.config, true).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    // Missing LiveData values fall back to 0f, drawn as "0.00", and to an empty
                    // message.
                    drawSpeed(canvas, viewModel.speedPercent.value ?: 0f)
                    drawUnit(canvas, getString(R.string.network_speed_test_download_unit))
                    drawMessage(canvas, viewModel.statusText.value ?: "")
                }
            } catch (e: Exception) { it }
        }

        // The current time in milliseconds gives each share its own file name; sharing and the
        // dialog happen only when saveBitmapToUri returns a non-null uri.
        finalBitmap?.let { bitmap ->
            val fileName = "file_" + Calendar.getInstance().timeInMillis + ".jpeg"
            ProfileImageUtils.saveBitmapToUri(context, bitmap, fileName)?.let { uri ->
                ToastHelper.shareToInstagram(requireContext(), uri)
                showDelightDialog(getToolbarTitle(), false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSpeedTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only the Rx subscriptions need manual disposal; LiveData observers registered with
     * viewLifecycleOwner are removed by the lifecycle. Disposing before super stops handlers that
     * touch binding or requireContext once the view is gone.
     */
    override fun onDestroyView() {
        subscriptions.forEach { it() }
        subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Receives the result of the explanation dialog, which is targeted at this fragment with
     * REQUEST_OPEN_SETTING. The dialog is first found by tag and dismissed. RESULT_OK opens this
     * app's system settings page, RESULT_CANCELED starts the test without the permission, and any
     * other code only dismisses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_OPEN_SETTING) {
            // The tag must match the one passed to showDialog in onRequestPermissionsResult.
            val fragmentByTag = fragmentManager?.findFragmentByTag("SphereDialogFragment")
            if (fragmentByTag != null) {
                (fragmentByTag as DialogFragment).dismiss()
            }
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The "package" scheme with this app's package name makes the
                        // details-settings action open this app's page.
                        this.data = Uri.fromParts("package", this@SpeedTestFragment.requireContext().packageName, null)
                    }
                    startActivity(intent)
                }

                Activity.RESULT_CANCELED -> viewModel.startTest()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that does not implement MapFragmentFactory leaves navigator null
        // instead of throwing.
        navigator = context as? MapFragmentFactory
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Android delivers empty results when the request is interrupted; nothing happens then.
        // Only coarse location's result is read, found by name: results may come in another order.
        if (requestCode == REQUEST_NETWORK_PERMISSION && grantResults.isNotEmpty()) {
            // A granted coarse-location result starts the test; any other result shows the
            // explanation dialog below.
            if (grantResults[permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)] == PackageManager.PERMISSION_GRANTED) {
                viewModel.startTest()
            } else {
                // Params only gathers the strings; they are then copied into a Bundle under these
                // keys, and builder.extras is merged last, so an extra with the same key replaces
                // them.
                val builder = SphereMessageDialog.Builder.Params()
                builder.title = getString(R.string.network_diagnosis_permission_title)
                builder.message = getString(R.string.network_diagnosis_permission_message)
                builder.positiveLabel = getString(R.string.network_diagnosis_permission_primary)
                builder.negativeLabel = getString(R.string.network_diagnosis_permission_secondary)
                val dialog = SphereMessageDialog()
                val args = Bundle()
                args.putString("x_title", builder.title)
                args.putString("x_pos_btn", builder.positiveLabel)
                args.putString("x_neg_btn", builder.negativeLabel)
                args.putString("x-msg", builder.message)
                args.putAll(builder.extras)
                dialog.arguments = args
                // Routes the dialog's result to onActivityResult with REQUEST_OPEN_SETTING, where
                // it is dismissed by the same "SphereDialogFragment" tag.
                dialog.setTargetFragment(this, REQUEST_OPEN_SETTING)
                DialogAndCacheHelpers.showDialog(this, dialog, "SphereDialogFragment")
            }
        }
    }

    /**
     * Sets up listeners, subscriptions and observers each time a view is created, then logs the
     * page-view event after all of them are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClevertapUtils.pushEvent(R.string.ct_help_speedtest_viewed, null)
        binding.actionButton.setOnClickListener(ContactClickListener(10, this))
        binding.rightImage.setOnClickListener(FragmentActionClickListener(9, this))
        binding.leftImage.setOnClickListener(ViewClickListener(8, this))
        binding.secondaryButton.setOnClickListener(BillsClickDispatcher(9, this))
        binding.tertiaryButton.setOnClickListener(ArticleClickListener(9, this))
        binding.primaryButton.setOnClickListener(PositiveClickListener(4, this))
        viewModel
            .apply {
                // Each startTestSubject emission requests a location, with
                // SpeedTestLocationCallback holding this fragment to receive the result.
                startTestSubject.subscribe(
                    FaqConstantConsumer(
                        {
                            AsyncLocationManager(requireContext())
                                .requestLocation(SpeedTestLocationCallback(this@SpeedTestFragment))
                        },
                        21,
                    ),
                ).let { d -> subscriptions.add { d.dispose() } }
                // Emissions must be Int resource ids, such as the one openSummary sends; the click
                // is logged before navigator opens the fragment for that id.
                errorSubject.subscribe(ConsumerMapper({ resId ->
                    resId as Int
                    trackClick(R.string.speed_test_run_diagnosis)
                    navigator?.createFragment(resId, true)
                }, 18)).let { d -> subscriptions.add { d.dispose() } }
                // Gates a test on coarse location: if it is already granted the test starts at
                // once. Otherwise coarse and fine are both requested, and
                // onRequestPermissionsResult checks only the coarse answer.
                completeSubject.subscribe(DialogConstantConsumer({
                    if (ToastHelper.hasPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    ) {
                        viewModel.startTest()
                    } else {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                            ),
                            REQUEST_NETWORK_PERMISSION,
                        )
                    }
                }, 19)).let { d -> subscriptions.add { d.dispose() } }
                // Emissions are string resource ids, each logged as a click under the page id.
                clickTrackingSubject.subscribe(CallbackAdapter({ uuid -> trackClick(uuid as Int) }, 23))
                    .let { d -> subscriptions.add { d.dispose() } }
                // Builds the result event's properties. networkType and download are always
                // present. number is added only when a phone number is stored, and latitude and
                // longitude each only when non-null, so one coordinate can be logged without the
                // other.
                resultSubject.subscribe(com.alsabex.quilt.repo.CallbackAdapter({ result ->
                    result as SpeedTestData
                    val number = accountRepository.phoneNumber
                    val networkType = DeviceUtils.getNetworkType(context)
                    val properties = HashMap<String, String>()
                    number?.let { properties.put("number", it) }
                    properties.put("networkType", networkType)
                    properties.put("download", result.download.toString())
                    result.location?.let { l ->
                        val latitude = l.latitude?.toDouble()?.toString()
                        if (latitude != null) {
                            properties.put("latitude", latitude)
                        }
                    }
                    result.location?.let { l ->
                        val longitude = l.longitude?.toDouble()?.toString()
                        if (longitude != null) {
                            properties.put("longitude", longitude)
                        }
                    }
                    InstrumentationLogger
                        .logResourceEvent(
                            resourceString = R.string.speed_test_results,
                            actionType = UserAction.speedTest,
                            identifierType = ViewIdentifierType.uuid,
                            actionData = properties,
                        )
                }, 17)).let { d -> subscriptions.add { d.dispose() } }

                // Maps each state to views. captionText shows the error message only for
                // ErrorMessage, and title and action button only for Idle. rightImage shows for
                // Completed, Cancelled or ErrorMessage, leftImage for Running or Progress, and
                // badge and buttons only for Completed. INVISIBLE keeps each view's space, so the
                // layout does not shift between states.
                state.observe(viewLifecycleOwner) { speedTestState ->
                    val isError = speedTestState is SpeedTestViewModel.SpeedTestState.ErrorMessage
                    if (isError) {
                        binding.captionText.visibility = View.VISIBLE
                        binding.captionText.text = getString(
                            (speedTestState as SpeedTestViewModel.SpeedTestState.ErrorMessage).messageRes,
                        )
                    } else {
                        binding.captionText.visibility = View.INVISIBLE
                        // Clearing the text as well as hiding it leaves no stale error message
                        // behind for the next ErrorMessage state.
                        binding.captionText.text = ""
                    }
                    if (speedTestState is SpeedTestViewModel.SpeedTestState.Idle) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.actionButton.visibility = View.VISIBLE
                    } else {
                        binding.titleText.visibility = View.INVISIBLE
                        binding.actionButton.visibility = View.INVISIBLE
                    }
                    val isCompleted = speedTestState is SpeedTestViewModel.SpeedTestState.Completed
                    binding.rightImage.visibility =
                        if (isCompleted ||
                            speedTestState is SpeedTestViewModel.SpeedTestState.Cancelled ||
                            isError
                        ) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    val isRunning = speedTestState is SpeedTestViewModel.SpeedTestState.Running

                    binding.leftImage.visibility =
                        if (isRunning || speedTestState is SpeedTestViewModel.SpeedTestState.Progress) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    if (isCompleted) {
                        binding.badgeText.visibility = View.VISIBLE
                        binding.buttonContainer.visibility = View.VISIBLE
                    } else {
                        binding.badgeText.visibility = View.INVISIBLE
                        binding.buttonContainer.visibility = View.INVISIBLE
                    }
                    // leftImage is visible during Progress but can be pressed only while Running.
                    binding.leftImage.isEnabled = isRunning
                    // animationView is nullable in the binding, so the animation steps are skipped
                    // when the layout has no such view.
                    binding.animationView?.let { animation ->
                        when {
                            speedTestState is SpeedTestViewModel.SpeedTestState.Running -> {
                                animation.setMaxFrame(35)
                                // A repeat count of -1 loops without end, so the animation keeps
                                // cycling up to frame 35 for as long as the test runs.
                                animation.repeatCount = -1
                                animation.playAnimation()
                            }

                            speedTestState is SpeedTestViewModel.SpeedTestState.Progress -> {
                                // Progress lifts the frame cap, plays once to the end and adds a
                                // SpeedTestAnimationListener carrying this state and the
                                // animation.
                                animation.setMaxProgress(1f)
                                animation.repeatCount = 0
                                animation.addAnimatorListener(
                                    SpeedTestAnimationListener(
                                        this@SpeedTestFragment,
                                        speedTestState,
                                        animation,
                                    ),
                                )
                            }

                            speedTestState is SpeedTestViewModel.SpeedTestState.Idle ||
                                speedTestState is SpeedTestViewModel.SpeedTestState.Cancelled ||
                                speedTestState is SpeedTestViewModel.SpeedTestState.ErrorMessage -> {
                                // Idle, Cancelled and ErrorMessage restore the frame-35 cap and
                                // reset the repeat count to 0, replacing the endless loop set for
                                // Running.
                                animation.setMaxFrame(35)
                                animation.repeatCount = 0
                            }

                            else -> {}
                        }
                    }
                    val completed = speedTestState as? SpeedTestViewModel.SpeedTestState.Completed
                    completed?.speedTier?.let { data ->
                        val arrayId = data.arrayResId
                        // Picks a random message from the speed tier's typed array. getResourceId
                        // returns the -1 default for an entry without a resource, and the item > 0
                        // check skips it. The array is recycled whether or not a message is
                        // posted.
                        val ta = resources.obtainTypedArray(arrayId)
                        val item = ta.getResourceId(Random.nextInt(ta.length()), -1)
                        if (item > 0) {
                            val speed = completed.progress
                            // Figure filled into the randomly picked result message
                            val value = when (item) {
                                // With speed 20, less_than_25_mbps_a gets 64.0 / 20 = 3.2. With
                                // speed 50, less_than_25_mbps_b gets 37500, more_than_25_mbps_b
                                // gets 46.875, more_than_25_mbps_c gets 0.0016,
                                // more_than_25_mbps_f gets 3125 and more_than_25_mbps_e gets 625.
                                // Any other message gets 0.0.
                                R.string.less_than_25_mbps_a -> 64.0 / speed
                                R.string.less_than_25_mbps_b -> speed * 60.0 / 0.08
                                R.string.more_than_25_mbps_b -> speed * 60.0 / 64.0
                                R.string.more_than_25_mbps_c -> 0.08 / speed
                                R.string.more_than_25_mbps_f -> (speed * 5f) / 0.08
                                R.string.more_than_25_mbps_e -> speed / 0.08
                                else -> 0.0
                            }
                            // postValue queues the update, so badgeText changes through the
                            // statusText observer after this observer returns; shareToInstagram
                            // later draws the same text.
                            viewModel.statusText.postValue(
                                requireContext().getString(item, value),
                            )
                        }
                        ta.recycle()
                    }

                    val footer = binding.footerText
                    // The footer shows only for Completed. When isNotOnMobileData is true it shows
                    // the not-on-mobile-data text in uiErr; otherwise it shows the download speed
                    // title in circlesBlackLight.
                    if (completed != null) {
                        val footerContext = footer?.context
                        val available = DeviceUtils.isNotOnMobileData(footerContext)
                        if (footer != null && footerContext != null) {
                            footer.visibility = View.VISIBLE
                            footer.text =
                                if (available) {
                                    footerContext.getString(R.string.network_speed_test_not_on_mobile_data)
                                } else {
                                    footerContext.getString(R.string.network_speed_test_download_speed_title)
                                }
                            footer.setTextColor(
                                ContextCompat.getColor(
                                    footerContext,
                                    if (available) R.color.uiErr else R.color.circlesBlackLight,
                                ),
                            )
                        }
                    } else {
                        footer?.visibility = View.INVISIBLE
                    }

                    binding.messageText?.apply {
                        // Completed states with a speed tier colour the speed figure with the
                        // tier's colour; every other state uses circlesBlackLight_t60.
                        val colorResId = completed?.speedTier?.colorResId ?: R.color.circlesBlackLight_t60
                        this.setTextColor(ContextCompat.getColor(this.context, colorResId))
                    }
                }

                speedPercent.observe(viewLifecycleOwner) {
                    // Always two decimals, for example 7.5 becomes "7.50". String.format uses the
                    // default locale, so the decimal separator can be a comma.
                    binding.messageText.text = String.format("%.2f", it)
                }
                statusText.observe(viewLifecycleOwner) { binding.badgeText.text = it }
                // The values are View visibility constants; one flag drives both icons together.
                buttonVisibility.observe(viewLifecycleOwner) {
                    binding.closeIcon.visibility = it
                    binding.iconView.visibility = it
                }
                progressVisibility.observe(viewLifecycleOwner) { binding.secondaryButton.visibility = it }
                secondaryVisibility.observe(viewLifecycleOwner) { binding.tertiaryButton.visibility = it }
                resultVisibility.observe(viewLifecycleOwner) { binding.primaryButton.visibility = it }
            }

        InstrumentationLogger
            .logResourceEvent(
                resourceString = R.string.speed_test_page_id,
                actionType = UserAction.viewLoaded,
                identifierType = ViewIdentifierType.uuid,
            )
    }

    /**
     * The two request codes keep the permission answer (onRequestPermissionsResult) apart from the
     * explanation dialog's result (onActivityResult).
     */
    companion object {
        private const val REQUEST_NETWORK_PERMISSION = 123
        private const val REQUEST_OPEN_SETTING = 234

        /**
         * Draws the unit 80 px high, centred horizontally by its measured width, with the baseline
         * at 47% of the height, just below the speed's 42%. On a canvas 1080 wide with text 200
         * wide, x = 540 - 100 = 440; integer division drops odd half pixels.
         */
        private fun drawUnit(canvas: Canvas, text: String) {
            // Draw unit label
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                textSize = 80f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }.also { paint ->
                val bounds = Rect()
                paint.getTextBounds(text, 0, text.length, bounds)
                canvas.drawText(text, (canvas.width / 2 - bounds.width() / 2).toFloat(), canvas.height * 0.47f, paint)
            }
        }

        /**
         * Draws the speed 196 px high with the same two-decimal format as the screen, centred like
         * the unit, with the baseline at 42% of the height.
         */
        private fun drawSpeed(canvas: Canvas, speed: Float) {
            // Draw speed value
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                textSize = 196f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }.also { paint ->
                val result = String.format("%.2f", speed)
                val bounds = Rect()
                paint.getTextBounds(result, 0, result.length, bounds)
                canvas.drawText(result, (canvas.width / 2 - bounds.width() / 2).toFloat(), canvas.height * 0.42f, paint)
            }
        }

        /**
         * Wraps the message to 65% of the canvas width, centred within that box. The box starts at
         * 30% of the width and 60% of the height; for 1080 px that is 702 px wide from x = 324.
         * The translate is not undone, so this call must stay last among the drawing steps.
         */
        private fun drawMessage(canvas: Canvas, message: String) {
            // Draw message text
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                textSize = 42f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }.also { paint ->
                val layout = StaticLayout.Builder
                    .obtain(message, 0, message.length, paint, (canvas.width * 0.65).toInt())
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(3f, 1.2f)
                    .build()
                canvas.translate(canvas.width * 0.3f, canvas.height * 0.6f)
                layout.draw(canvas)
            }
        }
    }
}
