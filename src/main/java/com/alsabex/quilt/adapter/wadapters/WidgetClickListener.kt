/*
 * Sends a click to one of several actions chosen by count, and each action reads first, second and
 * third as different types. The actions are: scroll the notification banner, run a title action,
 * track a boost click and then run a callback, open badge details, or start a product purchase
 * from a bottom sheet dialog. Every branch casts its three arguments, so a caller must pair count
 * with the objects that branch expects, or the click throws ClassCastException.
 */
package com.alsabex.quilt.adapter.wadapters

import actions.ActionHandler
import adapter.DelegateViewHolder.BindingHolder
import shop.analytics.ShopTracker
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.NotificationBannerBinding
import app.cards.TitleActionComponent
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import com.alsabex.selfcare.v2.badges.BadgesAdapter
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.main.MainActivity
import app.settings3.PlanSwitchDetails

// Click listener shared by several screens; [count] selects the action that runs
class WidgetClickListener(
  @JvmField val count: Int,
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?
) : View.OnClickListener {

  /**
   * FOUR_INDEX is matched only in the nested category switch; the outer when sends 4 and every
   * other unmatched count to its else branch.
   */
  companion object {
    private const val ZERO_INDEX = 0

    private const val ONE_INDEX = 1

    private const val TWO_INDEX = 2

    private const val THREE_INDEX = 3

    private const val FOUR_INDEX = 4
  }

  override fun onClick(paramView: View) {
    when (count) {
      ZERO_INDEX -> {
        val linearLayoutManager = first as LinearLayoutManager
        val components = second as List<*>
        val holder = third as BindingHolder
        val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        // With 3 components and item 0 fully visible, the list scrolls to index 1; when item 2 is
        // fully visible, nothing happens. If no item is fully visible, the call returns
        // RecyclerView.NO_POSITION (-1), so the list scrolls to 0.
        if (lastVisibleItemPosition < components.size - 1) {
          val binding = holder.binding as NotificationBannerBinding
          val index = lastVisibleItemPosition + 1
          binding.recycler.smoothScrollToPosition(index)
        }
      }
      ONE_INDEX -> {
        // A null handler makes the click do nothing; otherwise the component's action and the
        // possibly null Bundle are passed on as they are.
        val handler = first as ActionHandler?
        val component = second as TitleActionComponent
        val arguments = third as Bundle?
        handler?.handleAction(component.action, arguments)
      }
      TWO_INDEX -> {
        val priceText = first as TextView
        val shopTracker = second as ShopTracker
        val runnable = third as Runnable
        // The price view's tag must hold a BoostAddonModel when clicked; tracking happens before
        // the runnable runs.
        val addonId = (priceText.tag as BoostAddonModel).addonId
        shopTracker.getBoostAnalytics().trackBoostClick(addonId, ViewIdentifierType.boost.name)
        runnable.run()
      }
      THREE_INDEX -> {
        val adapter = first as BadgesAdapter
        val component = second as LoyaltyProgress
        val holder = third as BadgesAdapter.LoyaltyViewHolder
        // The adapter position is read at click time, so it follows moves made since the holder
        // was bound.
        adapter.detailListener.invoke(component.data, holder.adapterPosition)
        adapter.instrumentation.trackChallengeIconClick(component.data.title)
      }
      else -> {
        val loadingTv = first as LoadingTextView
        val product = second as DiscountAddon
        val dialog = third as ProductPopupBottomSheetDialog
        // Loading is switched on for every product; only the 5, 6, 7 branch with an action other
        // than subscribe or unsubscribe switches it off here.
        loadingTv.setLoading(loadingTv.context, true)
        product.button?.let { ClevertapUtils.trackButtonClick(it) }
        val quantity = product.productCategory
        // The index is the enum ordinal plus one: the first category gives 1 and the third gives
        // 3. A null category gives -1, which reaches the empty else.
        val categoryIndex = if (quantity == null) -1
          else quantity.ordinal + 1
        val string = ""
        var accountStore = dialog.loginPreference
        var userPreference = dialog.userPreferences
        var entertainerViewModel = dialog.dashboardViewModel
        when(categoryIndex) {
          ONE_INDEX -> {
            val addonId = product.id
            val productAction = product.productAction
            entertainerViewModel.subscribeAddon(addonId ?: string, productAction ?: SubscribeAction.subscribe.toString(), product.productPurchaseStatus)
          }
          TWO_INDEX -> {
            val telNo = userPreference.serviceInstanceNumber
            val accessToken = accountStore.accessToken
            val addonId = product.id
            val relatedAddon = product.relatedAddon
            entertainerViewModel.subscribeAddonV2(PlanSwitchDetails(telNo, addonId ?: string, accessToken, relatedAddon ?: string), product.productPurchaseStatus)
          }
          THREE_INDEX -> {
            val addonId = product.id
            entertainerViewModel.purchaseBoost(addonId ?: string, product.productPurchaseStatus)
          }
          FOUR_INDEX -> {
            val productAction = product.productAction
            entertainerViewModel.subscribeInsurance(productAction ?: string)
          }
          5, 6, 7 -> {
            // The action is compared with exact lowercase strings; any other value, including
            // null, only stops the loading state.
            if (product.productAction == "subscribe") {
              // The search walks each ContextWrapper's baseContext, and first() throws
              // NoSuchElementException if the chain holds no MainActivity.
              val addonId = product.id
              // The dialog's views wrap the MainActivity that opened it.
              val activity = generateSequence(loadingTv.context) { (it as? ContextWrapper)?.baseContext }
                .filterIsInstance<MainActivity>().first()
              entertainerViewModel.handleJuiceActivateSubscription(activity, accountStore.getUserId(), userPreference.serviceInstanceNumber, addonId ?: string)
            } else if (product.productAction == "unsubscribe") {
              val context: Context = loadingTv.context
              val userId = accountStore.getUserId()
              val telNo = userPreference.serviceInstanceNumber
              val addonId = product.id
              val productAction = product.productAction
              entertainerViewModel.handleJuiceSubscriptionAction(context, userId, telNo, addonId, productAction)
            } else {
              val context: Context = loadingTv.context
              loadingTv.setLoading(context, false)
            }
          }
          else -> {

          }
        }
        // This runs after every category branch, the empty one included, so the dialog is made
        // non-cancelable on every click of this kind.
        dialog.setCancelable(false)
      }
    }
  }
}
