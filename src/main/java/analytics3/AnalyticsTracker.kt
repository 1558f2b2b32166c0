package analytics3

import com.google.gson.h_2

/**
 * buttonPosition may be null in every method, and buttonName may be null only in trackButtonClick.
 */
interface AnalyticsTracker {

    fun trackUuidClick(uuid: String, element: h_2?)

    fun trackButtonClick(buttonName: String?, buttonPosition: String?)

    fun trackAppRating()

    fun trackRatingButton(rating: String, buttonName: String, buttonPosition: String?)

    fun trackRatingSelection(rating: String, buttonName: String, buttonPosition: String?)
}
