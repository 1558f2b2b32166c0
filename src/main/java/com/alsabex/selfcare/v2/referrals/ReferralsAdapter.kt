/*
 * Binds every referrals row into one shared layout with a title, a body and an action button. For
 * each row kind it chooses which texts to show, whether the button appears and which click
 * listener is attached. The view types are the ordinals of the row kinds, yet all of them inflate
 * the same view. Holders are recycled, so each bind first clears the body and row tap handlers and
 * makes the button visible, and each branch then sets only what its kind needs. RowActions hands
 * non-null actions, with a screen tag, to the view model.
 */
package com.alsabex.selfcare.v2.referrals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.referrals.menu.DescriptionItem
import app.referrals.menu.LeaderboardItem
import app.referrals.menu.ReferralItem
import app.referrals.menu.ReferralStatusItem
import app.referrals.menu.RewardItem
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.quilt.adapter.cadapters.ActionClickListener2
import com.alsabex.quilt.adapter.cadapters.ActionClickListener3
import com.alsabex.quilt.adapter.cadapters.DispatchingClickListener
import com.alsabex.quilt.adapter.cadapters.ReferralClickListener
import com.alsabex.quilt.adapter.cadapters.ButtonTileClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter

/**
 * The rows of the referrals screen: the user's code, the reward, the friends referred so far, the
 * leaderboard and the terms. Each row kind is its own view type.
 */
class ReferralsAdapter(
    val activity: FragmentActivity,
    val viewModel: ReferralsViewModel
) : RxRecyclerAdapter<ReferralsMenuItem, ReferralsAdapter.RowHolder>() {

    /** Row actions go to the view model with the id of the screen they open. */
    inner class RowActions {
        /**
         * A null action is dropped without any call, and the tag is passed through unchanged.
         */
        fun onActionClicked(action: Action?, tag: Int) {
            action?.let { viewModel.onReferralAction(it, tag) }
        }

        /**
         * Identical in effect to onActionClicked.
         */
        fun navigate(action: Action?, tag: Int) = onActionClicked(action, tag)
    }

    val callback = RowActions()
    /**
     * navigator and callback refer to the same RowActions instance.
     */
    val navigator = callback

    /**
     * Views are looked up once per holder. If the layout lacks any of the three ids, construction
     * fails, because the properties are non-null.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.referral_row_title)
        val body: TextView = view.findViewById(R.id.referral_row_body)
        val action: Button = view.findViewById(R.id.referral_row_action)
    }

    /**
     * This is the row kind's ordinal. Reordering ReferralsEnum renumbers the view types, and since
     * every type uses the same layout, the holders still fit.
     */
    override fun getItemViewType(position: Int): Int = items[position].getItem().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_referrals_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // only the code's body takes taps of its own: the others' taps go to their row
        holder.body.run { setOnClickListener(null); isClickable = false }
        // Clears a row tap left on a recycled holder. Only the status and leaderboard branches set
        // one again, and only when their data is present.
        holder.itemView.setOnClickListener(null)
        // The button is visible by default, and a branch hides it when it has nothing to act on.
        holder.action.visibility = View.VISIBLE
        when (item.getItem()) {
            ReferralsEnum.REFERRAL_ITEM -> with(holder) {
                // The cast assumes that the row kind and the item class agree; a mismatch throws
                // ClassCastException here.
                val data = (item as ReferralItem).data
                title.text = data.referralText
                body.text = data.referralCode
                // Tapping the code copies it; the button opens the share sheet.
                body.setOnClickListener(ActionClickListener3(this@ReferralsAdapter, 5, data))
                action.text = context.getString(R.string.refer_menu_share_content)
                // The share button gets the same data as the copy tap, but through a different
                // listener kind.
                action.setOnClickListener(ActionClickListener2(this@ReferralsAdapter, 3, data))
            }
            ReferralsEnum.REFERRAL_REWARD_ITEM -> with(holder) {
                val data = (item as RewardItem).data
                // Without reward data the title is empty and the button is hidden, so the row
                // shows nothing actionable.
                title.text = data?.snackBarDetails?.text()
                body.text = null
                action.text = context.getString(R.string.referrals_view_reward)
                if (data == null) action.visibility = View.GONE
                else action.setOnClickListener(ReferralClickListener(this@ReferralsAdapter, 2, data))
            }
            // Both status kinds share this binding, so the first-referral row and the referred row
            // look the same.
            ReferralsEnum.REFERRAL_FIRST_ITEM, ReferralsEnum.REFERRED_ITEM -> with(holder) {
                val data = (item as ReferralStatusItem).data
                title.text = context.getString(R.string.my_referrals_title)
                // Missing status data shows a count of 0 and leaves the row without a tap handler.
                body.text = context.getString(R.string.referrals_friends_referred, data?.friendsReferredCount ?: 0)
                action.visibility = View.GONE
                data?.let { itemView.setOnClickListener(ButtonTileClickListener(this@ReferralsAdapter, 6, it)) }
            }
            ReferralsEnum.REFERRAL_LEADER_BOARD_ITEM -> with(holder) {
                val data = (item as LeaderboardItem).data
                title.text = context.getString(R.string.user_leaderboard_scorecard_title)
                body.text = null
                action.visibility = View.GONE
                // The whole row is the tap target, and only when leaderboard data exists.
                data?.let { itemView.setOnClickListener(DispatchingClickListener(this@ReferralsAdapter, 4, it)) }
            }
            ReferralsEnum.REERRAL_DESCRIPTION_ITEM -> with(holder) {
                val data = item as DescriptionItem
                title.text = data.text
                body.text = null
                action.text = context.getString(R.string.referrals_terms)
                // Without terms data only the description text shows; otherwise the button opens
                // the terms action.
                if (data.data == null) action.visibility = View.GONE
                else action.setOnClickListener(ActionClickListener(this@ReferralsAdapter, 2, data.data))
            }
        }
    }
}
