/*
 * Drives the card dashboard screen: it observes the shared home view model's dashboard and card
 * data and turns them into the visibility, enabled state and text of the action cards and labels.
 * Each button click is forwarded as a fixed command code through sendCommand. A bottom sheet
 * reports its collapsed or expanded state back to the view model and logs transaction-list clicks.
 * The fragment's params carry one-shot requests, a "next" destination and tutorial cards, and each
 * key is removed once acted on so it is not repeated. A tutorial dialog is shown only while the
 * fragment is visible, and its result comes back through onActivityResult.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.onboarding.TutorialDialogFragment
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.SphereDashboardBaseBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import sphere.analytics.CardTopupTracker
import sphere.analytics.CardTransactionTracker
import ui.map.MapFragmentFactory

class SphereDashboardFragment : BaseFragment() {
    /**
     * Set in onAttach by a safe cast of the host, so it is null when the host is not a
     * MapFragmentFactory, and every call through it is then skipped.
     */
    var navigator: MapFragmentFactory? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity see the same dashboard,
     * card and bottomSheetVisible data.
     */
    val homeViewModel: SphereHomeViewModel by sharedViewModel()
    // The names the dashboard's actions reach the navigator and the view model under.
    val mapFragmentFactory get() = navigator
    val viewModel get() = homeViewModel
    val cardService: CardTopupTracker by inject()
    private val instrumentationService: CardTransactionTracker by inject()
    /**
     * Assigned in onCreateView, so any access before the view is created throws.
     */
    lateinit var binding: SphereDashboardBaseBinding

    override fun getTagName(): String? {
        return "SphereDashboardFragment"
    }

    override fun getScreenViewName(): String? {
        return ""
    }

    /**
     * Only "passport" leads anywhere; any other non-null "next" value is just removed, and a
     * missing key leaves the params untouched.
     */
    override fun onParamsChanged() {
        var params = params
        params?.let{
            val next = params?.getString("next")
            if(next != null){
                when(next){
                    "passport" -> navigator?.createFragmentWithArgs(12018,false, null)
                }
                // Re-reads the params so the key is removed from the current bundle and the
                // request does not fire on the next change.
                params = getParams()
                params?.run {
                    remove("next")
                }
            }
        }
    }

    /**
     * Called both from the dashboard observer and from setUserVisibleHint, so the dialog appears
     * on whichever comes later once the fragment is visible and cards are present.
     */
    private fun showTutorialDialog() {
        if (!userVisibleHint) return
        params.getParcelableArrayList<Parcelable>("tutorial_cards")?.let { list ->
            val tutorialFragment = TutorialDialogFragment()
            val extra = Bundle()
            extra.putParcelableArrayList("tutorial_cards", list)
            tutorialFragment.setArguments(extra)
            // Request code 1006 routes the dialog's result to onActivityResult below.
            tutorialFragment.setTargetFragment(this, 1006)
            DialogAndCacheHelpers.showDialog(this, tutorialFragment, "TutorialDialogFragment")
            // Removing the cards makes the tutorial show once per set of cards, even though this
            // method runs on every dashboard update.
            params.remove("tutorial_cards")
        }
    }

    val currentCardType: Card.Type?
        get() = homeViewModel.card.value?.type

    private fun bindCardClickListener() {
        binding.secondActionCard.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5000)
        }
        binding.secondActionCard.isClickable = true
    }

    /**
     * Only a RESULT_OK for 1006 dismisses the dialog, and only if it is still found under its tag;
     * other request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1006) {
            val fragment: Fragment? = fragmentManager?.findFragmentByTag("TutorialDialogFragment")
            if (resultCode == Activity.RESULT_OK && fragment != null) {
                val dialog = fragment as DialogFragment
                dialog.dismiss()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SphereDashboardBaseBinding.inflate(inflater, container, false)
        labelActions(binding)
        // Bound to the view lifecycle, so updates stop when the view is destroyed; a null or
        // unavailable dashboard leaves the widgets as they were.
        homeViewModel.dashboard.observe(viewLifecycleOwner, { dashboard: Dashboard? ->
            if (dashboard != null && dashboard.isAvailable) {
                // The actions layout appears only when fulfilment failed, while the first action
                // is usable only once fulfilment completed.
                binding.actionsLayout.setVisibility(if (dashboard.status == Dashboard.Status.FULFILLMENT_FAILED) View.VISIBLE else View.GONE)
                binding.firstActionCard.isEnabled = dashboard.status == Dashboard.Status.FULFILLMENT_COMPLETED
                binding.thirdActionCard.isEnabled = dashboard.isThirdActionEnabled
                showTutorialDialog()
                var amount: String? = null
                if (dashboard.balance != null) amount = dashboard.balance.format(false)
                binding.subtitleText.setText(amount)
                var code: String? = null
                if (dashboard.forex != null && dashboard.forex.currency != null) code = dashboard.forex.currency.code
                binding.footerText.setText(code)
                binding.titleText.setText(dashboard.title)
            }
        })
        homeViewModel.card.observe(viewLifecycleOwner, { card: Card? ->
            binding.sphereCard.setCard(card)
            // Shown for virtual cards and for deleted ones of any type.
            binding.firstActionCard.setVisibility(if (card!!.type == Card.Type.VIRTUAL || card.status == Card.Status.DELETED) View.VISIBLE else View.GONE)
            binding.secondActionCard.isEnabled = when (card.status) {
                Card.Status.DELETED, Card.Status.LOCKED -> false
                else -> true
            }
            // While a CVV is present, the second action becomes a countdown label with no
            // listener; it is re-armed in the else branch once the card arrives without one.
            if (card.cvv != null) {
                binding.secondActionCard.setOnClickListener(null)
                val remainingMillis = card.cvv?.remainingMillis ?: 0L
                // getString needs the fragment to be attached.
                if (isAdded) {
                    // Whole seconds left, counting the one in progress
                    val remainingSeconds = (remainingMillis + 999) / 1000
                    // Minutes are taken within the hour: 61500 ms gives 62 seconds, shown as 1 and
                    // 2; 3700 seconds shows as 1 and 40, dropping the hour.
                    binding.secondActionCard.setText(getString(R.string.countdown_mins_seconds, (remainingSeconds % 3600 / 60).toInt(), (remainingSeconds % 60).toInt()))
                }
                binding.secondActionCard.setClickable(false)
            } else {
                bindCardClickListener()
                binding.secondActionCard.setText(getString(R.string.sphere_card_action_cvv))
                binding.secondActionCard.setClickable(true)
            }
            binding.secondaryActionButton.isEnabled = card.status == Card.Status.ACTIVE
            // Any type other than PHYSICAL is counted as VIRTUAL, and a view is tracked on every
            // card emission, not once per screen.
            if (card.type === Card.Type.PHYSICAL) {
                cardService.trackDashboardView(CardType.PHYSICAL)
            } else {
                cardService.trackDashboardView(CardType.VIRTUAL)
            }
        })

        binding.footerText.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5010)
        }
        // Binds the second action up front so it works before any card has been delivered.
        bindCardClickListener()
        binding.firstActionCard.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5002)
        }
        binding.thirdActionCard.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5003)
        }
        binding.secondaryActionButton.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5004)
        }
        binding.fourthActionCard.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5005)
        }
        binding.primaryActionButton.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5006)
        }
        return binding.root
    }

    /**
     * The sheet cannot be hidden and starts collapsed, so only collapse and expand are handled;
     * other states change nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        behavior.setHideable(false)
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // postValue delivers asynchronously, so observers see the flag on a later
                        // main-thread pass.
                        homeViewModel.bottomSheetVisible.postValue(true)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // With no card loaded yet the click is not tracked, but visibility is
                        // still posted.
                        val type = currentCardType
                        if (type != null) {
                            if (type === Card.Type.PHYSICAL) {
                                instrumentationService.trackTransactionListClick(CardType.PHYSICAL)
                            } else {
                                instrumentationService.trackTransactionListClick(CardType.VIRTUAL)
                            }
                        }
                        homeViewModel.bottomSheetVisible.postValue(false)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
        Log.w("BottomSheetBehavior", "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.")
        // Keep this callback as the only one
        behavior.setBottomSheetCallback(callback)
        // LiveData observers registered in onCreateView deliver only once the view lifecycle
        // starts, after this line, so showTutorialDialog reads params taken from the arguments.
        params = arguments
        binding.sphereCard.actionButton.setOnClickListener {
            sendCommand(this@SphereDashboardFragment, 5001)
        }
    }

    /**
     * Retries the tutorial each time visibility changes, since showTutorialDialog returns early
     * while the fragment is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        showTutorialDialog()
    }

    companion object {
        const val placeholder = 0
    }
}
