/*
 * A Runnable that finishes one of two screens, chosen by a type that the secondary constructors
 * set: 0 for CurrentBillPayDialog and 1 for DashboardPagerFragment. For the dialog, resultCode is
 * the activity result and data is an optional pair holding a failure title and message. For the
 * fragment, resultCode is reused as the pager page index and data is a widget tag.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Intent
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment

@Suppress("UNCHECKED_CAST")
class DialogActionRunnable(
    private val type: Int,
    private val resultCode: Int,
    private val data: Any?,
    private val target: Any
) : Runnable {

    /*
     * Runnable for CurrentBillPayDialog, data -> Pair<String, String>?
     */
    constructor(resultCode: Int, dialog: CurrentBillPayDialog, result: Pair<String, String>?): this(0, resultCode, result, dialog)

    /*
     * Runnable for DashboardPagerFragment, data -> String
     */
    constructor(fragment: DashboardPagerFragment, resultCode: Int, tag: String): this(1, resultCode, tag, fragment)

    override fun run() {
        when(type) {
            0 -> { // CurrentBillPayDialog
                val data = this.data as Pair<String, String>?
                val dialog = this.target as CurrentBillPayDialog
                val intent = Intent()
                // A new Throwable is always put under "T", whether or not a failure pair was
                // given.
                intent.putExtra("T", Throwable())
                // Pass the failure title and message back when available
                if (data != null) {
                    intent.putExtra("result_failure_title", data.first)
                    intent.putExtra("result_failure_message", data.second)
                }
                dialog.setResult(resultCode, intent)
                dialog.finish()
            }
            else -> { // DashboardPagerFragment
                val tag = this.data as String
                val fragment = this.target as DashboardPagerFragment
                // resultCode serves as the page index here, with smooth scrolling; for example, 2
                // selects the third page.
                fragment.viewPager.setCurrentItem(resultCode, true)
                // The lookup can return null, for example when that page's fragment does not exist
                // yet; the pager still moves and the refresh still runs, but no widget is scrolled
                // to.
                val fragmentAtPosition = fragment.dashboardPagerAdapter.findFragmentAtPosition(resultCode)
                if (fragmentAtPosition != null) {
                    // The tag is stored on the page fragment as well as being scrolled to at once.
                    fragmentAtPosition.scrollTarget = tag
                    fragmentAtPosition.scrollToWidget(tag)
                }
                // The refresh runs in every case, whether or not the page fragment was found.
                fragment.onRefresh()
            }
        }
    }

}
