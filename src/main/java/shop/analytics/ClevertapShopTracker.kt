/*
 * Turns shop navigation, offer page and purchase popup events into ClevertapUtils item clicks,
 * page views and popup views under the Growth owner. Some of them first log a resource event of
 * type shop. Boost events are handled by the BoostAnalytics given to the constructor, which
 * getBoostAnalytics returns. No other state is kept.
 */
package shop.analytics

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import app.instrumentation.model.InstrumentationLogger

class ClevertapShopTracker(private val boostAnalytics: BoostAnalytics) : ShopTracker {
	override fun trackShopNavClick(itemName: String?) {
		// This sends only a ClevertapUtils event; the third argument, the item, is null.
		ClevertapUtils.trackItemClick(
			Item.Button,
			Owner.Growth,
			null,
			params = mapOf(
				"Item Location" to "Shop Nav bar",
				"Item Name" to itemName,
			)
		)
	}

	override fun trackPurchaseConfirm(productName: String?, productId: String?, price: String?) {
		InstrumentationLogger.logResourceEvent(R.string.kkbox_dialog_confirm, UserAction.click, ViewIdentifierType.shop)

		// ShopConfirmPurchase is the third argument. The product name, id and price are sent as
		// given, including nulls.
		ClevertapUtils.trackItemClick(
			Item.Button, Owner.Growth,
			Item.ShopConfirmPurchase,
			params = mapOf(
				"Item Location" to "Shop Purchase Popup",
				"Product Name" to productName,
				"Product ID" to productId,
				"Price" to price,
			)
		)
	}

	override fun trackOfferProductView(productName: String?) {
		InstrumentationLogger.logResourceEvent(R.string.kkbox_page, UserAction.viewLoaded, ViewIdentifierType.shop)

		ClevertapUtils.trackPageView(Item.ShopOffersProduct, Owner.Growth, mapOf("Product Name" to productName))
	}

	override fun trackPurchasePopupOpen(productName: String?) {
		InstrumentationLogger.logResourceEvent(
			R.string.kkbox_open_dialog,
			UserAction.click,
			ViewIdentifierType.shop,
			actionData = mapOf("identifier" to productName)
		)

		ClevertapUtils.trackPopupView(Item.ShopPurchasePopup, Owner.Growth, mapOf("Product Name" to productName))
	}

	override fun trackPurchaseCloseClick() {
		InstrumentationLogger.logResourceEvent(R.string.kkbox_dialog_close_btn, UserAction.click, ViewIdentifierType.shop)

		ClevertapUtils.trackItemClick(
			Item.Button, Owner.Growth, Item.Close,
			mapOf(
				"Item Location" to "Shop Purchase Popup",
			)
		)
	}

	/**
	 * The parameters match the interface ones by position: shopCode comes in as productName,
	 * category as itemLocation, value as btnName, and item as buttonPosition.
	 */
	override fun trackPopupButtonClick(productName: String?, itemLocation: String?, btnName: String, buttonPosition: String?) {
		ClevertapUtils.trackItemClick(
			Item.Button, Owner.Growth,
			null,
			params = mapOf(
				"Item Name" to btnName,
				"Item Location" to itemLocation,
				"Button Position" to buttonPosition,
				"Product Name" to productName
			)
		)
	}

	override fun getBoostAnalytics(): BoostAnalytics {
		return boostAnalytics
	}

	/**
	 * A phone click is reported as a page view of ShopPhone with no parameters.
	 */
	override fun trackPhoneClick() {
		ClevertapUtils.trackPageView(
			Item.ShopPhone,
			Owner.Growth,
			null
		)
	}
}
