package com.alsabex.selfcare.faq.category

import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.help.HelpRootActivity
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment

/**
 * The FAQ: it opens on the category list, and the category list's "email us" card opens the
 * email ticket form over it.
 */
class SupportActivity : HelpRootActivity() {

    override fun createFirstScreen() = CategoryFragment() to "CategoryFragment"

    /** Opens the email ticket form from the tapped card; back returns to the list. */
    fun setupEmailFragment(card: View) {
        if (isFinishing) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.help_root_container, SendEmailTicketFragment(), "SendEmailTicketFragment")
            .addToBackStack("SendEmailTicketFragment")
            .commit()
    }
}
