/*
 * When its content view is inflated, this card fills two text views from the BonusBannerModel
 * passed at construction: the join date, shortened to month and year, goes into the description
 * view, and the earned data, formatted by UsageFormatter, goes into the title view. bindData
 * ignores its model, so construction is the only way to set the text. The card shows an empty
 * title, hides its info and has no action.
 */
package app.ui.card

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.account.BonusBannerModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.UsageFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * Card showing the month the user joined and the bonus data earned since then.
 */

class BonusBannerCard(context: Context,
                      private val bonusBanner: BonusBannerModel
) : BaseCardView(context) {
    override fun getLayoutId(): Int = R.layout.bonus_banner_cardview_layout

    override fun bindData(model: BaseDataModel?) {
    }

    override fun getTitle(): String = ""

    override fun isInfoHidden(): Boolean = true

    override fun hasAction(): Boolean = false

    override fun inflateContent(view: View) {
        // The pattern gives an abbreviated month name and a four-digit year in the device's
        // default locale, so the text changes with the language setting.
        val monthFormat: DateFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        val capturedDate: String = monthFormat.format(bonusBanner.joinedDate)
        // The formatted month is put into the label1 string resource; the safe call skips this
        // step when the layout has no description view.
        view.findViewById<TextView>(R.id.bonus_cardview_layout_description)?.apply {
            text = this@BonusBannerCard.context.getString(R.string.bonus_banner_cardview_label1, capturedDate)
        }

        // The value and unit type of earnedData are formatted together and then put into the
        // label2 string resource for the title view.
        var deviceLevelUsageStringRepresentation = UsageFormatter.
                formatUsage((bonusBanner.earnedData).value, (bonusBanner.earnedData).unitType)
        val usageInfoTv = view.findViewById<TextView>(R.id.bonus_cardview_layout_title)
        usageInfoTv.text = context.getString(R.string.bonus_banner_cardview_label2, deviceLevelUsageStringRepresentation)
    }
}
