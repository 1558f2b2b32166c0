/*
 * Declares the analytics events callers report: uuid clicks with optional JSON extras, button
 * clicks, an app-rating view and two rating actions.
 */
package analytics3

import com.google.gson.JsonElement

interface AnalyticsTracker {

    fun trackUuidClick(uuid: String, element: JsonElement?)

    fun trackButtonClick(buttonName: String?, buttonPosition: String?)

    fun trackAppRating()

    fun trackRatingButton(rating: String, buttonName: String, buttonPosition: String?)

    fun trackRatingSelection(rating: String, buttonName: String, buttonPosition: String?)
}
