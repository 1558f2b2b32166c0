// Stand-in for a CleverTap SDK internal under the name the app gives it: the type of
// CleverTapComponents.localeHelper, a holder field that nothing in the app reads or sets.
package app.analytics.clevertap

class LocaleHelper
