/*
 * Shows a dialog of tutorial cards that the user pages through horizontally, one card at a time.
 * The card list comes from the fragment arguments, and onViewCreated sets up the recycler,
 * snapping, adapter and buttons before showing the first card. showCard updates the background
 * image and the two buttons for the current card. It is called both from the button handler and
 * from TutorialScrollListener after a swipe settles. Each button's tag holds its action, and the
 * shared click handler reads it to advance or dismiss.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import app.listeners.BaseDialogFragment

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.v2.sphere.service.model.TutorialButton
import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard

import decoration.ItemSpacingDecoration

internal class TutorialDialogFragment : BaseDialogFragment() {

    lateinit var recycler: RecyclerView
    lateinit var adapter: TutorialCardAdapter
    lateinit var btnNegative: TextView
    lateinit var btnPositive: TextView
    lateinit var background: ImageView

    fun showCard(card: TutorialCard?) {

        // With a background image, it loads the image and fades the view in over 500 ms. With no
        // card or no image, the run block fades the view out instead.
        val animator = card?.backgroundImage?.let {
            val url = it.url
            GlideHelper.withView(background)
                    .load(url)
                    .into(background)

            background.animate()?.setDuration(500)?.alpha(1F)
        }
        animator ?: run {
            this.background.animate()?.setDuration(500)?.alpha(0F)
        }

        // A card without a positive button leaves the previous card's text and action on that
        // button.
        card?.positiveButton?.let {
            this.btnPositive.text = it.text
            this.btnPositive.tag = it.action
        }

        (card?.negativeButton)?.let { button ->
            btnNegative.visibility = View.VISIBLE
            btnNegative.text = button.text
            btnNegative.tag = button.action
        } ?: run {
            btnNegative.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sphere_tutorial, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {

            val width = resources.displayMetrics.widthPixels
            // The dialog takes 90% of the screen width, so a 1080 px screen gives 972 px, and its
            // height fits the content.
            it.window?.setLayout((width * 0.9F).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler = view.findViewById(R.id.tutorial_recycler_view)
        btnNegative = view.findViewById(R.id.action_negative)
        btnPositive = view.findViewById(R.id.action_positive)
        background = view.findViewById(R.id.dialog_image_background)

        val clickListener: (View) -> Unit = { btn ->

            if (btn.tag == TutorialButton.Action.NEXT) {
                val manager = recycler.layoutManager as LinearLayoutManager
                val position = manager.findFirstCompletelyVisibleItemPosition()

                // On the last card, NEXT closes the dialog: with 3 cards and position 2, the size
                // 3 equals 2 + 1.
                if (adapter.cards.size == position + 1) {
                    dismiss()
                } else {
                    // Advance only when some card is completely visible
                    if (position + 1 > 0) {
                        // After the jump, showCard is called directly so the buttons and
                        // background match the new card.
                        recycler.layoutManager!!.scrollToPosition(position + 1)
                        val card = adapter.getCard(position + 1)
                        showCard(card)
                    }
                }

            } else {
                dismiss()
            }
        }
        btnPositive.setOnClickListener(clickListener)
        btnNegative.setOnClickListener(clickListener)

        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)

        recycler.isNestedScrollingEnabled = false
        // Snapping leaves one card fully visible after each swipe, and the position lookups here
        // and in TutorialScrollListener depend on that.
        PagerSnapHelper().attachToRecyclerView(recycler)

        recycler.addItemDecoration(ItemSpacingDecoration(recycler.context))

        val cards = arguments?.getParcelableArrayList<TutorialCard>("tutorial_cards")
        // The adapter and scroll listener are set up only when the arguments hold a card list
        // under tutorial_cards.
        cards?.let { it ->
            recycler.addOnScrollListener(TutorialScrollListener(this))

            val adapter = TutorialCardAdapter(it)
            this.adapter = adapter
            recycler.adapter = this.adapter

            showCard(adapter.getCard(INITIAL_INDEX))
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
