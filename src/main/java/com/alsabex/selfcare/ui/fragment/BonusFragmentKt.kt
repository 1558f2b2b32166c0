package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the bonus hub screen: a BaseContainerFragment whose screen gives its tag, its title, its
 * back handling and its arguments under its own names, and which holds the requests that outlive
 * the screen's own disposables.
 */
abstract class BonusFragmentKt : BaseContainerFragment() {

    /** Disposed with the fragment, not on stop. */
    val compositeDisposable = CompositeDisposable()

    abstract fun getScreenId(): String

    abstract fun getScreenTitle(): String

    /** Whether the screen took the back press itself. */
    open fun consumeBackPress(): Boolean = false

    open fun hideKeyboard() {
    }

    open fun restoreArguments() {
    }

    fun getScreenArguments(): Bundle? = params

    fun isScreenVisible(): Boolean = isCurrentTopFragment

    override fun getTagName(): String = getScreenId()

    override fun getScreenName(): String = getScreenTitle()

    override fun shouldHandleBack(): Boolean = consumeBackPress()

    override fun onBeforeBack() = hideKeyboard()

    override fun onParamsChanged() = restoreArguments()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * The user's referral details that the share sheet reads (ReferralInfoMapper fills them):
     * rewardAmount, referralLink and currency carry the Instagram story's code position, text colour
     * and image link, which the share sheet reads as shareAmount, shareUrl and shareText.
     */
    class ReferralInfo(
        val referralCode: String,
        val rewardAmount: Double,
        val referralLink: String,
        val shareMessage: String,
        val currency: String
    )
}
