/*
 * Shows a milestone message with an image built from fragment arguments. bindContent sets the
 * text, loads a drawable resource unless its id is -1, then loads an image URL into the same view
 * if one is present, and logs a description-view event. confirm runs the base confirm first and
 * then logs the tap under the stored title.
 */
package com.alsabex.selfcare.v2.badges

import quest.analytics.QuestAnalytics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import app.listeners.DiscoverDialogFragment
import org.koin.android.ext.android.inject

/**
 * this dialog fragment is used to show a milestone message with an image.
 */
class MilestonesInfoDialogFragment: DiscoverDialogFragment() {
    override fun getContentLayoutId(): Int = R.layout.dialog_sphere_image

    private val viewModel: QuestAnalytics by inject()

    private lateinit var challengeTitle: String

    override fun bindContent(view: View) {
        // This key uses an underscore, unlike the hyphenated keys below. A missing title becomes
        // an empty string.
        challengeTitle = arguments?.getString("x_title") ?: ""
        // message content
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = arguments?.getCharSequence("x-msg")
        // image resource
        val ivImageContent = view.findViewById<ImageView>(R.id.ivContent)
        arguments?.let {
            val imgResId = it.getInt("x-img")
            if (imgResId != -1) {
                GlideHelper.withFragment(this).load(imgResId).into(ivImageContent)
            }
        }
        // load image url
        arguments?.let {
            val imgUrl = it.getString("x-img-url")
            if (!imgUrl.isNullOrEmpty()) {
                GlideHelper.withFragment(this).load(imgUrl).into(ivImageContent)
            }
        }

        viewModel.trackChallengeDescPopupView(challengeTitle)
    }

    override fun confirm() {
        super.confirm()
        viewModel.trackDescriptionGotItClick(challengeTitle)
    }
}
