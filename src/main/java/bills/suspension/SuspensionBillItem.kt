/*
 * Wraps a styled suspension message as a bill list item whose id is SUSPENSION_ITEM's ordinal.
 */
package bills.suspension

import android.text.SpannableString
import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.BillItem

class SuspensionBillItem(val text: SpannableString) : BillItem {
    override val id: Int get() {
        return BillsEnum.SUSPENSION_ITEM.ordinal
    }
}
