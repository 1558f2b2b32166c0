/*
 * Shows a quest's details from a LoyaltyProgress.Data passed as "x-rwd-data" and drives its
 * optional button through BadgesViewModel. bindContent binds the badge, description, progress text
 * and check mark, wires the button to send TapQuestButton, and observes the view model's effects.
 * A failure stops the button spinner, success sets it loading, and NoEffect logs the click,
 * forwards popupButtonAction to the host, then reports RESULT_OK to the target fragment or
 * dismisses. Cancel and confirm both dismiss and log the got-it event.
 */
package com.alsabex.selfcare.v2.badges

import actions.ActionHandler
import quest.analytics.QuestAnalytics
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import app.listeners.DiscoverDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * this dialog fragment is used to show quest information popup.
 */
class QuestInfoDialogFragment: DiscoverDialogFragment() {

    private var rewardData: LoyaltyProgress.Data? = null
    private lateinit var ivBadge: ImageView
    private lateinit var tvDesc: TextView
    private lateinit var tvProgress: TextView
    private lateinit var ivCheck: View
    private lateinit var ctaBtn: LoadingTextView
    private lateinit var challengeTitle: String
    private var listener: ActionHandler? = null
    val viewModel: QuestAnalytics by inject()
    val badgesViewModel: BadgesViewModel by viewModel()

    override fun getContentLayoutId(): Int = R.layout.dialog_quest_info

    override fun cancel() {
        // dismiss dialog fragment
        dismiss()
        viewModel.trackDescriptionGotItClick(challengeTitle)
    }

    override fun confirm() {
        // dismiss dialog fragment
        dismiss()
        viewModel.trackDescriptionGotItClick(challengeTitle)
    }

    override fun bindContent(view: View) {
        ivBadge = view.findViewById(R.id.ivBadge)

        tvDesc = view.findViewById(R.id.tvDesc)

        tvProgress = view.findViewById(R.id.tvProgress)

        // checkmark
        ivCheck = view.findViewById(R.id.ivCheck)

        ctaBtn = view.findViewById(R.id.ctaBtn)

        // Stored in the field because the effects observer reads it again when NoEffect arrives.
        rewardData = arguments?.getParcelable("x-rwd-data")

        // A missing argument throws IllegalStateException before any view is filled.
        val def = rewardData ?: throw IllegalStateException("data must not be null!")

        challengeTitle = def.title

        // badge image
        GlideHelper.withFragment(this).load(def.tileImage).into(ivBadge)

        // description
        tvDesc.visibility = if (def.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvDesc.text = def.description
        // progress
        tvProgress.text = def.progressionText
        // The check mark appears only when progressionValue is exactly 100; 99, for example,
        // leaves it hidden.
        ivCheck.visibility = if (def.progressionValue == 100) View.VISIBLE else View.GONE

        // The button's visibility follows whether popupButton is present. When it is absent, no
        // click handler is set.
        com.facebook.litho.SharedHelpers.setVisible(ctaBtn, def.popupButton != null)
        def.popupButton?.let { button ->
            ctaBtn.text = button.title
            ctaBtn.isEnabled = button.enabled
            ctaBtn.setOnClickListener {
                // The tap only sends TapQuestButton with the challenge id, button title and quest
                // title. The outcome arrives through the effects observed below.
                badgesViewModel.handleAction(BadgesViewModel.BadgesAction.TapQuestButton(def.challengeId, button.title, def.title))
            }
        }

        viewModel.trackChallengeDescPopupView(challengeTitle)

        badgesViewModel.effects.observe(this, Observer {
            when (it) {
                is BadgesViewModel.BadgesEffect.ShowFailure -> {
                    ctaBtn.setLoading(requireContext(), false)
                    // Only retryable failures show the try-again toast; other failures just stop
                    // the spinner.
                    if (it.retryable) {
                        Toast.makeText(requireContext(), getString(R.string.msg_try_again), Toast.LENGTH_LONG).show()
                    }
                }
                is BadgesViewModel.BadgesEffect.ShowSuccess -> {
                    ctaBtn.setLoading(requireContext(), true)
                }
                is BadgesViewModel.BadgesEffect.NoEffect -> {
                    ctaBtn.setLoading(requireContext(), false)
                    rewardData?.let {
                        viewModel.trackDescriptionButtonClick(it.popupButton?.title ?: "",
                            it.title, it.challengeId)
                    }
                    // The host receives popupButtonAction, which may be null, before the result is
                    // reported.
                    listener?.handleAction(rewardData?.popupButtonAction, null)
                    // report to the target fragment while it is still attached, otherwise just dismiss
                    val tf = targetFragment?.let {
                        // A target without a fragmentManager counts as detached, and this dialog
                        // then dismisses itself. An attached target gets RESULT_OK instead, and
                        // this dialog is not dismissed here.
                        if (it.fragmentManager != null) {
                            it
                        } else null
                    }
                    if (tf != null) {
                        tf.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                    } else {
                        dismiss()
                    }

                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hard cast throws ClassCastException on attach when the host is not an ActionHandler.
        this.listener = context as ActionHandler
    }

    companion object {
        const val REQUEST_CODE = 0
    }

}
