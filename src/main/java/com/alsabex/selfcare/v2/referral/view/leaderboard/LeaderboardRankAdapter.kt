/*
 * Binds leader rows in a RecyclerView and styles ranks 1 to 3 differently from the rest. The
 * colors and the color array are read from resources on the first onCreateViewHolder call and
 * cached in fields. That happens before bind runs, because holders only come from
 * onCreateViewHolder. Rows are recycled, so each branch of bind sets the divider stroke, the rank
 * typeface, the card background and the points text size, color and typeface again. This keeps a
 * row from carrying over the previous row's look.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import binding.BindingAdapter
import binding.BindingViewHolder
import com.alsabex.selfcare.au.R
import app.databinding.ItemLeaderListBinding
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.v2.referral.model.Leader

class LeaderboardRankAdapter : BindingAdapter() {

    /**
     * Both typefaces are fetched once per adapter: bold for the rank text of the top three,
     * regular for everyone else.
     */
    private val boldTypeface = CommonUtils.getRobotoTypeface(true)
    private val regularTypeface = CommonUtils.getRobotoTypeface(false)
    /**
     * This stroke width is used for the divider in both branches of bind.
     */
    private val strokeWidth = CommonUtils.getAvatarBorderWidth();
    /**
     * Filled on the first onCreateViewHolder call, together with the three colors below.
     */
    private lateinit var borderColorResArray: IntArray
    private var borderColor: Int? = null
    private var textColor: Int? = null
    private var whiteColor: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A null whiteColor means resources have not been read yet. All four values are set
        // together, so later calls skip this block.
        if (whiteColor == null) {
            whiteColor = parent.context.resources.getColor(R.color.white)
            textColor = parent.context.resources.getColor(R.color.circlesText_01)
            borderColor = parent.context.resources.getColor(R.color.avatar_border)
            borderColorResArray=parent.context.resources.getIntArray(R.array.leaderboard_color_array)
        }

        val binding = DataBindingUtil.inflate<ItemLeaderListBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_leader_list,
            parent,
            false
        )
        // RankViewHolder is an inner class so that bind can reach the colors and typefaces cached
        // on the adapter.
        return RankViewHolder(binding)
    }

    inner class RankViewHolder(binding: ItemLeaderListBinding) : BindingViewHolder<Leader>(binding) {

        override fun bind(item: Leader) {
            val rank = item.rank
            // The cast is needed because BindingViewHolder holds a general binding type.
            val itemBinding = binding as ItemLeaderListBinding
            if (rank != null) {
                val rankText = itemBinding.rankText
                val cardLayout = itemBinding.cardLayout
                val pointsText = itemBinding.pointsText
                val divider = itemBinding.divider
                if (rank <= 3) {
                    /*Top three ranks take their color from the leaderboard color array, falling back to the default border color*/
                    val mBorderColor =
                        if (borderColorResArray.size > rank - 1) borderColorResArray[rank - 1] else borderColor

                    // Border Color and Width for the divider
                    val drawable = divider.background.mutate() as GradientDrawable
                    // Rank r uses array index r - 1. For example, rank 2 with a two-color array
                    // picks index 1, but with a one-color array it falls back to borderColor.
                    // setStroke is skipped if the color is null.
                    mBorderColor?.let { drawable.setStroke(strokeWidth,it) }
                    // mutate() gives this view its own copy of the drawable, so changing the
                    // stroke does not alter other views that share the same resource.
                    divider.background = drawable

                    // divider visibility
                    divider.visibility = View.VISIBLE

                    // rank text typeface
                    rankText.typeface = boldTypeface

                    //For highlighting the card using background color
                    cardLayout.setBackgroundResource(R.drawable.circle_shape_yellow)
                    val drawableCardLayout = cardLayout.background.mutate() as GradientDrawable
                    // The yellow circle resource is set first and then recolored with the rank's
                    // color.
                    drawableCardLayout.setColor(mBorderColor!!)
                    cardLayout.background = drawableCardLayout

                    //Points Text
                    pointsText.setTextColor(whiteColor!!)
                    pointsText.typeface = CommonUtils.getRobotoTypeface(true)
                   // setTextSize(float) uses sp units. Top ranks get 18 sp, while the other branch
                   // goes back to 14 sp.
                   pointsText.setTextSize(18f)

                } else {
                    // Typeface for non colored ranks
                    rankText.typeface = regularTypeface

                    //Setting border color extra for non highlighted card
                    val drawable = divider.background.mutate() as GradientDrawable
                    // Rows below the top three take the default border color for the divider
                    // stroke.
                    borderColor?.let { drawable.setStroke(strokeWidth, it) }
                    divider.background = drawable

                    //reset card layout background to null
                    cardLayout.background = null

                    //Resetting Size and Color For Points Text
                    pointsText.setTextSize(14f)
                    // textColor was cached in onCreateViewHolder along with whiteColor.
                    pointsText.setTextColor(textColor!!)
                    pointsText.typeface = regularTypeface
                }
            }
        }
    }
}
