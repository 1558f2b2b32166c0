package com.alsabex.selfcare.ui.fragment

import bills.cardupdate.CardUpdateTracker
import org.koin.android.ext.android.inject

/**
 * Base of the credit-card warning screen: a BaseFragment that names its fragment tag and its
 * analytics screen name, and reports the card update steps through the tracker.
 */
abstract class CreditCardWarningFragmentKt : BaseFragment() {
    /** Reports the card update flow's steps; resolved by Koin on first use. */
    val tracker: CardUpdateTracker by inject()

    abstract override fun getFragmentTag(): String

    abstract override fun getScreenName(): String

    override fun getTagName(): String = getFragmentTag()

    override fun getScreenViewName(): String = getScreenName()
}
