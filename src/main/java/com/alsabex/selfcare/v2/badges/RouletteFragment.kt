/*
 * Shows a spin-to-win wheel whose slices are the reward titles passed in the arguments, and
 * presets it to land on the benefit being claimed. A press of the primary button sends a claim
 * through RouletteViewModel. SuccessState starts the spin and fills in the result text. The
 * wheel's rotate callback then dispatches ResetAction, and IdleState reveals the result and
 * notifies the target fragment. Because benefit is cleared on success, the next press sends a null
 * request, which comes back as EmptyState and pops the fragment.
 */
package com.alsabex.selfcare.v2.badges

import actions.ActionHandler
import quest.analytics.QuestAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.RouletteView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import app.error.ErrorMapper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rewards.ClaimRequest

class RouletteFragment : MVVMBaseFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private var listener: ActionHandler? = null
    val viewModel: RouletteViewModel by viewModel()
    val tracker by inject<QuestAnalytics>()

    private lateinit var rouletteView: RouletteView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    lateinit var primaryButton: Button
    private lateinit var bragButton: Button
    private lateinit var resultGroup: Group

    private lateinit var benefits: ArrayList<RewardBenefit>
    /**
     * The benefit to claim. It is set from the arguments and cleared to null after a successful
     * claim, which turns the next primary press into a close.
     */
    var benefit: RewardBenefit? = null
    var action: Action? = null
    lateinit var challengeId: String
    lateinit var challengeTitle: String
    /**
     * Set when a claim error maps to REWARD_NOT_AVAILABLE. It gates the close in onActivityResult.
     */
    private var rewardNotAvailable: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement ActionHandler, in which case the brag button
        // does nothing.
        listener = context as? ActionHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bindView(
            inflater,
            inflater.inflate(R.layout.fragment_roulette, container, false),
            container,
            viewModel
        )
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consume all touch events
        view.isClickable = true

        rouletteView = view.findViewById(R.id.vRoulette)
        titleView = view.findViewById(R.id.tvTitle)
        descView = view.findViewById(R.id.tvDesc)
        primaryButton = view.findViewById(R.id.btnPrimary)
        bragButton = view.findViewById(R.id.btnBragOnIG)
        resultGroup = view.findViewById(R.id.grpResult)

        primaryButton.setOnClickListener {
            // The button stays disabled until the next state arrives, since the observer
            // re-enables it for every state. This keeps a second press from sending a second
            // claim.
            primaryButton.isEnabled = false
            // With benefit present this builds a ClaimRequest from its id and challengeId. After a
            // success benefit is null, so the request is null and the view model answers with
            // EmptyState.
            viewModel.dispatch(
                RouletteViewModel.ViewAction.SpinAction(benefit?.let { ClaimRequest(it.id, challengeId) })
            )
        }

        rouletteView.setPieRotateListener {
            it.toInt().also {
                // Each rotate callback moves the view model to IdleState, which is what reveals
                // the result after the spin.
                viewModel.dispatch(RouletteViewModel.ViewAction.ResetAction)
            }
        }

        bragButton.setOnClickListener {
            // action is set only in SuccessState, and this button is made visible only when action
            // is non-null.
            listener?.handleAction(action!!, null)
        }

        // Each required argument throws if it is missing. The also call returns the non-null
        // value, so the throw runs only for null.
        requireArguments().getString("x-challenge-id")?.also { challengeId = it } ?: throw IllegalArgumentException("ChallengeId must not be null")
        requireArguments().getString("x-challenge-title")?.also { challengeTitle = it } ?: throw IllegalArgumentException("ChallengeTitle must not be null")
        requireArguments().getParcelable<RewardBenefit>("x-benefit")?.also { benefit = it } ?: throw IllegalArgumentException("Benefit must not be null")
        requireArguments().getParcelableArrayList<RewardBenefit>("x-benefit-list")?.also { benefits = it } ?: throw IllegalArgumentException("Benefits must not be null")

        benefits.run {
            // indexOf compares with equals. For benefits [A, B, C] and benefit B, targetIdx is 1,
            // and because toPie keeps list order, slice 1 is B.
            indexOf(benefit!!).let { targetIdx ->
                if (targetIdx == -1) throw IllegalArgumentException("Target benefit not found")
                toPie().also {
                    rouletteView.setData(it)
                    rouletteView.setPredeterminedNumber(targetIdx)
                }
            }
        }

        tracker.trackNonDirectRewardPopupView(challengeTitle)

        // The initial ErrorState, which carries no error, runs the setup branch: the result is
        // hidden and the button text is set to spin.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            primaryButton.isEnabled = true
            when (state) {
                is RouletteViewModel.ViewState.ErrorState -> {
                    state.error?.also {
                        context?.run {
                            val error = ErrorMapper.fromThrowable(this, it)
                            showExceptionDialog(error)
                            if (error.message == "REWARD_NOT_AVAILABLE") rewardNotAvailable = true
                        }
                        // Clearing the error stops the dialog from reappearing when the same state
                        // is delivered again to a new observer.
                        state.error = null
                    }
                    resultGroup.visibility = View.GONE
                    primaryButton.setText(R.string.btn_spin)
                }
                is RouletteViewModel.ViewState.SuccessState -> {
                    benefit = null
                    primaryButton.visibility = View.INVISIBLE
                    // Starts the spin from the wheel's current angle. The button stays invisible
                    // until IdleState.
                    rouletteView.spinToTarget(rouletteView.angle, DEFAULT_CODE)
                    primaryButton.setText(R.string.btn_awesome)
                    titleView.text = state.response.benefit.title
                    descView.text = state.response.benefit.disclaimer
                    action = state.response.benefit.action

                    tracker.trackSpinClick(challengeTitle, state.response.benefit.title)
                }
                is RouletteViewModel.ViewState.IdleState -> {
                    primaryButton.visibility = View.VISIBLE
                    if (action != null) {
                        bragButton.visibility = View.VISIBLE
                    }
                    resultGroup.visibility = View.VISIBLE

                    // Reports RESULT_OK to the target fragment once the result is on screen.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                }
                is RouletteViewModel.ViewState.EmptyState -> {
                    tracker.trackSpinWinAwesomeClick(challengeTitle)
                    // Reached on the press after a win, when the request was null.
                    fragmentManager?.popBackStackImmediate()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen closes and reports RESULT_OK to the target fragment only for a RESULT_OK
        // reply with request code 57005 after a REWARD_NOT_AVAILABLE error.
        if (requestCode == 57005 && resultCode == Activity.RESULT_OK && rewardNotAvailable) {
            fragmentManager?.popBackStackImmediate()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK,null)
        }
    }

    override fun getViewModel(): BaseViewModel<*> = viewModel
    override fun getTagName(): String = RouletteFragment::class.java.simpleName
    override fun getTitle(): String = getTagName()
    override fun getToolbarTitle(): String = getString(R.string.title_spin_n_win)

    /**
     * Maps each benefit to a slice labelled with its title, keeping list order so the indexes
     * match benefits.
     */
    private fun List<RewardBenefit>.toPie(): ArrayList<RouletteView.PieItem> {
        return ArrayList<RouletteView.PieItem>().also {
            forEach { benefit ->
                it.add(RouletteView.PieItem(benefit.title))
            }
        }
    }
}
