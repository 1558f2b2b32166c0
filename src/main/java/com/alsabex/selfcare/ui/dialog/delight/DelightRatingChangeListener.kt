/*
 * Reacts to rating changes in DelightRatingDialog. It switches the dialog's ConstraintLayout
 * between a low-rating feedback layout and a high-rating store layout with an animated transition,
 * then fills in the texts. Texts come from the dialog's remote response for the chosen star count,
 * falling back to the dialog's own strings. Both text views and both buttons receive the same
 * strings, and visibility decides which pair the user sees.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.view.View
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.delight.pojo.Star
import androidx.transition.TransitionManager
import logging.AppLogger

/**
 * dialog supplies the texts, response and views to update; root is the layout whose constraints
 * are rewritten on each change.
 */
class DelightRatingChangeListener(val dialog: DelightRatingDialog, val root: ConstraintLayout) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(bar: RatingBar, rating: Float, fromUser: Boolean) {
        val constraints = ConstraintSet()
        // Cloning first keeps all other constraints of root unchanged, so applying the set alters
        // only the visibilities set below.
        constraints.clone(root)
        // Must run before applyTo so the visibility change is animated; a null transition uses the
        // default one.
        TransitionManager.beginDelayedTransition(root, null)
        // Ratings of 4 or less, including 0, show the feedback path with comments, feedback button
        // and bad text.
        if(rating <= 4){
            constraints.setVisibility(R.id.after_rate_awesome_text, View.GONE)
            constraints.setVisibility(R.id.rate_button_feedback, View.VISIBLE)
            constraints.setVisibility(R.id.comments, View.VISIBLE)
            constraints.setVisibility(R.id.after_rate_bad_text, View.VISIBLE)
            constraints.setVisibility(R.id.after_rate_awesome_text, View.GONE)
            constraints.setVisibility(R.id.rate_button_playstore,View.GONE)
            constraints.applyTo(root)
        }
        // Ratings above 4 show the store button and awesome text; a rating of 4.5 lands here,
        // while the text lookup below truncates it to 4.
        if(rating > 4){
            constraints.setVisibility(R.id.after_rate_awesome_text, View.VISIBLE)
            constraints.setVisibility(R.id.rate_button_playstore,View.VISIBLE)
            constraints.setVisibility(R.id.rate_button_feedback, View.GONE)
            constraints.setVisibility(R.id.comments, View.GONE)
            constraints.setVisibility(R.id.after_rate_bad_text, View.GONE)
            constraints.applyTo(root)
        }
        // Fallbacks used when the remote response has no text for the chosen rating
        val lowStar = Star(dialog.feedbackButtonText, dialog.lowStarText)
        val midStar = Star(dialog.feedbackButtonText, dialog.badText)
        val highStar = Star(dialog.declareLoveText, dialog.awesomeText)
        // toInt truncates, so 4.5 picks the fourStar texts, and 0 or any value outside 1 to 5
        // takes the oneStar branch.
        val star = when(rating.toInt()) {
            1 -> dialog.response?.oneStar ?: lowStar
            2 -> dialog.response?.twoStar ?: lowStar
            3 -> dialog.response?.threeStar ?: midStar
            4 -> dialog.response?.fourStar ?: midStar
            // Five stars prefer defaultStar over fiveStar, and use the built-in store texts if
            // neither exists.
            5 -> dialog.response?.defaultStar ?: dialog.response?.fiveStar ?: highStar
            else ->  dialog.response?.oneStar ?: lowStar
        }
        // Each text view and each button gets the same value, so whichever ones the constraints
        // made visible show the chosen text.
        dialog.afterRateBadText.text = star.ratingText
        dialog.afterRateAwesomeText.text = star.ratingText
        dialog.feedbackBtn.text = star.submitButtonText
        dialog.rateOnMarketBtn.text = star.submitButtonText
        AppLogger.withTag("DelightRatingDialog").log("Rating: $rating")
    }
}
