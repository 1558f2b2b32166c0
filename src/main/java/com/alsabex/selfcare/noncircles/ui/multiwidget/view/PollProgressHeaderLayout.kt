/*
 * Shows poll progress with a segmented bar, a count label, a Lottie marker and a completion label,
 * all inflated from one layout. Callers set totalCount and completedCount and then call
 * updateProgress, which toggles the completion label, positions the marker and rewrites the count.
 * Setting the counts alone redraws nothing.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import animation.NoOpAnimatorListener
import app.ui.widgets.SegmentAnimationStarter
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.au.R
import ui.binding.TextViews

class PollProgressHeaderLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0) {
    private val completedText: TextView
    private val marker: LottieAnimationView
    val progressView: PollProgressView
    private val progressCountText: TextView

    var totalCount = 0
    var completedCount = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_poll_progress_header, this)

        completedText = findViewById(R.id.tvCompleted)
        marker = findViewById(R.id.ivMarker)
        progressView = findViewById(R.id.ppv)
        progressCountText = findViewById(R.id.tvNumProgress)
    }

    fun updateProgress() {
        // A 0-of-0 poll does not count as complete here, so the marker animation does not play.
        if (completedCount == totalCount && completedCount != 0) {
            with(marker) {
                playAnimation()
                addAnimatorListener(object : NoOpAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        TextViews.setVisibleIf(completedText, true)
                    }
                })
            }
        }
        else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            completedText.visibility = View.INVISIBLE
        }

        // Example: with width 300 and bar height 20, a complete poll gives 290, which pulls the
        // marker back by half the bar height. 0 of 0 also takes this branch.
        val updateMarker = { width: Float ->
            val translationX = if (completedCount == totalCount) width - progressView.height / 2f else width
            marker.translationX = translationX
        }
        progressView.post(SegmentAnimationStarter(progressView, totalCount, updateMarker))

        // totalCount fills the first format argument and completedCount the second.
        val numProgress = context.getString(R.string.fmt_poll_progress, totalCount, completedCount)
        progressCountText.text = numProgress
    }
}
