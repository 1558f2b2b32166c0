package com.alsabex.selfcare.v2.faq.view

import com.alsabex.selfcare.help.HelpRootActivity
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment

/**
 * The help centre search: a picked article opens over the results. Cancel or back leaves it.
 */
class HelpSearchActivity : HelpRootActivity() {

    override fun createFirstScreen() = SupportSearchFragment() to "SupportSearchFragment"
}
