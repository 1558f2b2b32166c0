package quest.analytics

/**
 * Quest-related analytics tracking events.
 */
interface QuestAnalytics {

    /**
     * User clicks the feedback link on the badge page.
     */
    fun trackBadgeFeedbackClick()

    /**
     * Quests Page viewed.
     */
    fun trackQuestsPageView()

    /**
     * Quests challenge desc popup viewed.
     */
    fun trackChallengeDescPopupView(title: String?)

    /**
     * Quest challenge direct reward pop up viewed
     */
    fun trackDirectRewardPopupView(title: String?)

    /**
     * Quest challenge non-direct reward pop up viewed
     */
    fun trackNonDirectRewardPopupView(title: String?)

    /**
     * User clicks on any button on the challenge description popup.
     *
     * The [actionName] parameter is reported as the button name.
     */
    fun trackDescriptionButtonClick(actionName: String?, challengeTitle: String, uuid: String)

    /**
     * User clicks on the challenge icon of a quest item.
     */
    fun trackChallengeIconClick(challengeName: String)

    /**
     * User clicks on the challenge title of a quest item.
     */
    fun trackChallengeTitleClick(challengeName: String)

    /**
     * User clicks the spin button from the Quest spin and win page.
     */
    fun trackSpinClick(challengeName: String?, rewardName: String)

    /**
     * User clicks on the reward button (ie. Spin & Win or Claim Reward) for the quest item.
     */
    fun trackRewardButtonClick(challengeName: String, rewardName: String, isClaimReward: Boolean)

    /**
     * User clicks Awesome on the Quest challenge win text pop up.
     */
    fun trackWinPopupAwesomeClick(challengeName: String?)

    /**
     * User clicks Share the Joy on the Quest challenge win text pop up.
     */
    fun trackWinPopupShareClick(challengeName: String?)

    /**
     * User clicks Got it on the Quest challenge description pop up.
     */
    fun trackDescriptionGotItClick(challengeName: String?)

    /**
     * User clicks Awesome on the Quest Spin & Win page.
     */
    fun trackSpinWinAwesomeClick(challengeName: String?)

    /**
     * User clicks Share the joy on the Quest Spin & Win page.
     */
    fun trackSpinWinShareClick(challengeName: String?)
}
