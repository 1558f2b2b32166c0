/*
 * Shows onboarding slides in a RecyclerView; each slide has a title, text, a Lottie animation
 * loaded from a url, and up to two action buttons. The view type depends only on useAltLayout, so
 * all items share one type, and type 1 inflates the same layout through a themed inflater. Each
 * button holds its action in its tag and is hidden when the slide has no such action.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.au.R

class TutorialSlideAdapter(val onItemClick: (Any) -> Unit) : RecyclerView.Adapter<TutorialSlideAdapter.SlideViewHolder>() {

    /**
     * Callers fill this list directly and must notify the adapter afterwards; list order is page
     * order.
     */
    val slides = ArrayList<TutorialSlide>()

    // When set, slides are inflated with the "skip" tutorial theme
    var useAltLayout = false

    /**
     * The type ignores position, so toggling useAltLayout changes the theme of every item
     * together.
     */
    override fun getItemViewType(position: Int) = if (useAltLayout) 1 else 0

    override fun getItemCount() = slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        var inflater = LayoutInflater.from(parent.context)
        // cloneInContext keeps the inflater's setup but resolves attributes through the Skip style
        // layered over the parent's context.
        if (viewType == 1) inflater = inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.VwaveApp_AppTutorial_Skip))
        val view = inflater.inflate(R.layout.item_onboarding_child, parent, false)
        return SlideViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val slide = slides[position]
        holder.bindViews(slide)
        holder.bindActions(slide)
    }

    inner class SlideViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val animationView: LottieAnimationView = view.findViewById(R.id.lavAnimation)
        val contentView: TextView = view.findViewById(R.id.tvContent)
        val primaryButton: Button = view.findViewById(R.id.btnPos)
        val secondaryButton: TextView = view.findViewById(R.id.btnNeg)

        fun bindViews(slide: TutorialSlide) {
            titleView.text = slide.title
            contentView.text = slide.content
            animationView.also {
                // The animation is loaded from the url again on every bind and starts playing
                // right away.
                it.setAnimationFromUrl(slide.animationUrl)
                it.playAnimation()
            }
        }

        fun bindActions(slide: TutorialSlide) {
            val actions = slide.actions
            actions["primary"].also {
                primaryButton.text = it?.text
                primaryButton.tag = it
                primaryButton.isVisible = it != null
                primaryButton.setOnClickListener(ClickListener(0, this@TutorialSlideAdapter))
            }
            actions["secondary"].also {
                secondaryButton.text = it?.text
                secondaryButton.tag = it
                secondaryButton.isVisible = it != null
                // DispatchClickListener kind 0 passes this button's tag, which is the bound
                // secondary action, to onItemClick.
                secondaryButton.setOnClickListener(DispatchClickListener(0, this@TutorialSlideAdapter))
            }
        }

    }

}
