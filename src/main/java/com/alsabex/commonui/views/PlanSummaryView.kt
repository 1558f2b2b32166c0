/*
 * Shows a plan tile with an image, a title and a vertical list of plan detail rows fed through a
 * PlanDetailsAdapter. setPlanSummary fills the tile and the list in one call. The two getters read
 * back the title and thereafter-price text views as they are currently shown.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.PlanDetailsAdapter
import com.bumptech.glide.Glide
import com.alsabex.selfcare.au.R

class PlanSummaryView : ConstraintLayout {
    val adapter: PlanDetailsAdapter = PlanDetailsAdapter()

    private val tileImage: ImageView
    private val widgetList: RecyclerView
    private val tileText: TextView
    private val thereafterPriceText: TextView

    constructor(context: Context, attrs: AttributeSet?) :
        super(context, attrs, 0) {
        val root: View = inflate(context, R.layout.base_plan_view, this)
        tileImage = root.findViewById(R.id.tileImage)

        root.findViewById<FrameLayout>(R.id.frameLayout)

        widgetList = root.findViewById(R.id.widget_list)
        tileText = root.findViewById(R.id.tileText)
        thereafterPriceText = root.findViewById(R.id.tv_thereafter_price)
        root.findViewById<ConstraintLayout>(R.id.root)
    }

    fun getPriceTitleText(): String {
        return tileText.text.toString()
    }

    fun getThereafterPriceText(): String {
        return thereafterPriceText.text.toString()
    }

    fun setPlanSummary(
        imageUrl: String?,
        planDetailsList: ArrayList<String>,
        tileValue: String?,
        thereafterPrice: String?
    ) {
        // A null URL skips loading, so the tile keeps whatever image it already had.
        if (imageUrl != null) {
            Glide.with(tileImage).load(imageUrl).into(tileImage)
        }

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The layout manager and adapter are set again on every call, so the list is attached only
        // once setPlanSummary runs.
        widgetList.layoutManager = layoutManager
        widgetList.adapter = adapter

        adapter.planDetails = planDetailsList
        adapter.thereafterPrice = thereafterPrice
        // notifyDataSetChanged redraws every row, since the whole list and the price were just
        // replaced.
        adapter.notifyDataSetChanged()

        // Likewise, a null title leaves the previous text in place.
        if (tileValue != null) {
            tileText.text = tileValue
        }
    }
}
