/*
 * Shows a success dialog whose message and badge image come from its arguments, and reports
 * analytics for its view and clicks. bindContent reads the arguments and records a view event.
 * confirm records a click and then closes through the base class. onDialogReady records a share
 * click and passes the action to the host only when the arguments carry one.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.actions.ActionHandler
import app.listeners.DiscoverDialogFragment
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import org.koin.android.ext.android.inject
import quest.analytics.QuestAnalytics

class NewOrderSuccessDialogFragment : DiscoverDialogFragment() {

    override fun getContentLayoutId(): Int = layoutId

    private val layoutId = R.layout.dialog_new_order_success

    private lateinit var tvMessage: TextView

    private lateinit var ivBadge: ImageView

    /**
     * Set in onAttach only when the host context implements ActionHandler and cleared in onDetach;
     * while it is null, actions are dropped.
     */
    private var listener: ActionHandler? = null

    /**
     * Assigned in bindContent; confirm and onDialogReady read it, so they depend on bindContent
     * having run first.
     */
    private lateinit var challengeTitle: String

    private val viewModel by inject<QuestAnalytics>()

    override fun confirm() {
        viewModel.trackWinPopupAwesomeClick(challengeTitle)
        super.confirm()
    }

    override fun bindContent(view: View) {
        with(view) {
            tvMessage = view.findViewById(R.id.tvMessage)
            ivBadge = view.findViewById(R.id.ivBadge)
        }
        val arg = arguments
        // A missing title becomes an empty string, so the tracking calls always get a non-null
        // value.
        challengeTitle = arg?.getString("x-challenge-title").orEmpty()
        tvMessage.text = arg?.getCharSequence("x-msg")
        arg?.let {
            val resId = it.getInt("x-img")
            // Only -1 marks that no image resource was given.
            if (resId != -1) {
                GlideHelper
                    .withFragment(this)
                    .load(resId)
                    .into(ivBadge)
            }
        }
        arg?.let {
            // This request is issued after the resource request on the same ImageView, so when
            // both a URL and a resource are given, the URL image replaces the resource image.
            val imgUrl = it.getString("x-img-url")
            if (!imgUrl.isNullOrEmpty()) {
                GlideHelper
                    .withFragment(this)
                    .loadString(imgUrl)
                    .into(ivBadge)
            }
        }

        viewModel.trackDirectRewardPopupView(challengeTitle)
    }

    override fun onDialogReady() {
        arguments?.let {
            val action = it.getSerializable("x-action")
            if (action != null) {
                viewModel.trackWinPopupShareClick(challengeTitle)
                // The serializable argument is cast to Action, so any other stored type throws
                // here.
                listener?.handleAction(action as Action, null)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionHandler
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
