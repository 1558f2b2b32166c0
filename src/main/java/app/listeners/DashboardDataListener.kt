/*
 * Declares the callbacks through which account and dashboard results reach their listeners, and a
 * Subscriber base in which every callback has an empty body. Each call names the ResultManager it
 * comes from. A listener extends Subscriber and overrides only the callbacks it needs. Adding a
 * method to the interface means adding its empty override to Subscriber too, or Subscriber no
 * longer compiles.
 */
package app.listeners

import app.dashboard.DashboardData
import app.dashboard.DashboardItem
import app.dashboard.DashboardResult
import app.dashboard.DashboardStatus
import app.services2.ResultManager
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel

/**
 * The results of the account and dashboard requests, each with the outcome of its request; a
 * failed request carries no payload. ObserverRegistry fans every call out to its subscribers.
 */
interface DashboardDataListener {
    /**
     * DashboardResult arrives nullable like every other payload here, so a listener checks it
     * before use.
     */
    fun onResultLoaded(manager: ResultManager, result: DashboardResult?)
    fun onCustomizeDataLoaded(manager: ResultManager, result: CustomizeDataModel?)
    fun onPopupLoaded(manager: ResultManager, result: PopupModel?)
    fun onUrlLoaded(manager: ResultManager, result: String?)
    fun onBonusScreenLoaded(manager: ResultManager, result: BonusScreenDataModel?)
    fun onPopupUpdated(manager: ResultManager, result: PopupModel?)
    fun onBoostAddonsLoaded(manager: ResultManager, result: List<BoostAddonModel>?)
    fun onRatesLoaded(manager: ResultManager, result: RatesModel?)
    fun onDataLoaded(manager: ResultManager, result: DashboardData?)
    fun onStatusLoaded(manager: ResultManager, result: DashboardStatus?)
    /**
     * Delivers two lists in one call, featured and recent, and each of them may be null on its
     * own.
     */
    fun onItemsLoaded(manager: ResultManager, featured: List<DashboardItem>?, recent: List<DashboardItem>?)
    fun onClosed(manager: ResultManager)
    /**
     * Unlike the load callbacks, this one and onEnabledChanged take a non-null Boolean, so they
     * always carry a value.
     */
    fun onLoadingChanged(manager: ResultManager, result: Boolean)
    fun onEnabledChanged(manager: ResultManager, resetLimit: Boolean)
    fun onLeaderBoardLoaded(manager: ResultManager, result: LeaderBoardScreenData?)
    fun onProfileLoaded(manager: ResultManager, result: ProfileDataModel?)

    /** A registered listener: it overrides the results it waits for and ignores the others. */
    open class Subscriber : DashboardDataListener {
        // The overrides keep the interface's nullable parameter types, so an override in a
        // subclass must accept null results as well.
        override fun onResultLoaded(manager: ResultManager, result: DashboardResult?) {}
        override fun onCustomizeDataLoaded(manager: ResultManager, result: CustomizeDataModel?) {}
        override fun onPopupLoaded(manager: ResultManager, result: PopupModel?) {}
        override fun onUrlLoaded(manager: ResultManager, result: String?) {}
        override fun onBonusScreenLoaded(manager: ResultManager, result: BonusScreenDataModel?) {}
        override fun onPopupUpdated(manager: ResultManager, result: PopupModel?) {}
        override fun onBoostAddonsLoaded(manager: ResultManager, result: List<BoostAddonModel>?) {}
        override fun onRatesLoaded(manager: ResultManager, result: RatesModel?) {}
        override fun onDataLoaded(manager: ResultManager, result: DashboardData?) {}
        override fun onStatusLoaded(manager: ResultManager, result: DashboardStatus?) {}
        override fun onItemsLoaded(manager: ResultManager, featured: List<DashboardItem>?, recent: List<DashboardItem>?) {}
        override fun onClosed(manager: ResultManager) {}
        override fun onLoadingChanged(manager: ResultManager, result: Boolean) {}
        override fun onEnabledChanged(manager: ResultManager, resetLimit: Boolean) {}
        override fun onLeaderBoardLoaded(manager: ResultManager, result: LeaderBoardScreenData?) {}
        override fun onProfileLoaded(manager: ResultManager, result: ProfileDataModel?) {}
    }
}
