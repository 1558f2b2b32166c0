/*
 * Shows a popup for a directly awarded badge. bindContent fills the message and badge image from
 * the fragment arguments and logs a view event. confirm logs a tap before the base confirm runs,
 * and onDialogReady passes an optional serialized action to the host. The host activity is kept as
 * listener between onAttach and onDetach. challengeTitle is set in bindContent and is used by all
 * three analytics calls.
 */
package com.alsabex.selfcare.v2.badges

import actions.ActionHandler
import quest.analytics.QuestAnalytics
import android.content.Context
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import app.listeners.DiscoverDialogFragment
import org.koin.android.ext.android.inject

/**
 * this dialog fragment is used to show badge win popup for direct awarded rewards.
 */
class DirectRewardDialogFragment: DiscoverDialogFragment() {

    private val viewModel: QuestAnalytics by inject()

    override fun getContentLayoutId(): Int = R.layout.dialog_direct_reward

    private lateinit var tvMessage: TextView
    private lateinit var ivBadge: HeartBeatImageView
    private var listener: ActionHandler? = null
    private lateinit var challengeTitle: String

    override fun onDialogReady() {
        // forward the attached action, if any, to the host
        arguments?.getSerializable("x-action")?.let {
            // Runs only when an "x-action" argument exists. challengeTitle must already be set by
            // bindContent, and the action is dropped if no host listener is attached.
            viewModel.trackWinPopupShareClick(challengeTitle)
            listener?.handleAction(it as Action, null)
        }
    }

    override fun confirm() {
        viewModel.trackWinPopupAwesomeClick(challengeTitle)
        super.confirm()
    }

    override fun bindContent(view: View) {
        tvMessage = view.findViewById(R.id.tvMessage)
        ivBadge = view.findViewById(R.id.ivBadge)

        challengeTitle = arguments?.getString("x-challenge-title") ?: ""
        // message
        tvMessage.text = arguments?.getCharSequence("x-msg")
        // badge image resource
        arguments?.let {
            val resId = it.getInt("x-img")
            // A value of -1 means there is no drawable to load. The URL load below runs afterwards
            // into the same view.
            if (resId != -1) {
                GlideHelper.withFragment(this).load(resId).into(ivBadge)
            }
        }
        // also take image url
        arguments?.let {
            val imgUrl = it.getString("x-img-url")
            if (!imgUrl.isNullOrEmpty()) {
                GlideHelper.withFragment(this).load(imgUrl).into(ivBadge)
            }
        }

        viewModel.trackDirectRewardPopupView(challengeTitle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves listener null when the host is not an ActionHandler.
        this.listener = context as? ActionHandler
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

}
