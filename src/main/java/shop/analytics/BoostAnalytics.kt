/*
 * Declares the boost product events: a click, a close, and a buy click that can carry a subscribe
 * value.
 */
package shop.analytics

interface BoostAnalytics {
	fun trackBoostClick(id: String, name: String)

	fun trackProductClose(id: String?, name: String)

	fun trackBoostBuyClick(id: String, name: String, subscribe: String?)
}
