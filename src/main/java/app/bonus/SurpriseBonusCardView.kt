/*
 * Shows the screen's surprise bonuses as a list inside a card. inflateContent creates the holder
 * and calls refreshList; bindData replaces the bonus list and refreshes it. Each refresh builds a
 * new SurpriseBonusAdapter, which sorts the bonuses and adds one SurpriseBonusItem per bonus, each
 * carrying the confirm listener. The ListView's height is then set to fit its content.
 */
package app.bonus

import adapter.BaseInfoAdapter
import android.content.Context
import android.view.View
import android.widget.ListView
import app.ui.card.BaseCardView
import com.alsabex.api.model.account.AvailableBonusModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.ViewUtils
import java.util.Collections

class SurpriseBonusCardView(context: Context,
                            bonusDataModel: BonusScreenDataModel,
                            val updateController: CommonActionDialog.ActionConfirmListener) : BaseCardView(context) {
    /**
     * Set by inflateContent; refreshList reads it, so refreshing before inflation throws.
     */
    lateinit var holder: SurpriseBonusHolder
    var surpriseBonuses: List<AvailableBonusModel> = bonusDataModel.surpriseBonusList

    override fun getLayoutId(): Int {
        return R.layout.surprise_bonus_card_layout
    }

    override fun bindData(baseData: BaseDataModel) {
        if (baseData is BonusScreenDataModel) {
            this.surpriseBonuses = baseData.surpriseBonusList
            refreshList()
        }
    }

    override fun getTitle(): String {
        return context.getString(R.string.surprise_bonus_card_title)
    }

    override fun hasAction(): Boolean {
        return false
    }

    override fun inflateContent(view: View) {
        this.holder = SurpriseBonusHolder(view)
        refreshList()
    }

    /**
     * A new adapter is built on every call instead of updating the old one, and the height helper
     * runs only after the new adapter is attached.
     */
    fun refreshList() {
        val adapter = SurpriseBonusAdapter(context, surpriseBonuses, updateController)

        holder.listView.adapter = adapter
        ViewUtils.setListViewHeightToContent(holder.listView)
    }

    class SurpriseBonusHolder(root: View) {
        val listView: ListView = root.findViewById(R.id.surprise_bonus_list)
    }

    class SurpriseBonusAdapter(context: Context,
                               surpriseBonusList: List<AvailableBonusModel>,
                               updateListener: CommonActionDialog.ActionConfirmListener) : BaseInfoAdapter(context) {
        init {
            // An empty list adds no items.
            if (!CommonUtils.isEmptyList(surpriseBonusList)) {
                // Sorts in place by AvailableBonusModel's natural ordering; the cast does not
                // copy, so the list the card holds is reordered too.
                Collections.sort(surpriseBonusList as MutableList<AvailableBonusModel>)
                for (bonus in surpriseBonusList) {
                    if (context != null) {
                        addItem(SurpriseBonusItem(context, bonus, updateListener))
                    }
                }
            }
        }
    }
}
