/*
 * Base RecyclerView holder for one poll card. It sizes the card from the screen width, and preBind
 * then loads the poll's background image, sets the footer, share button and upcoming panel from
 * the poll state, and decides whether to show the onboarding overlay. After that preBind calls the
 * subclass's onBind and records a view event. The tracker, image loader, preferences and vote
 * callback are taken from the adapter at construction. preBind must run before anything reads poll
 * or glide, since both are lateinit and assigned only there.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.analytics.poll.PollGameTracker
import app.listeners.ActionClickListener
import app.userprefs.UserPreferences
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.discover.polls.model.State
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import widget.multi.MultiWidgetContract

abstract class AbsPollViewHolder(
    view: View,
    adapter: PollGameRecyclerViewAdapter
) : RecyclerView.ViewHolder(view) {
    val context: Context = itemView.context
    /**
     * Image-request factory assigned on each preBind; reading it before the first preBind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var glide: () -> AppRequestManager
    val analytics: PollGameTracker = adapter.instrumentation
    /**
     * preBind loads the poll background into this view: directly when it is an ImageView,
     * otherwise through BackgroundTarget as the view's background.
     */
    val shareView = itemView.findViewById<View>(R.id.poll_share_view)
    val titleView: TextView? = itemView.findViewById<TextView>(R.id.tvPollTitle)
    val bottomText: TextView? = itemView.findViewById<TextView>(R.id.poll_bottom_text)
    val upcomingView: View? = itemView.findViewById<View>(R.id.ncl_poll_upcoming)
    val shareButton: Button? = itemView.findViewById<Button>(R.id.poll_share_btn_result)
    val upcomingSubtitle: TextView? = itemView.findViewById<TextView>(R.id.ncl_poll_upcoming_subtitle)
    val participantsView: TextView? = itemView.findViewById<TextView>(R.id.poll_participants)
    val submitterName: TextView? = itemView.findViewById<TextView>(R.id.submitter_name)
    val onboardingView: View? = itemView.findViewById<View>(R.id.ncl_poll_onboarding)
    val onboardingButton: View? = itemView.findViewById<View>(R.id.ncl_poll_onboarding_button)

    init {
        itemView.findViewById<View>(R.id.ncl_poll_suggest_onboarding_overlay)
    }

    val votedGroup: Group? = itemView.findViewById<Group>(R.id.gPollVoted)

    lateinit var poll: Poll
    val imageLoader: MultiWidgetContract = adapter.widgetHost
    val settings: UserPreferences = adapter.userPreferences
    val onVote: (PollChoiceAdapter.Vote) -> Unit = adapter.onPollChoiceClick
    var isVotingEnabled: () -> Boolean = adapter.isOnboaring

    init {
        val screenWidth = ViewUtils.getScreenWidth(context)
        // Height follows width: (screen width − 32dp) × 1.5385. For example, a 1080px screen where
        // 32dp is 96px gives (1080 − 96) × 1.5385 ≈ 1513px.
        itemView.layoutParams.height = ((screenWidth - ViewUtils.dpToPx(context, 32f)) * 1.5385f).toInt()
    }

    /**
     * Stores false under the onboarding key so the check in preBind keeps the overlay hidden on
     * later binds too.
     */
    fun hideOnboarding() {
        onboardingView!!.visibility = View.GONE
        val onboardingVisible = { false }
        settings.putBoolean("is_onboarding_polling_game_visible", false)
    }

    fun preBind(glide: () -> AppRequestManager, poll: Poll, position: Int) {
        this.poll = poll
        this.glide = glide
        // Placeholder and error both use the upcoming background drawable, so a failed load still
        // shows that image.
        glide()
            .load(this.poll.bgImgUrl)
            .placeholder(R.drawable.polling_game_upcoming_bg)
            .error(R.drawable.polling_game_upcoming_bg)
            .apply {
                if(shareView is ImageView){
                    into(shareView)
                }else{
                    into(BackgroundTarget(shareView))
                }
            }
        val pollSettings = this.poll.settings
        // A null settings object counts as not MARKETING, so the state setup runs. Marketing polls
        // skip the footer, share, counter and onboarding setup and get only the background, onBind
        // and tracking.
        if (pollSettings?.type != PollType.MARKETING) {
            val state = this.poll.state

            // ACTIVE shows the countdown and a share-question button. UPCOMING hides the share
            // button and shows the upcoming panel. Any other state shows the share-results button.
            when (state) {
                State.ACTIVE -> {
                    bottomText!!.visibility = View.VISIBLE
                    upcomingView!!.visibility = View.GONE
                    shareButton!!.visibility = View.VISIBLE
                    shareButton.setText(R.string.poll_share_question)

                    val timeLeft = this.poll.timeLeft
                    val full = context.getString(R.string.polling_game_time_left_text, timeLeft)
                    // Finds the time-left value inside the formatted text so only that part is
                    // bolded. For example, "2h" in "Ends in 2h" gives start 8 and a span from 8 to
                    // 10.
                    val start = full.indexOf(timeLeft)
                    val boldTimeLeft = SpannableString(full)
                    boldTimeLeft.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + timeLeft.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    bottomText.text = boldTimeLeft
                }
                State.UPCOMING -> {
                    // INVISIBLE keeps the footer's space in the layout, unlike the GONE used for
                    // the other views.
                    bottomText!!.visibility = View.INVISIBLE
                    upcomingView!!.visibility = View.VISIBLE
                    shareButton!!.visibility = View.GONE
                    upcomingSubtitle!!.text = context.getString(
                        R.string.polling_game_upcoming_time_left_text,
                        this.poll.upcomingTimeLeft
                    )
                }
                else -> {
                    bottomText!!.visibility = View.INVISIBLE
                    upcomingView!!.visibility = View.GONE
                    shareButton!!.visibility = View.VISIBLE
                    shareButton.setText(R.string.poll_share_results)
                }
            }
            val attemptCount = this.poll.voteCount
            this.participantsView!!.text = attemptCount.toString()
            this.submitterName?.text = this.poll.submitterName

            this.titleView?.text = this.poll.title

            // Reset on every bind because holders are recycled; the group is shown again only
            // after a vote, via the choice adapter callback or VoteRunnable.
            votedGroup!!.visibility = View.GONE

            // Onboarding shows only when the stored vote count is 0, this card is at adapter
            // position 0 and the flag is unset or true. For example, a user with one stored vote
            // never sees it.
            val isFirstTimeVoting = settings != null && settings
                .getLong("polling_game_vote_count") == 0L
            if (isFirstTimeVoting && adapterPosition == 0 && settings
                .getBoolean("is_onboarding_polling_game_visible", true)
            ) {
                val onboardingVisible = { true }
                onboardingView!!.visibility = View.VISIBLE
                onboardingButton!!.setOnClickListener { hideOnboarding() }
            } else onboardingView!!.visibility = View.GONE
            shareButton!!.setOnClickListener(ActionClickListener(5, this))
        }
        // Runs for every poll type after the shared setup, so subclasses see poll and glide
        // already assigned.
        onBind()

        // Position is reported one-based, and a null title is sent as an empty string.
        analytics.trackViewed(
            this.poll.id,
            adapterPosition + 1,
            this.poll.voteCount,
            this.poll.title ?: ""
        )
    }

    /**
     * Called at the end of preBind; subclasses bind the poll's choices here.
     */
    abstract fun onBind()

    companion object
}
