/*
 * Shows a card whose title is the total bonus data (remaining plus used), formatted as kilobytes,
 * and whose root layout opens a tile click listener. inflateContent must run first because it
 * stores the root view that bindBonusData looks up. bindData binds again only when both the model
 * and its usage data are non-null.
 */
package app.bonus

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.card.BaseCardView
import com.alsabex.quilt.adapter.cadapters.ButtonTileClickListener
import com.alsabex.api.model.account.UnitType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.util.UsageFormatter

class BonusCardView(val context: Context, val screenModel: BonusScreenDataModel) :
    BaseCardView(context) {
    /**
     * Set only in inflateContent; calling bindBonusData before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    /**
     * Assigned only when the context implements BonusListener; otherwise it stays uninitialised
     * and reading it throws.
     */
    lateinit var bonusListener: BonusListener

    val primaryCardId = "2bcb3f33-16fd-43ff-a0dd-97fa4cf3e2a2"
    val secondaryCardId = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55"

    override fun inflateContent(view: View) {
        rootView = view
        if (context is BonusListener)
            bonusListener = context

        bindBonusData(screenModel)
    }

    override fun getTitle(): String {
        return ""
    }

    override fun hasAction(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.bonus_cardview_layout
    }

    override fun bindData(model: BaseDataModel?) {
        // A null model passes through as null, but a non-null model of another type throws
        // ClassCastException.
        val screenData = model as BonusScreenDataModel?
        if (screenData != null && screenData.dataUsageModel != null) {
            bindBonusData(screenData)
        }
    }

    /**
     * If bonusData is missing, bonusValue is null and the title text is cleared. For example, 300
     * remaining and 200 used gives 500, formatted as kilobytes.
     */
    fun bindBonusData(model: BonusScreenDataModel) {
        // Total bonus amount, in kilobytes
        val bonusValue =
            model.dataUsageModel?.bonusData?.run { remaining + used }

        rootView.findViewById<TextView>(R.id.bonus_cardview_layout_title)?.text =
            bonusValue?.let { UsageFormatter.formatUsage(it, UnitType.kilobyte) }

        val bonusRootLayout = rootView.findViewById<RelativeLayout>(
            R.id.bonus_cardview_layout_root
        )

        // A tap is logged and opens the active bonuses screen (2037) with this model.
        bonusRootLayout?.setOnClickListener(ButtonTileClickListener(this, 4, model))
    }
}
