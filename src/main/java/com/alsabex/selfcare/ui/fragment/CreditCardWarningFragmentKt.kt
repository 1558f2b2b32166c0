package com.alsabex.selfcare.ui.fragment

/**
 * Base of the credit-card warning screen: a BaseFragment that names its fragment tag and its
 * analytics screen name.
 */
abstract class CreditCardWarningFragmentKt : BaseFragment() {
    abstract override fun getFragmentTag(): String

    abstract override fun getScreenName(): String

    override fun getTagName(): String = getFragmentTag()

    override fun getTitle22(): String = getScreenName()
}
