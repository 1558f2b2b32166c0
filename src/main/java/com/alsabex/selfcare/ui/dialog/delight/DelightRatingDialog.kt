/*
 * Rating dialog fragment that shows the header and title from remote config, lets the user pick
 * stars and ends through the close, feedback or store buttons. Each exit dismisses the dialog and
 * sends the rating, trigger, comments and phone number as JSON to AnalyticsTracker under that
 * exit's UUID. onResume and onPause save the termination action and a timestamp to
 * UserPreferences, and DelightDialogHelper reads them to space out later displays. onDismiss and
 * onPause notify the parent fragment through onActivityResult.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView

import androidx.compose.animation.core.AnalyticsHelpers
import androidx.constraintlayout.widget.ConstraintLayout

import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.delight.pojo.FireBaseResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.internal.bind.JsonTreeWriter
import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

import analytics3.AnalyticsTracker
import app.listeners.BaseDialogFragment
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences
import numbers.Rounding

import org.koin.android.ext.android.inject

import java.time.Instant

class DelightRatingDialog : BaseDialogFragment() {
    lateinit var afterRateAwesomeText: TextView
    lateinit var afterRateBadText: TextView
    var response: FireBaseResponse? = null
    /**
     * Reset to "none" in onResume and set to "cross" by the close buttons; saveDialogState
     * persists whatever it holds.
     */
    lateinit var userDismissAction: String
    lateinit var feedbackButtonText: String
    lateinit var lowStarText: String
    lateinit var badText: String
    lateinit var declareLoveText: String
    lateinit var awesomeText: String
    /**
     * Taken from the "action" argument and read by submitFeedback, so onCreate must set it before
     * any exit.
     */
    lateinit var actionType: String
    var enabled: Boolean = false
    lateinit var ratingBar: RatingBar
    lateinit var feedbackText: EditText
    lateinit var feedbackBtn: TextView
    lateinit var rateOnMarketBtn: TextView
    private val userPrefs: UserPreferences by inject()
    private val credPrefs: CredentialsPreferences by inject()
    val analyticsTrackerLazy: Lazy<AnalyticsTracker> = inject()
    private val analyticsTracker by analyticsTrackerLazy

    /**
     * Each exit maps to a fixed UUID that is passed to trackUuidClick.
     */
    enum class Action(val uuid: String) {
        CLOSE("83c0a712-b0be-489c-9d3b-f5634288a90d"),
        SUBMIT_APP_RATING("2fd55ec6-7612-4082-901d-dccc8479bcad"),
        FEEDBACK("e70d90cb-a961-46e4-9c8c-c7a4e69cfd38");
    }

    fun dismissWithAction(action: Action) {
        try {
            // Dismisses before reporting; any exception from either step is only printed.
            dialog?.dismiss()
            submitFeedback(action.uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the store page; when no app handles the market link nothing is launched, but the
     * dialog is still dismissed as SUBMIT_APP_RATING.
     */
    fun rateOnMarket() {
        buildViewIntent("market://details?id=" + requireContext().packageName)?.let { startActivity(it) }
        dismissWithAction(Action.SUBMIT_APP_RATING)
    }

    fun onCloseClicked() {
        dismissWithAction(Action.CLOSE)
        // Set after the dismiss call, so only a later saveDialogState call stores it.
        userDismissAction = "cross"
        AnalyticsHelpers.logEvent("delightDialogClosed", "Delight Dialog", "Delight Dialog Closed", "", 0)
        analyticsTracker.trackButtonClick(
            Item.AppRatingDismiss.getLocalizedText(requireContext()),
            Item.AppRatingPopup.getLocalizedText(requireContext())
        )
    }

    /**
     * Returns null for a null or empty URL, when the fragment has no context, or when no activity
     * resolves the VIEW intent.
     */
    fun buildViewIntent(url: String?): Intent? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        val packageManager = context?.packageManager
        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            return intent
        }
        return null
    }

    fun saveDialogState() {
        // Writes the two keys that DelightDialogHelper.shouldShowRating reads; the time stamped is
        // now, so each save restarts the wait.
        userPrefs.putString("delight_dialog_last_termination_action", userDismissAction, false)
        userPrefs.putLong(Instant.now().toEpochMilli(), "delight_dialog_last_shown_date")
    }

    fun submitFeedback(uuid: String) {
        val gson = Gson()
        // Stays null if reading any field fails, for example an uninitialized lateinit; the event
        // is then sent with JsonNull.
        var map: HashMap<String, Any>?
        try {
            val comments = feedbackText.text?.toString() ?: ""
            val stars = Rounding.roundToInt(ratingBar.rating)
            map = HashMap()
            map["rating"] = stars
            map["trigger"] = actionType
            map["enabled"] = enabled
            map["comments"] = comments
            // The user's phone number from CredentialsPreferences keys the report.
            map["unique_key"] = credPrefs.phoneNumber
            map["version"] = "7.11.0-AU"
        } catch (e: Exception) {
            e.printStackTrace()
            map = null
        }
        val json: JsonElement? = if (map == null) {
            JsonNull.INSTANCE
        } else {
            val writer = JsonTreeWriter()
            GsonInstrumentation.toJson(gson, map, map.javaClass, writer)
            writer.get()
        }
        if (json != null) {
            analyticsTracker.trackUuidClick(uuid, json)
            // A rating that rounds to zero still sends the UUID event but no submitted event.
            if (Rounding.roundToInt(ratingBar.rating) > 0) {
                val stars = Rounding.roundToInt(ratingBar.rating)
                AnalyticsHelpers.logEvent("delightDialogSubmitted", "Delight Dialog", "Delight Dialog Submitted", "$stars stars", 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // These arguments come from DelightDialogHelper.showRatingDialog. With no arguments,
            // actionType stays unset and response stays null, so the header and title fall back to
            // string resources.
            actionType = arguments.getString("action") ?: "none"
            enabled = arguments.getBoolean("enabled")
            response = arguments.getParcelable<FireBaseResponse>("data") ?: FireBaseResponse()
        }
        // Style 1 is DialogFragment.STYLE_NO_TITLE. Because the dialog is not cancelable, back
        // presses and outside touches do nothing, and the buttons are the only exits.
        setStyle(1, R.style.DialogStyle)
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_delight_rate, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells the parent fragment the dialog was dismissed; onPause sends the same request code
        // with a different result code.
        parentFragment?.onActivityResult(100000001, 100100001, null)
    }

    override fun onPause() {
        // Saves before the parent is notified and before super.onPause.
        saveDialogState()
        parentFragment?.onActivityResult(100000001, 100100002, null)
        super.onPause()
    }

    override fun onResume() {
        // Each resume stamps the shown time with action "none"; after a close tap, the save in
        // onPause can overwrite it with "cross".
        userDismissAction = "none"
        saveDialogState()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeButton: View = view.findViewById(R.id.close)
        val closeErrorButton: View = view.findViewById(R.id.close_button_error)
        val constraintLayout: ConstraintLayout = view.findViewById(R.id.root)
        val headerText: TextView = view.findViewById(R.id.header)
        val rateText: TextView = view.findViewById(R.id.rate_text)
        feedbackText = view.findViewById(R.id.comments)
        ratingBar = view.findViewById(R.id.rating_bar)
        feedbackBtn = view.findViewById(R.id.rate_button_feedback)
        rateOnMarketBtn = view.findViewById(R.id.rate_button_playstore)
        afterRateAwesomeText = view.findViewById(R.id.after_rate_awesome_text)
        afterRateBadText = view.findViewById(R.id.after_rate_bad_text)
        feedbackButtonText = getString(R.string.delight_dialog_submit_feedback)
        declareLoveText = getString(R.string.delight_dialog_declare_love)
        lowStarText = getString(R.string.delight_dialog_low_star_text)
        badText = getString(R.string.delight_dialog_bad_text)
        awesomeText = getString(R.string.delight_dialog_awesome_text)
        feedbackBtn.setOnClickListener {
            dismissWithAction(Action.FEEDBACK)
        }
        closeButton.setOnClickListener {
            onCloseClicked()
        }
        closeErrorButton.setOnClickListener {
            onCloseClicked()
        }
        rateOnMarketBtn.setOnClickListener {
            rateOnMarket()
        }
        ratingBar.setOnRatingBarChangeListener { bar, rating, fromUser ->
            TransitionManager.beginDelayedTransition(constraintLayout)
            // Feedback is allowed only once the rating rounds above zero.
            feedbackBtn.isEnabled = Rounding.roundToInt(rating) > 0
            // The chosen stars show the store path or the feedback path with that star's texts.
            DelightRatingChangeListener(this, constraintLayout).onRatingChanged(bar, rating, fromUser)
        }
        // Null config fields fall back to string resources.
        headerText.text = response?.header ?: getString(R.string.delight_dialog_header)
        rateText.text = response?.title ?: getString(R.string.delight_dialog_rate)
        if (rateText.text.isNullOrEmpty()) {
            // An empty title, even after the fallback, is reported to New Relic as a custom event.
            NewRelic.recordCustomEvent("DelightDialogRateTextEmptyContent", emptyMap())
        }
        AnalyticsHelpers.logEvent("delightDialogShown", "Delight Dialog", "Delight Dialog Shown", "", 0)
        analyticsTracker.trackAppRating()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
