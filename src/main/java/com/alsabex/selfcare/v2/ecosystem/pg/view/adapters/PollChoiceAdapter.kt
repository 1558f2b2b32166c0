/*
 * Shows the choices of one poll, held in parentPoll, as RecyclerView items: an image, a title on
 * the choice's colour, an optional percentage and a winner badge. Each bind attaches a
 * ChoiceClickListener that gets the poll and parentPosition as they are at that moment, plus this
 * adapter. The listener turns taps into Vote objects through onTap and onChoiceSelected.
 * parentPoll must be assigned before the RecyclerView asks for the item count or binds any item.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import colors.withAlpha
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import toast.ToastHelper.getColor as colorOf

class PollChoiceAdapter(
    val requestManagerProvider: () -> AppRequestManager,
    val onChoiceSelected: ((Vote) -> Unit)?,
    val onTap: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException, and both getItemCount and onBindViewHolder read it.
     */
    lateinit var parentPoll: Poll
    var parentPosition: Int = 0

    override fun getItemCount(): Int {
        // A null choices list yields zero items, so nothing is bound.
        return parentPoll.choices?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one view type, so every position returns the same constant.
        return ChoiceViewHolder::class.java.hashCode()
    }

    /**
     * Bind a poll to a [ChoiceViewHolder].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, vhPosition: Int) {
        val choiceVh = (holder as ChoiceViewHolder)

        val parentPoll = this.parentPoll
        val parentPosition = this.parentPosition
        // Indexes by the holder's adapterPosition rather than vhPosition. It needs a non-null
        // choices list, which any non-zero item count implies.
        val choice = parentPoll.choices!![choiceVh.adapterPosition]
        val title: String? = choice.title
        val imgPath: String? = choice.imageUrl
        val choiceColor: String? = choice.color
        val result: Poll.PollChoice.PollResult? = choice.result

        choiceVh.itemView.setOnClickListener(ChoiceClickListener(parentPoll, this, parentPosition, choiceVh))

        requestManagerProvider()
            .loadString(imgPath).into(choiceVh.choiceImage)

        val tvTitle = choiceVh.titleView
        tvTitle.text = title

        val percentageView = choiceVh.percentView
        // Color.parseColor throws IllegalArgumentException when the colour string is null or not
        // in a recognised format.
        val choiceColorInt = Color.parseColor(choiceColor)
        tvTitle.setBackgroundColor(choiceColorInt)

        if (parentPoll.showPercentages && result != null) {
            percentageView.visibility = View.VISIBLE
            percentageView.text = result.text

            //Highlight most voted choices
            if (result.highlight != null) {
                percentageView.setBackgroundColor(choiceColorInt.withAlpha(190))
            } else {
                percentageView.setBackgroundColor(Color.BLACK.withAlpha(140))
            }
        } else {
            // Holders are recycled, so visibility, text and background are all reset here.
            // Otherwise a previous choice's percentage would still show.
            percentageView.visibility = View.GONE
            percentageView.text = null

            percentageView.setBackgroundColor(
                colorOf(android.R.color.transparent, holder.itemView.context)
            )

        }

        val winnerBadge = choiceVh.winnerBadge
        if (parentPoll.showWinnerBadge) {
            //Show result winner badge
            if (result!!.isWinner) {
                winnerBadge.visibility = View.VISIBLE
            } else {
                winnerBadge.visibility = View.GONE
            }
        } else {
            winnerBadge.visibility = View.GONE
        }
    }

    /**
     * A view holder for [Poll.PollChoice]s.
     */
    inner class ChoiceViewHolder(choiceView: View) : RecyclerView.ViewHolder(choiceView) {
        val choiceImage: ImageView = choiceView.findViewById(R.id.ivPollChoiceImg)
        val titleView: TextView = choiceView.findViewById(R.id.tvPollChoiceTitle)
        val percentView: TextView = choiceView.findViewById(R.id.tvPollChoiceVotePercent)
        val winnerBadge: ImageView = choiceView.findViewById(R.id.ivPollWinnerBadgeImg)
    }

    /**
     * This is a default view holder producing function for choice poll items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.item_poll_grid, parent, false)
        return ChoiceViewHolder(v)
    }

    /**
     * A vote carries the poll, the poll's position in the outer list, the chosen choice and that
     * choice's index.
     */
    data class Vote(val poll: Poll, val pollPosition: Int, val choice: Poll.PollChoice, val choicePosition: Int)
}
