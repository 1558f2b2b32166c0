package com.alsabex.selfcare.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.network.canceltermination.TerminationApi
import disposables.DisposableBag
import extensions.add
import org.koin.android.ext.android.inject
import shop.analytics.SubscriptionToggleTracker
import termination.TerminationAdapter

/**
 * Screens 2050 (cancel a scheduled termination) and 2052 (claim a proactive-churn reward): loads
 * the win-back perks, lets the user pick one, and the button opens the dialog that claims it
 * (CancelClickListener). When the dialog reports the claim done (1031), the screen closes.
 */
class CancelTerminationFragment : Fragment() {

    private val service: TerminationApi by inject()
    private val tracker: SubscriptionToggleTracker by inject()
    private val disposables = DisposableBag()

    /** True on screen 2050, false on 2052 (proactive churn); kept across recreation. */
    var isCancelTermination = true
    var selectedPerk: String? = null
    var selectedPerkTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { isCancelTermination = it.getBoolean(KEY_CANCEL_TERMINATION, true) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_CANCEL_TERMINATION, isCancelTermination)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cancel_termination, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = view.findViewById<TextView>(R.id.header)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        val perkList = view.findViewById<RecyclerView>(R.id.perk_list)
        val button = view.findViewById<Button>(R.id.btn_cancel_termination)
        perkList.layoutManager = LinearLayoutManager(requireContext())
        button.setText(if (isCancelTermination) R.string.cancel_termination_button else R.string.proactive_churn_button)
        // The button opens the claim dialog only once a perk is picked.
        button.isEnabled = selectedPerk != null
        button.setOnClickListener(CancelClickListener(this))
        tracker.trackAutoRenewToggle(isCancelTermination)

        progress.visibility = View.VISIBLE
        disposables add service.fetchScreenData(
            if (isCancelTermination) PURPOSE_CANCEL_TERMINATION else PURPOSE_PROACTIVE_CHURN,
            { (rewards, title) ->
                progress.visibility = View.GONE
                header.text = title.orEmpty()
                perkList.adapter = TerminationAdapter({ perkTitle, perk ->
                    selectedPerk = perk
                    selectedPerkTitle = perkTitle
                    button.isEnabled = true
                    tracker.trackNotifyToggle(isCancelTermination)
                }, rewards.orEmpty())
            },
            {
                progress.visibility = View.GONE
                header.setText(R.string.dialog_error_message_unknown)
            })
    }

    /** Reports one of the screen's events (InstrumentationMapper) for this screen. */
    fun logEvent(event: (SubscriptionToggleTracker, Boolean) -> Unit) = event(tracker, isCancelTermination)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both dialogs answer 1031 once the perk is claimed: this screen is done.
        if (requestCode == 1396 && resultCode == 1031) activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    companion object {
        private const val KEY_CANCEL_TERMINATION = "is_cancel_termination"
        /** reward_purpose of rewards/winback/promotion for each screen. */
        const val PURPOSE_CANCEL_TERMINATION = "cancel_termination"
        const val PURPOSE_PROACTIVE_CHURN = "proactive_churn"
    }
}
