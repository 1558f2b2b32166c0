/*
 * Tracks a server-imposed lockdown and an update-delay countdown from screen results. Profile
 * results set the lockdown flag, title and description. Customize results set the countdown from
 * the plan's lockdownDelay, and failed start, banner and popup results set it from the exception's
 * updateForbiddenCountdown. configureCountdown stores a deadline on the elapsed-realtime clock and
 * posts a CallbackRunnable with action 0. When that runnable fires, it either reposts for the
 * remaining time or calls eventController.onReset.
 */
package app.lockdown

import android.os.Handler
import android.os.SystemClock
import transport.TransportResult
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel
import logging.AppLogger
import app.callbacks.SelfCareScreenListener
import app.referral.AddReferralCodeModel
import app.referral.Balance
import app.referral.CountryInfo
import app.referral.BillsOverview
import app.services2.RepositoryProvider
import app.listeners.RetryLimitListener
import r7.LockdownStatus

/**
 * Only the settingsListenerProxy of the given provider's repository is kept.
 */
class LockdownManager(internalEventController: RepositoryProvider) : LockdownStatus, SelfCareScreenListener {
    val eventController: RetryLimitListener
    private val handler: Handler
    /**
     * Title and description stay null until showProfile sees a lockdown model, and their getters
     * throw NullPointerException before then.
     */
    private var lockdownDescription: String? = null
    private var lockdownEnabled: Boolean = false
    private var lockdownTitle: String? = null
    /**
     * Milliseconds on the elapsed-realtime clock, which wall-clock changes do not move. It starts
     * at construction time, so no time remains at first.
     */
    private var updateDeadline: Long
    /**
     * A single instance is reused so that removeCallbacks cancels any earlier posting before each
     * repost.
     */
    private val updateRunnable: CallbackRunnable

    init {
        this.eventController = internalEventController.repository.settingsListenerProxy
        this.handler = HandlerFactory.obtainHandler(HandlerFactory.Type.COMMON)
        this.updateDeadline = SystemClock.elapsedRealtime()
        this.updateRunnable = CallbackRunnable(0, this)
    }

    override fun isLockdownEnabled(): Boolean {
        return this.lockdownEnabled
    }

    override fun getLockdownDescription(): String {
        return this.lockdownDescription!!
    }

    override fun getLockdownTitle(): String {
        return this.lockdownTitle!!
    }

    @Synchronized
    fun applyRetryDelay(error: TransportLayerException?) {
        // Null errors and non-positive countdowns are ignored here, so a failed result never
        // clears a running delay.
        if (error != null && error.updateForbiddenCountdown > 0) {
            configureCountdown(error.updateForbiddenCountdown)
        }
    }

    /**
     * Starts a new update delay of [waitingTimeInSeconds], or clears a running one when it is not positive.
     */
    fun configureCountdown(waitingTimeInSeconds: Long) {
        val handler: Handler = this.handler
        val runnable: CallbackRunnable = this.updateRunnable
        if (waitingTimeInSeconds > 0L) {
            // For example, 30 seconds becomes 30000 ms, and the deadline becomes now plus 30000.
            val waitingTimeInMillis: Long = waitingTimeInSeconds * 1000
            AppLogger.tag("b").debug("configureCountdown: set new update delay, waitingTime=" + waitingTimeInMillis)
            this.updateDeadline = SystemClock.elapsedRealtime() + waitingTimeInMillis
            // Dropping the pending run first keeps at most one posting of this runnable queued.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, waitingTimeInMillis)
            // The listener is told the length of the new wait in milliseconds.
            this.eventController.onLimitChanged(waitingTimeInMillis)
        } else if (waitingTimeInSeconds <= 0L && getRemainingUpdateTime() > 0L) {
            AppLogger.tag("b").debug("configureCountdown: clear timer")
            handler.removeCallbacks(runnable)
            this.updateDeadline = SystemClock.elapsedRealtime()
            runnable.run()
        }
    }

