/*
 * Supplies one row of the surprise bonus list for a single AvailableBonusModel. createView reuses
 * a given row or inflates surprise_bonus_list_item, tagging new rows with an ItemHolder, and then
 * shows the product name. bindData does nothing.
 */
package app.bonus

import adapter.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.api.model.account.AvailableBonusModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog

class SurpriseBonusItem(mContext: Context, val bonus: AvailableBonusModel, val updateListener: CommonActionDialog.ActionConfirmListener) : BaseListAdapter() {

    override fun getLayoutId(): Int {
        return R.layout.surprise_bonus_list_item
    }

    /**
     * A passed-in view is reused as it is and keeps its existing tag.
     */
    override fun createView(view: View?, layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        // The row is the layout's one TextView, showing the bonus's product name.
        val row = view ?: layoutInflater.inflate(getLayoutId(), parent, false).apply { tag = ItemHolder() }
        (row as TextView).text = bonus.productName
        return row
    }

    override fun bindData(baseData: BaseDataModel) {

    }

    inner class ItemHolder
}
