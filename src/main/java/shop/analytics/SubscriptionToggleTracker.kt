/*
 * Declares one event for each subscription toggle, with the new on or off value.
 */
package shop.analytics

interface SubscriptionToggleTracker {
	fun trackAutoRenewToggle(value: Boolean)

	fun trackNotifyToggle(value: Boolean)

	fun trackSubscribeToggle(value: Boolean)
}