    /**
     * CallbackRunnable calls this when it fires early. It reposts the same runnable for the time
     * still left, and a zero wait reposts it to run again at once.
     */
    fun restartUpdateDelay() {
        AppLogger.tag("b").warn("updateDelayFinishedRunnable: called earlier that expected, restart waiting, waitingTime=" + getRemainingUpdateTime())
        val handler: Handler = this.handler
        val runnable: CallbackRunnable = this.updateRunnable
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, getRemainingUpdateTime())
    }

    /**
     * The value is derived on each call, never stored. For a deadline of 5000 at a time of 7000,
     * the difference is -2000, which is clamped to 0.
     */
    override fun getRemainingUpdateTime(): Long {
        val timeLeft: Long = this.updateDeadline - SystemClock.elapsedRealtime()
        if (timeLeft > 0L) {
            return timeLeft
        }
        return 0L
    }

    override fun isUpdateDelayActive(): Boolean {
        return getRemainingUpdateTime() > 0L
    }

    /**
     * Only failures can start a delay, and successful results are ignored.
     */
    override fun onScreenStarted(result: TransportResult) {
        if (!result.success) {
            applyRetryDelay(result.exception)
        }
    }

    /**
     * If the model, the profile or its lockdown part is missing, the previous lockdown state stays
     * as it was.
     */
    override fun showProfile(success: TransportResult, dataModel: ProfileDataModel?) {
        if (dataModel == null) {
            return
        }
        val profileData = dataModel.userProfileModel
        if (profileData != null) {
            val lockdown = profileData.lockdownModel
            if (lockdown != null) {
                this.lockdownEnabled = lockdown.isEnabled
                this.lockdownDescription = lockdown.description
                this.lockdownTitle = lockdown.title
            }
        }
    }

    /**
     * Only successful results that carry a plan apply. lockdownDelay is in seconds, and 0 or less
     * clears a running delay.
     */
    override fun showCustomize(result: TransportResult, dataModel: CustomizeDataModel?) {
        if (result.success) {
            val planModel: UserPlanModel? = dataModel?.userPlanModel
            synchronized(this) {
                if (planModel != null) {
                    configureCountdown(planModel.lockdownDelay)
                }
            }
        }
    }

    /**
     * This callback and the other empty ones leave the lockdown and delay state unchanged.
     */
    override fun showLeaderBoard(result: TransportResult, dataModel: LeaderBoardScreenData?) {
    }

    override fun showRates(result: TransportResult, dataModel: RatesModel?) {
    }

    override fun showBonus(result: TransportResult, dataModel: BonusScreenDataModel?) {
    }

    override fun showBoosts(result: TransportResult, boosts: List<BoostAddonModel>?) {
    }

    override fun showMessage(result: TransportResult, url: String) {
    }

    override fun showBanner(result: TransportResult, popup: PopupModel?) {
        if (!result.success) {
            applyRetryDelay(result.exception)
        }
    }

    override fun showAddonInfo(result: TransportResult, data: AddReferralCodeModel?) {
    }

    override fun showComparison(result: TransportResult, list: List<CountryInfo>?, otherList: List<CountryInfo>?) {
    }

    override fun showDetails(result: TransportResult, dataModel: BillsOverview?) {
    }

    override fun showPopup(result: TransportResult, popup: PopupModel?) {
        if (!result.success) {
            applyRetryDelay(result.exception)
        }
    }

    override fun showSheet(result: TransportResult, dataModel: Balance?) {
    }

    override fun setLoading(success: TransportResult, isLoading: Boolean) {
    }

    override fun setRefreshing(success: TransportResult, isRefreshing: Boolean) {
    }

    override fun showIdVerificationDateResult(result: TransportResult, verified: Boolean) {
    }

    override fun showIdVerificationValueResult(result: TransportResult, verified: Boolean) {
    }
}
