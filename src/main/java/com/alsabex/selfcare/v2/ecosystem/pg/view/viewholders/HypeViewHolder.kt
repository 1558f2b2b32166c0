package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.fragments.onboarding.ClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter

/**
 * A poll of type HYPE: its question over two choices. Tapping a choice selects it and unfolds the
 * panel below; the panel's vote button sends the selection (ClickListener kind 6), its close
 * button drops it and folds the panel (DispatchClickListener kind 6).
 */
class HypeViewHolder(view: View, adapter: PollGameRecyclerViewAdapter) : AbsPollViewHolder(view, adapter) {

    /** The two views that fold and unfold together (HeightAnimatorListener). */
    class Views(root: View) {
        val contentView: View = root.findViewById(R.id.hype_content)
        val footerView: View = root.findViewById(R.id.hype_footer)
    }

    class Binding(root: View) {
        val views = Views(root)
    }

    fun interface OptionListener {
        fun onOptionSelected(pollId: String, optionId: String?)
    }

    fun interface ActionListener {
        fun onAction(action: HypeClickAction)
    }

    fun interface Events {
        fun post(tap: HypeTap)
    }

    val binding = Binding(itemView)
    private val choiceViews: List<TextView> =
        listOf(itemView.findViewById(R.id.hype_choice_first), itemView.findViewById(R.id.hype_choice_second))
    private val selectedView: TextView = itemView.findViewById(R.id.hype_content)
    private val voteButton: View = itemView.findViewById(R.id.hype_vote)
    private val progressView: View = itemView.findViewById(R.id.hype_progress)

    var selectedIndex = RecyclerView.NO_POSITION
        private set

    /** Hands the picked choice of this card's poll on as a vote; with none picked, nothing is sent. */
    val listener = OptionListener { pollId, optionId ->
        val index = if (pollId == poll.id) poll.choices?.indexOfFirst { it.id == optionId } ?: -1 else -1
        if (index >= 0) {
            onVote(PollChoiceAdapter.Vote(poll, adapterPosition, poll.choices!![index], index))
        } else {
            setLoading(false)
        }
    }

    /** A sent vote shows the voted overlay, as the grid card does. */
    val events = Events { votedGroup?.visibility = View.VISIBLE }

    /** Closing drops the selection. */
    val actionListener = ActionListener { select(RecyclerView.NO_POSITION, false) }

    init {
        choiceViews.forEachIndexed { index, choiceView -> choiceView.setOnClickListener { select(index, true) } }
        voteButton.setOnClickListener(ClickListener(6, this))
        itemView.findViewById<View>(R.id.hype_close).setOnClickListener(DispatchClickListener(6, this))
    }

    override fun onBind() = bind(poll, false)

    fun currentItem(): Poll = poll

    /** Shows [item]'s choices with the one the user voted for selected, folded unless [animate]. */
    fun bind(item: Poll, animate: Boolean) {
        poll = item
        setLoading(false)
        choiceViews.forEachIndexed { index, choiceView -> choiceView.text = item.choices?.getOrNull(index)?.title }
        val voted = item.choices?.indexOfFirst { it.userVote?.selected == true } ?: -1
        select(voted, false)
        setExpanded(animate && voted >= 0, animate)
    }

    /** Selects choice [index] (NO_POSITION: none); [animate] also unfolds the panel for it. */
    fun select(index: Int, animate: Boolean) {
        selectedIndex = index
        poll.selectedOption = poll.choices?.getOrNull(index)
        choiceViews.forEachIndexed { i, choiceView -> choiceView.isSelected = i == index }
        selectedView.text = poll.selectedOption?.title
        voteButton.isEnabled = poll.selectedOption != null
        if (animate) setExpanded(poll.selectedOption != null)
    }

    fun setExpanded(expanded: Boolean, animate: Boolean = true) {
        val to = if (expanded) context.resources.getDimensionPixelSize(R.dimen.hype_panel_height) else 0
        val animator = ValueAnimator.ofInt(binding.views.footerView.layoutParams.height, to)
        animator.duration = if (animate) 250L else 0L
        animator.addUpdateListener(HeightAnimatorListener(this))
        animator.start()
    }

    fun setLoading(loading: Boolean) {
        progressView.visibility = if (loading) View.VISIBLE else View.GONE
        voteButton.isEnabled = !loading && poll.selectedOption != null
        choiceViews.forEach { it.isEnabled = !loading }
    }

    companion object
}
