/*
 * Declares the shop events, and gives access to the BoostAnalytics that handles the boost product
 * events.
 */
package shop.analytics

interface ShopTracker {
	fun trackShopNavClick(itemName: String?)

	fun trackPurchaseConfirm(productName: String?, productId: String?, price: String?)

	fun trackOfferProductView(productName: String?)

	fun trackPurchasePopupOpen(productName: String?)

	fun trackPurchaseCloseClick()

	fun trackPopupButtonClick(shopCode: String?, category: String?, value: String, item: String?)

	fun getBoostAnalytics(): BoostAnalytics

	fun trackPhoneClick()
}
