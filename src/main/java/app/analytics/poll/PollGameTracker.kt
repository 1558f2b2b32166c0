/*
 * Declares the seven polling-game events a tracker reports: votes, views, marketing clicks,
 * suggestions, shares, past-results opens and video clicks.
 */
package app.analytics.poll

interface PollGameTracker {

    /**
     * PollGameTrackerImpl turns index into a one-based poll position and focusedPosition into a
     * row and column of a two-column grid.
     */
    fun trackVote(
        pollName: String?,
        id: String,
        participantCount: Int,
        selection: String?,
        index: Int,
        focusedPosition: Int
    )

    fun trackViewed(
        id: String,
        index: Int,
        participantCount: Int,
        pollName: String?
    )

    fun trackMarketingClick(index: Int, id: String)

    fun trackSuggestion()

    fun trackShare(
        id: String,
        name: String?,
        state: String,
        extras: LinkedHashMap<String, String>
    )

    fun trackPastResults()

    fun trackVideoClick(videoGuid: String, guid: String?)

}
