/*
 * Reports each polling-game interaction to up to three sinks: a named trackPollingGame event on
 * Analytics.instance, an InstrumentationLogger page event and a CleverTap event or item. Each page
 * event gets its page name from a string resource and carries the bonus_page_uuid string passed
 * through asListSafely. Most click events share sendPageEvent, which fixes the view type to
 * pollingGame and the action to click. trackVote and trackViewed build their own sendEvent calls
 * instead, and trackViewed uses viewLoaded. The methods share no state, so they can be called in
 * any order.
 */
package app.analytics.poll

import android.content.Context
import analytics2.Analytics
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R

/**
 * Sends poll events to Analytics, the instrumentation logger and, for most events, CleverTap. The
 * context resolves page names and the bonus-page uuid.
 */
class PollGameTrackerImpl(
    private val context: Context
) : PollGameTracker {
    override fun trackVote(
        pollName: String?,
        id: String,
        participantCount: Int,
        selection: String?,
        index: Int,
        focusedPosition: Int
    ) {
        // The Analytics event carries only the game id; the full payload goes to the logger below.
        Analytics.instance.trackPollingGame("pollingGameUserVoted", id)

        // index is zero-based, so the first poll (index 0) is reported as position 1.
        val pollPosition = index + 1
        // focusedPosition is read as a two-column grid: position 5 gives row 5/2+1 = 3 and column
        // 5%2+1 = 2, both one-based.
        val row = (focusedPosition / 2) + 1
        val column = (focusedPosition % 2) + 1
        val map = mapOf(
            "gameId" to id,
            "answerId" to selection,
            "participantsCount" to participantCount,
            "pollPosition" to pollPosition,
            "positionRow" to row,
            "positionColumn" to column
        )

        // Same shape as sendPageEvent, but it uses the poll_game_answer page and the full vote
        // map, including row and column.
        InstrumentationLogger.sendEvent(
            context.getString(R.string.poll_game_answer),
            ViewIdentifierType.pollingGame,
            null,
            UserAction.click,
            context.getString(R.string.bonus_page_uuid).asListSafely(),
            map
        )

        // CleverTap gets a smaller event keyed by a string resource id, with the chosen answer
        // under choice.
        ClevertapUtils.pushEvent(
            R.string.ct_pollgame_voted, mapOf(
                "gameId" to id,
                "pollPosition" to pollPosition,
                "choice" to selection
            )
        )

        // A second CleverTap record, an item action, labels the question text instead of the
        // answer.
        ClevertapUtils.pushItemAction(
            Item.PollingGameVote,
            Owner.Ecosystem,
            mapOf(
                "Poll Position" to pollPosition,
                "Game Question" to pollName
            )
        )
    }

    override fun trackViewed(
        id: String,
        index: Int,
        participantCount: Int,
        pollName: String?
    ) {
        // Unlike trackVote, pollPosition below is the index as given, not index + 1.
        Analytics.instance.trackPollingGame("pollingGameViewed", id)
        val map = mapOf(
            "gameId" to id,
            "pollPosition" to index,
            "participantsCount" to participantCount
        )
        // This is the only page event here that uses viewLoaded instead of click; it is logged
        // under the poll_game_base page.
        InstrumentationLogger.sendEvent(
            context.getString(R.string.poll_game_base),
            ViewIdentifierType.pollingGame,
            null,
            UserAction.viewLoaded,
            context.getString(R.string.bonus_page_uuid).asListSafely(),
            map
        )

        // Views go to CleverTap as an item view, not an item action.
        ClevertapUtils.pushItemView(
            Item.PollingGame,
            Owner.Ecosystem,
            mapOf(
                "Game Id" to id,
                "Game Question" to pollName
            )
        )


    }

    override fun trackMarketingClick(index: Int, id: String) {
        Analytics.instance.trackPollingGame("pollingGameMarketingClicked", id)
        val map = mapOf(
            "gameId" to id,
            "pollPosition" to index,
            "pageType" to "marketing"
        )
        // Reuses the poll_game_base page of trackViewed, here as a click tagged with pageType
        // marketing; no CleverTap event is sent.
        sendPageEvent(R.string.poll_game_base, map)
    }

    override fun trackSuggestion() {
        // No game is in scope, so Analytics gets a null id, and the contentPosition entry holds
        // the bonus page uuid string.
        Analytics.instance.trackPollingGame("pollingGameSuggestion", null)
        sendPageEvent(
            R.string.poll_game_suggest,
            ("contentPosition" to context.getString(R.string.bonus_page_uuid)).asMapSafely()
        )
        // The null properties mean the suggest event is pushed without attributes.
        ClevertapUtils.pushEvent(R.string.ct_pollgame_suggest, null)
    }

    override fun trackShare(
        id: String,
        name: String?,
        state: String,
        extras: LinkedHashMap<String, String>
    ) {
        Analytics.instance.trackPollingGame("pollingGameShareClicked", id)
        val pair = "gameId" to id
        val statePair = "state" to state
        // extras are added after gameId and state, so an extras key with either name replaces that
        // value.
        val map: MutableMap<String, Any?> = mutableMapOf<String, Any?>(pair, statePair).apply {
            putAll(extras)
        }
        sendPageEvent(R.string.poll_game_share, map)

        val map2 = mapOf(
            "Game Id" to id,
            "Game Question" to name
        )

        // state is compared ignoring case: "Active" or "ACTIVE" picks the question-share item, and
        // any other value picks the results-share item.
        val item = if (state.equals("active", true)) {
            Item.PollingGameShareQues
        } else {
            Item.PollingGameShareRes
        }

        ClevertapUtils.pushItemAction(
            event = item,
            owner = Owner.Ecosystem,
            properties = map2
        )
    }



    /**
     * Goes through logEvent with a uuid page type. No Analytics or CleverTap event is sent.
     */
    override fun trackPastResults() {
        // Unlike sendPageEvent, logEvent takes no parameter map.
        val pageName = context.getString(R.string.poll_game_past_results)
        InstrumentationLogger.logEvent(
            pageName, ViewIdentifierType.uuid, UserAction.click,
            context.getString(R.string.bonus_page_uuid).asListSafely()
        )
    }

    override fun trackVideoClick(videoGuid: String, guid: String?) {
        // Analytics gets the nullable guid, while the page event's gameId carries videoGuid.
        Analytics.instance.trackPollingGame("pollingGameVideoClicked", guid)
        sendPageEvent(
            R.string.poll_game_play_video,
            ("gameId" to videoGuid).asMapSafely()
        )
    }

    /**
     * uuid is read as the string resource of the page name; every caller gets the pollingGame view
     * type, the click action and the bonus page list.
     */
    private fun sendPageEvent(uuid: Int, params: Map<String, Any?>) {
        val pageName = context.getString(uuid)
        InstrumentationLogger.sendEvent(
            pageName,
            ViewIdentifierType.pollingGame,
            null,
            UserAction.click,
            context.getString(R.string.bonus_page_uuid).asListSafely(),
            params
        )
    }

}
