package app.bonus

import adapter.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.data.model.BaseDataModel
import java.util.Date
import network.StandAloneUrlGenerator

/**
 * AdapterItem class for history list items.
 */
class BonusHistoryItem(mContext: Context, mBonusHistoryModel: BonusHistoryModel, showReferral: Boolean) : BaseListAdapter() {

    /**
     * The history entry this row shows.
     */
    val bonus: BonusHistoryModel

    init {
        this.bonus = mBonusHistoryModel
        val key = "bonus_history_last_viewed"
        val millis = ApplicationLocalStore.getInstance().getLong(key)
        val lastViewed = Date(millis)
        val referralKey = "bonus_history_referrals_last_viewed"
        val referralMillis = ApplicationLocalStore.getInstance().getLong(referralKey)
        val mLstViewedReferrals = Date(referralMillis)
    }

    /**
     * ReferralTotalItem also appends image ids to this base URL, and an empty value stops icon
     * requests there.
     */
    companion object {

        /**
         * Base url of the bonus history item icons.
         */
        val iconUrl = StandAloneUrlGenerator().buildUrl("api/v3/res/account/addon/bonus/history/item/icon/", true, true)
    }

    /**
     * Return the item layout id.
     * @return - id
     */
    override fun getLayoutId(): Int {
        return R.layout.bonus_history_list_item
    }

    /**
     * Reads the item holder from the recycled view and starts the image request.
     */
    override fun createView(view: View, layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // The recycled view must carry an ItemHolder tag, otherwise this cast throws
        // ClassCastException.
        val holder = view.getTag() as ItemHolder
        val type = bonus.bonusType
        // The holder carries no image view, so the request has no target
        GlideHelper.withView(null)
        throw NullPointerException()
    }

    override fun bindData(baseData: BaseDataModel) {
    }

    class ItemHolder
}
