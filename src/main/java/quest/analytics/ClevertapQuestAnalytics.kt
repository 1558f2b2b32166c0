/*
 * Sends each quest screen event to ClevertapUtils with a fixed item type, the owner CX, and a
 * parameter map that names the challenge. The badge feedback click and the quests page view also
 * log a resource event to InstrumentationLogger under the badge page resource. Popup views go
 * through trackPopupView, page views through trackPageView and button or text taps through
 * trackClick. The class holds no state, so the calls can come in any order.
 */
package quest.analytics

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import app.instrumentation.model.InstrumentationLogger

/**
 * Each map uses a fixed set of keys, such as "Button Name", "Item Location" and "Quest Challenge
 * Name", so reports can group events by those fields.
 */
class ClevertapQuestAnalytics : QuestAnalytics {

    /**
     * Only InstrumentationLogger is told; the feedback link resource is passed as the identifier
     * hierarchy under the badge page.
     */
    override fun trackBadgeFeedbackClick() {
        InstrumentationLogger.logResourceEvent(
            R.string.badge_load_page,
            UserAction.click,
            ViewIdentifierType.uuid,
            identifierHierarchy = listOf(R.string.badge_click_feedback_link)
        )
    }

    /**
     * One page view goes to both sinks: a viewLoaded resource event and a ClevertapUtils page view
     * with no extra parameters.
     */
    override fun trackQuestsPageView() {
        InstrumentationLogger.logResourceEvent(R.string.badge_load_page, UserAction.viewLoaded, ViewIdentifierType.uuid)

        ClevertapUtils.trackPageView(Item.Quests, Owner.CX, null)
    }

    /**
     * The three popup view methods differ only in their item type; a null title is put in the map
     * as it is.
     */
    override fun trackChallengeDescPopupView(title: String?) {
        ClevertapUtils.trackPopupView(
            Item.QuestsChallengeDescPopup, Owner.CX,
            mapOf("Quest Challenge Name" to title)
        )
    }

    override fun trackDirectRewardPopupView(title: String?) {
        ClevertapUtils.trackPopupView(
            Item.QuestsDirectRewardPopup, Owner.CX,
            mapOf("Quest Challenge Name" to title)
        )
    }

    override fun trackNonDirectRewardPopupView(title: String?) {
        ClevertapUtils.trackPopupView(
            Item.QuestsNonDirectRewardPopup, Owner.CX,
            mapOf("Quest Challenge Name" to title)
        )
    }

    /**
     * Icon and title clicks on a quest item send the same map except for the button name, and they
     * use different item types: Icon here, Text below.
     */
    override fun trackChallengeIconClick(title: String) {
        ClevertapUtils.trackClick(
            item = Item.Icon,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Challenge icon",
                "Item Location" to "Quest Page",
                "Quest Challenge Name" to title
            )
        )
    }

    override fun trackChallengeTitleClick(title: String) {
        ClevertapUtils.trackClick(
            item = Item.Text,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Challenge title",
                "Item Location" to "Quest Page",
                "Quest Challenge Name" to title
            )
        )
    }

    override fun trackDescriptionButtonClick(
        actionName: String?,
        challTitle: String,
        uuid: String
    ) {
        // This is the only quest click that includes the quest uuid, and the only one that passes
        // a fourth, positional argument set to true.
        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to actionName,
                "Item Location" to "Quest challenge description pop up",
                "Quest Challenge Name" to challTitle,
                "Quest UUID" to uuid
            ),
            true
        )
    }

    override fun trackSpinClick(challengeName: String?, reward: String) {
        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Spin",
                "Item Location" to "Quest Spin & Win page",
                "Quest Challenge Name" to challengeName,
                "Quest Reward" to reward
            )
        )
    }

    override fun trackRewardButtonClick(title: String, reward: String, isClaimReward: Boolean) {
        // If isClaimReward is true, the button is reported as "Claim reward"; if it is false, it
        // is reported as "Spin & Win". The location stays "Quest Page" in both cases.
        val buttonName = if (isClaimReward) "Claim reward" else "Spin & Win"

        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to buttonName,
                "Item Location" to "Quest Page",
                "Quest Challenge Name" to title,
                "Quest Reward" to reward
            )
        )
    }

    /**
     * The win popup buttons and the Spin & Win page buttons send the same names and positions.
     * Only the "Item Location" text tells them apart.
     */
    override fun trackWinPopupAwesomeClick(challengeName: String?) {
        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Awesome",
                "Button Position" to "Primary Button",
                "Item Location" to "Quest challenge win text pop up Primary Button",
                "Quest Challenge Name" to challengeName
            )
        )
    }

    override fun trackWinPopupShareClick(challengeName: String?) {
        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Share the joy",
                "Button Position" to "Secondary Button",
                "Item Location" to "Quest challenge win text pop up Secondary Button",
                "Quest Challenge Name" to challengeName
            )
        )
    }

    override fun trackDescriptionGotItClick(challengeName: String?) {
        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Got it",
                "Item Location" to "Quest challenge description pop up",
                "Quest Challenge Name" to challengeName
            )
        )
    }

    override fun trackSpinWinAwesomeClick(challengeName: String?) {
        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Awesome",
                "Button Position" to "Primary Button",
                "Item Location" to "Quest Spin & Win page Primary Button",
                "Quest Challenge Name" to challengeName
            )
        )
    }

    override fun trackSpinWinShareClick(challengeName: String?) {
        ClevertapUtils.trackClick(
            item = Item.Button,
            owner = Owner.CX,
            params = mapOf(
                "Button Name" to "Share the joy",
                "Button Position" to "Secondary Button",
                "Item Location" to "Quest Spin & Win page Secondary Button",
                "Quest Challenge Name" to challengeName
            )
        )
    }
}
