/*
 * Lets the user choose a passport activation date and start the activation. onViewCreated reads
 * the required arguments (passport id, countries text and expiry instant), seeds the view model
 * and wires the buttons. The calendar icon and its label both open a DatePickerDialog limited to
 * the span between now and the expiry. A picked date is kept locally so the picker reopens on it,
 * shown in the date label, and pushed to the view model. Activation state changes go to a
 * DialogObserver, and "later" finishes the host activity.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogActionClickListener
import com.alsabex.selfcare.ui.dialog.discount.DialogObserver
import sphere.analytics.AnalyticsTracker
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import app.datetime.formatWithPattern
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar

/**
 * Date picker for passport activation
 */
class SphereActivatePassportFragment : MVVMBaseFragment() {

    override fun getScreenViewName(): String = "SphActivatePassport"
    override fun getTagName(): String = "SphActivatePassport"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are mandatory; a screen opened without them throws here rather than showing
        // half-filled data.
        val bundle = arguments ?: throw IllegalStateException("Expecting extras, found none")
        val passportId = bundle.getString("x-passport-id")
        getViewModel().passportId = passportId
        requireView().findViewById<TextView>(R.id.tvRoam).let { textView ->
            textView.text = bundle.getString("x-countries")
        }
        // A missing or non-Instant value throws here. The picker reads activationExpiry, so this
        // must be set before the calendar clicks are wired below.
        activationExpiry = bundle.getSerializable("x-exp-date") as Instant
        view.findViewById<Button>(R.id.bActivate).setOnClickListener(DialogActionClickListener(9, this))
        view.findViewById<TextView>(R.id.tvLater).setOnClickListener { requireActivity().finish() }
        view.findViewById<TextView>(R.id.tvDate).let { dateTextView ->
            val date = ZonedDateTime.now()
            // Until the user picks a date, the label shows today, formatted as for example "Mon,
            // 03 Jun".
            dateTextView.text = date.formatWithPattern(dateFormat)
        }
        // No data is fetched for this screen, so the loading flags are set straight to their
        // finished values.
        getViewModel().initialLoading.value = false
        getViewModel().isLoaded.value = true
        getViewModel().isFirstLoad.value = false
        // The activation's outcome closes this screen and opens its result screen (12020).
        getViewModel().state.observe(viewLifecycleOwner, DialogObserver(this, 3))
        view.findViewById<ImageView>(R.id.ivCalendar).setOnClickListener { selectActivationDate() }
        view.findViewById<TextView>(R.id.tvCalendar).setOnClickListener { selectActivationDate() }

        tracker.trackScreenView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sphere_activate_passport, container, false)
        return bindView(inflater, view, container, getViewModel())
    }

    override fun getViewModel(): SphereActivatePassportViewModel {
        return activateViewModel
    }

    private fun selectActivationDate() {
        // Get Current Date
        val c = Calendar.getInstance()
        // Reopens the picker on the last picked day. Calendar months are zero-based, so June
        // (monthValue 6) is stored as 5.
        selectedActivationDate?.let { activationDate ->
            c[activationDate.year, activationDate.monthValue - 1] = activationDate.dayOfMonth
        }
        val listener = { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            // Display Selected date in TextView
            var tgtDateTime = ZonedDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0, 0, utcZone)
            // Picking today keeps the current time instead of midnight
            if (Duration.between(tgtDateTime, LocalDate.now(utcZone).atStartOfDay(utcZone)).toDays() == 0L) {
                AppLogger.debug("Today is the selected day! passing full DateTime")
                tgtDateTime = ZonedDateTime.now(utcZone)
            }
            AppLogger.log("Selected date: $tgtDateTime")
            selectedActivationDate = tgtDateTime
            val tvDate = requireView().findViewById<TextView>(R.id.tvDate)
            tvDate.text = tgtDateTime.formatWithPattern(dateFormat)
            getViewModel().date = tgtDateTime
        }
        // Launch Date Picker Dialog
        with(
            DatePickerDialog(
                requireContext(),
                THEME_DEFAULT,
                listener,
                c[Calendar.YEAR],
                c[Calendar.MONTH],
                c[Calendar.DAY_OF_MONTH]
            )
        ) {
            // The upper bound is the activation expiry and the lower bound is the current moment,
            // so past days cannot be chosen.
            this.datePicker.maxDate = activationExpiry.toEpochMilli()
            this.datePicker.minDate = Instant.now().toEpochMilli()
            this.show()
        }
    }

    companion object {
        /**
         * A theme id of 0 sets no explicit theme, so the dialog uses the context's default.
         */
        private const val THEME_DEFAULT = 0

        /** Opens the date picker of fragment's activation date (its calendar click). */
        fun openDeliveryDetails(fragment: SphereActivatePassportFragment) = fragment.selectActivationDate()
    }

    /**
     * Set in onAttach only when the context implements MapFragmentFactory; otherwise it stays null
     * and container returns null.
     */
    private var host: MapFragmentFactory? = null
    private val dateFormat = "EEE, dd MMM"
    /**
     * Stays null until the first pick, so the picker opens on today.
     */
    private var selectedActivationDate: ZonedDateTime? = null
    private val activateViewModel by viewModel<SphereActivatePassportViewModel>()
    val passportViewModel by sharedViewModel<SpherePassportViewModel>()
    private val tracker by inject<AnalyticsTracker>()

    // The names the activation's click and state handlers reach this screen's parts under.
    @get:JvmName("activateViewModel")
    val viewModel: SphereActivatePassportViewModel get() = activateViewModel
    /**
     * The tracker wrapper is built on first access only.
     */
    val injectedService = lazy { PassportActionTracker(tracker) }
    /** Opens the activation's result screen (12020) through the main screen. */
    val container: PassportResultHost? get() = host?.let { PassportResultHost(it) }
    /**
     * Picked days are built at midnight UTC, and "today" is judged in UTC, not in the device zone.
     */
    private val utcZone = ZoneId.of("UTC")
    /**
     * Assigned in onViewCreated from the "x-exp-date" argument; reading it earlier throws.
     */
    private lateinit var activationExpiry: Instant
}
