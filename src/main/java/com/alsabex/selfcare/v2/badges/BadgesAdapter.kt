/*
 * Renders a mixed list of badge components, where each item's class picks the view type, that type
 * picks a layout and holder, and the holder casts the component back to its own class in bind.
 * Callers fill items and then notify the adapter, since the adapter never notifies itself. Loyalty
 * rows animate their progress, allow claiming only while unclaimed, and send claim and detail taps
 * to the constructor callbacks with the holder's current position. Icon grids nest an
 * IconGridAdapter that shares the same image loader, detail callback and analytics.
 */
package com.alsabex.selfcare.v2.badges

import quest.analytics.QuestAnalytics
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyDisclaimer
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileText
import ui.binding.DebouncedClickListener

class BadgesAdapter(
    val glideProvider: () -> AppRequestManager,
    val claimListener: (LoyaltyProgress.Data, Int) -> Unit,
    val detailListener: (Any, Int) -> Unit,
    val instrumentation: QuestAnalytics
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by position in every bind, so any change must be followed by a notify call from the
     * caller.
     */
    val items = ArrayList<AbsComponent>()

    override fun getItemCount() = items.size

    // The view type is the hash code of the component's class
    override fun getItemViewType(position: Int) = items[position].javaClass.hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as ComponentViewHolder).bind(items[position])

    /**
     * Turns the class hash code back into a holder, so items must be exactly one of these five
     * classes; any other view type reaches the else branch and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            LoyaltyProgress::class.java.hashCode() ->
                LoyaltyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_loyalty_badge, parent, false)
                )
            LoyaltyDisclaimer::class.java.hashCode() ->
                DisclaimerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_loyalty_badge_2, parent, false)
                )
            TileText::class.java.hashCode() ->
                TextViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_badges_component_text, parent, false)
                )
            TileImageComponent::class.java.hashCode() ->
                ImageViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_badges_component_image, parent, false)
                )
            TileIconGrid::class.java.hashCode() ->
                IconGridViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.quilt_wgt_grid_max_four, parent, false)
                )
            else -> throw RuntimeException("")
        }

    /**
     * onBindViewHolder casts every holder to this type, so each holder created above must extend
     * it.
     */
    abstract class ComponentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(component: AbsComponent)
    }

    inner class LoyaltyViewHolder(view: View) : ComponentViewHolder(view) {
        val badgeImage: HeartBeatImageView = view.findViewById(R.id.ivBadge)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val rewardImage: ImageView = view.findViewById(R.id.ivReward)
        val rewardVoucherView: TextView = view.findViewById(R.id.tvRewardVoucher)
        val progressText: TextView = view.findViewById(R.id.tvProgress)
        val progressBar: ProgressBar = view.findViewById(R.id.pbProgress)
        val checkImage: ImageView = view.findViewById(R.id.ivCheck)
        val claimView: View = view.findViewById(R.id.llClaim)
        override fun bind(component: AbsComponent) {
            var progress = 0
            (component as LoyaltyProgress).data.run {
                glideProvider().loadString(tileImage).into(badgeImage)
                titleView.text = title
                glideProvider().loadString(rewardImage).into(this@LoyaltyViewHolder.rewardImage)
                rewardVoucherView.text = rewardText
                progressText.text = progressionText
                progress = progressionValue

                // Animates from whatever progress the recycled bar last showed to the new value
                // over 500 ms; auto-cancel stops a still-running animator on the same bar and
                // property, so quick rebinds don't run two at once.
                ObjectAnimator.ofInt(progressBar, "progress", progress).apply {
                    duration = 500L
                    setAutoCancel(true)
                    interpolator = FastOutSlowInInterpolator()
                }.run { start() }

                // Both branches set both views because holders are recycled, and an enabled state
                // left by the previous item would otherwise carry over.
                if (status == LoyaltyProgress.Status.Unclaimed) {
                    claimView.isEnabled = true
                    rewardVoucherView.isEnabled = true
                } else {
                    claimView.isEnabled = false
                    rewardVoucherView.isEnabled = false
                }

                if (pulse) {
                    badgeImage.startHeartBeat()
                }

                infoIcon?.let {
                    GlideHelper.withView(checkImage)
                        .loadString(it)
                        .into(checkImage)
                    // The check icon stays tappable only below 100, so a value of 99 enables it
                    // and 100 disables it.
                    checkImage.isEnabled = progressionValue < 100
                    checkImage.setOnClickListener(
                        BadgeClickListener(
                            component,
                            this@LoyaltyViewHolder,
                            this@BadgesAdapter
                        )
                    )
                }
                // Set on every bind, not inside the let, so a recycled row whose new data has no
                // info icon hides it.
                checkImage.visibility =
                    if (infoIcon != null) View.VISIBLE else View.GONE

                // The status is checked again when the tap happens, so a badge that is not
                // Unclaimed never reaches claimListener. adapterPosition is also read at tap time
                // and is NO_POSITION (-1) if the item was removed.
                claimView.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        (component as LoyaltyProgress).data?.let {
                            if (it.status == LoyaltyProgress.Status.Unclaimed) {
                                claimListener(it, adapterPosition)
                            }
                        }
                    }
                })
                // Badge and title taps send the raw data as Any, the same payload the check icon
                // sends through BadgeClickListener.
                badgeImage.setOnClickListener {
                    detailListener(component.data, adapterPosition)
                }
                titleView.setOnClickListener {
                    detailListener(component.data, adapterPosition)
                }
            }
        }
    }

    inner class DisclaimerViewHolder(view: View) : ComponentViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.text1)
        override fun bind(component: AbsComponent) {
            (component as LoyaltyDisclaimer).data?.run {
                titleView.text = text
            }
        }
    }

    inner class TextViewHolder(view: View) : ComponentViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val subtitleView: TextView = view.findViewById(R.id.tvSubTitle)
        /**
         * Each line is hidden only when its text is null; an empty string still leaves the view
         * visible.
         */
        override fun bind(component: AbsComponent) {
            (component as TileText).data.run {
                val title = this.title
                val subtitle = this.subtitle
                titleView.text = title
                titleView.visibility = if (title == null) View.GONE else View.VISIBLE
                subtitleView.text = subtitle
                subtitleView.visibility = if (subtitle == null) View.GONE else View.VISIBLE
            }
        }
    }

    inner class ImageViewHolder(view: View) : ComponentViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.ivImage)
        override fun bind(component: AbsComponent) {
            glideProvider().loadString((component as TileImageComponent).data?.imageUrl)
                .into(imageView)
        }
    }

    inner class IconGridViewHolder(view: View) : ComponentViewHolder(view) {
        /**
         * Each grid holder owns one inner adapter, created once and reused across binds of
         * different grid items.
         */
        val iconAdapter = IconGridAdapter(glideProvider, detailListener, instrumentation)
        init {
            // Forces full width and three columns, and turns off nested scrolling so the inner
            // grid moves with the outer list instead of scrolling on its own.
            view.findViewById<RecyclerView>(R.id.recycler).run {
                val layoutParams = layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                setLayoutParams(layoutParams)
                layoutManager = GridLayoutManager(this.context, 3)
                adapter = iconAdapter
                isNestedScrollingEnabled = false
            }
        }

        override fun bind(component: AbsComponent) {
            (component as TileIconGrid).data?.run {
                // Replaces the inner list wholesale and redraws all of it with a single full
                // refresh.
                icons?.let {
                    iconAdapter.icons.clear()
                    iconAdapter.icons.addAll(it)
                    iconAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
