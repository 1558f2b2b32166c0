/*
 * Runs the apply-promo-code screen. onCreateView builds a PromoCodeHolder over the shared base
 * layout, restores any code from the arguments, refreshes the accounts and counts the launch. When
 * attached, it also builds a PromoCodeCardContainer seeded with that code and wires its cards and
 * adapter into the list. promoCodeListener is registered with the fragment's handler in onStart
 * and removed in onStop, so results arrive only while started; each result clears the accounts
 * loading flag and either reports validity to the card or resets its input and shows an error
 * dialog. promoCodeContainer is shared by the listener, back handling, parameter changes and
 * onDestroy, and each of them does nothing while it or its card is null.
 */
package com.alsabex.selfcare.ui.fragment

import app.instrumentation.model.InstrumentationLogger
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.core.repository.ListenerAdapter
import com.alsabex.selfcare.data.local.application.ApplicationPreferences
import com.alsabex.selfcare.ui.bonus.PromoCodeCardContainer
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ViewUtils
import dispatch.ActiveRunnable
import adapter.BaseInfoAdapter
import base.BaseLayout
import widget.multi.MultiWidgetContract
import app.services2.OperationResult
import app.referral.Balance as PromoCodeResponse
import app.listeners.DashboardDataListener
import disposables.DisposableBag
import app.action2.Action

class BonusFragment : BaseContainerFragment(), CommonActionDialog.ActionConfirmListener, MultiWidgetContract {
    var promoCodeContainer: PromoCodeCardContainer? = null
    var holder: PromoCodeHolder? = null
    var promoCode: String? = null
    val disposables: DisposableBag = DisposableBag()
    val repository = ListenerAdapter(this)
    /**
     * Receives promo-code results from the dashboard repository; it reaches the card through
     * promoCodeContainer, so a result before the container exists updates no card.
     */
    val promoCodeListener = object : DashboardDataListener.Subscriber() {
        override fun onDataLoaded(result: OperationResult, response: PromoCodeResponse?) {
            helper.orderApi.accounts.listenerProxy.setLoading(false)
            if (result.success) {
                if (response != null) {
                    val applied = response.isValid
                    if (applied) {
                        // Only a valid response schedules an ActiveRunnable, 400 ms later on the
                        // same handler the listener is registered with; the card is told the
                        // outcome immediately either way.
                        handler.postDelayed(ActiveRunnable(this@BonusFragment, 1, response), 400L)
                    }
                    val container = promoCodeContainer
                    if (container != null) {
                        val card = container.promoCardItem
                        if (card != null) {
                            card.onPromoCodeResult(applied)
                        }
                    }
                }
            } else {
                val ex = result.exception
                // Error code 71 re-enables and focuses the input before the reset; a missing
                // exception counts as -1, so the input is only reset.
                val shouldResetButton = (ex?.getErrorCode() ?: -1) == 71
                val container = promoCodeContainer
                if (container != null) {
                    val card = container.promoCardItem
                    if (card != null) {
                        if (shouldResetButton) {
                            val input = card.inputHolder.promoCodeInput
                            input.isEnabled = true
                            input.isClickable = true
                            input.requestFocus()
                        }
                        card.inputHolder.resetInputState()
                    }
                }
                val activity = getActivity()
                // The dialog is shown only while the activity exists and is not finishing.
                if (activity != null && !activity.isFinishing) {
                    DialogUtils.createExceptionDialog(activity, ex).show()
                }
            }
        }
    }

    inner class BonusAdapter(activity: FragmentActivity?) : BaseInfoAdapter(activity)

    inner class PromoCodeHolder(view: View?, requestManager: AppRequestManager?) : BaseLayout(view, requestManager)

    override fun onConfirm() {
    }

    override fun getTagName(): String {
        return "b1"
    }

