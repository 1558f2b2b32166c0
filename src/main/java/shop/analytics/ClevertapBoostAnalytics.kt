/*
 * Reports boost and shop product events to InstrumentationLogger and then to ClevertapUtils under
 * the Growth owner. The instrumentation maps and the click maps use different keys for the same
 * values. The class holds no state.
 */
package shop.analytics

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import app.instrumentation.model.InstrumentationLogger

class ClevertapBoostAnalytics : BoostAnalytics {
	/**
	 * Each method logs to InstrumentationLogger first, then sends a tracked event. Both boost events
	 * carry the product id and name.
	 */
	override fun trackBoostClick(id: String, name: String) {
		InstrumentationLogger.logResourceEvent(
			R.string.boost_dashboard,
			UserAction.click,
			ViewIdentifierType.uuid,
			identifierHierarchy = listOf(R.string.view_dashboard),
			actionData = mapOf(
				"identifierId" to id,
				"identifierType" to ViewIdentifierType.boost.name
			)
		)

		ClevertapUtils.trackClick(
			Item.VasBoostClick,
			Owner.Growth, mapOf(
				"Product Id" to id,
				"Product Name" to name,
			)
		)
	}

	/**
	 * Here id may be null. The product name goes under the "identifierType" key, and the click is
	 * sent without parameters.
	 */
	override fun trackProductClose(id: String?, name: String) {
		InstrumentationLogger.logResourceEvent(
			R.string.shop_close_item,
			UserAction.click,
			ViewIdentifierType.uuid,
			identifierHierarchy = listOf(R.string.view_dashboard),
			actionData = mapOf("identifier" to id, "identifierType" to name)
		)

		ClevertapUtils.trackClick(Item.VasProductClose, Owner.Growth)
	}

	override fun trackBoostBuyClick(id: String, name: String, subscribe: String?) {

		// The map is mutable so the subscribe entry can be added later. When subscribe is null,
		// the "subscribe" key is left out rather than stored as null.
		val params: MutableMap<String, String> = mutableMapOf(
			"identifier" to id,
			"identifierType" to name
		)

		if (subscribe != null) params["subscribe"] = subscribe

		InstrumentationLogger.logResourceEvent(
			R.string.shop_roamboost_buy_click,
			UserAction.click,
			ViewIdentifierType.uuid,
			identifierHierarchy = listOf(R.string.view_dashboard),
			actionData = params
		)

		// Subscribe is reported only to InstrumentationLogger, not in this click.
		ClevertapUtils.trackClick(Item.VasBoostBuy, Owner.Growth, mapOf(
			"Product Id" to id,
			"Product Name" to name,
		))
	}
}