    override fun getScreenName(): String {
        return "Bonus"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_apply_code)
    }

    /**
     * Hides the keyboard from the promo-code input before leaving, if the card exists.
     */
    override fun onBeforeBack() {
        val container = promoCodeContainer
        if (container != null) {
            val cardItem = container.promoCardItem
            if (cardItem != null) {
                ViewUtils.hideKeyboard(cardItem.inputHolder.promoCodeInput)
            }
        }
    }

    /**
     * New parameters go through the same restore path as the arguments, updating the live input
     * when the card exists.
     */
    override fun onParamsChanged() {
        restorePromoCode(getParams())
    }

    /**
     * Empty or missing codes are ignored, so an earlier code is kept. A non-empty code is stored
     * and, if the container and card exist, pushed into the container and then into the input
     * field.
     */
    fun restorePromoCode(bundle: Bundle?) {
        if (bundle != null) {
            val promoCode = bundle.getString("promo_code_input")
            if (!TextUtils.isEmpty(promoCode)) {
                this.promoCode = promoCode
                val container = promoCodeContainer
                if (container != null) {
                    container.promoCodeInputValue = promoCode ?: ""
                    val cardItem = container.promoCardItem
                    if (cardItem != null) {
                        val promoCodeText = container.promoCodeInputValue
                        val inputHolder = cardItem.inputHolder
                        if (inputHolder != null) {
                            inputHolder.promoCodeInput.setText(promoCodeText)
                        }
                    }
                }
            }
        }
    }

    /**
     * The fragment itself serves as the widget's lifecycle owner.
     */
    override fun getWidgetState(): LifecycleOwner = this

    override fun setWidgetCallback(callback: Action) = Unit

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_base_layout, viewGroup, false)
        val requestManager = GlideHelper.withFragment(this)
        this.holder = PromoCodeHolder(inflate, requestManager)
        // On a first creation promoCodeContainer is still null here, so this only sets promoCode,
        // which seeds the container built below.
        restorePromoCode(getArguments())
        createBaseView()
        holder!!.base.setEnabled(false)
        holder!!.inflate(layoutInflater)
        holder!!.listView.collapsed = true
        helper.orderApi.accounts.refresher.refresh()
        // The launch counter, container and adapter are set up only while the fragment is
        // attached; otherwise the list stays empty.
        if (isAdded) {
            val preferences = ApplicationPreferences(applicationContext)
            // putInt takes the value before the key; a stored count of 2 becomes 3.
            preferences.putInt(preferences.getInt("bonus_launch_count") + 1, "bonus_launch_count")
            val container = PromoCodeCardContainer(applicationContext, this.repository, this.promoCode ?: "")
            this.promoCodeContainer = container
            container.addCards(holder!!.listView)
            val bonusAdapter = BonusAdapter(getActivity())
            holder!!.listView.setAdapter(bonusAdapter)
        }
        return holder!!.root
    }

    /**
     * Takes holder as the screen's base layout, as BaseFragment.createBaseView does with the one it
     * inflates: the offline banner and progress start hidden and onLayoutReady runs.
     */
    private fun createBaseView() {
        val baseLayout = holder!!
        layoutHolder = baseLayout
        baseLayout.offlineBanner.visibility = View.GONE
        baseLayout.progressView.visibility = View.GONE
        onLayoutReady(baseLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        val container = this.promoCodeContainer
        if (container != null) {
            val card = container.promoCardItem
            if (card != null) {
                ViewUtils.hideKeyboard(card.inputHolder.promoCodeInput)
                // Hides the keyboard and detaches the input's text watcher so later text changes
                // no longer reach the card.
                card.inputHolder.promoCodeInput.removeTextChangedListener(card.inputHolder.textWatcher)
            }
        }
        // Clears the same accounts loading flag the listener clears on each result, so a request
        // still pending when the fragment is destroyed does not leave it set.
        helper.orderApi.accounts.listenerProxy.setLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        helper.orderApi.repository.addDashboardListenerWithHandler(this.promoCodeListener, this.handler)
    }

    override fun onStop() {
        super.onStop()
        // clear() leaves the bag usable after the next start, as in onDestroyView.
        this.disposables.clear()
        helper.orderApi.repository.removeDashboardListener(this.promoCodeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the view event for analytics once the view exists.
        ClevertapUtils.trackEvent(R.string.ct_events_promocode_viewed, null)
        InstrumentationLogger.logEvent("02cc5a6e-b06c-11ea-b3de-0242ac130004",
                ViewIdentifierType.applyCode, UserAction.viewLoaded, null)
    }
}
