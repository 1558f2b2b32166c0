package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.counter.PagerItemFragment

/**
 * A ViewPager whose pages are [PagerItemFragment]s (plain views, not fragments). Each page's view is
 * built once, when the page is registered or first shown, and reused after that.
 */
class HorizontalPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    val pages: MutableList<PagerItemFragment> = mutableListOf()

    private var pagerController: PagerController? = null

    init {
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerController?.invalidate()
            }
        })
    }

    /** The dots view that follows this pager's current page. */
    fun setPagerController(controller: PagerController?) {
        pagerController = controller
        controller?.invalidate()
    }

    inner class PagesAdapter(private val items: List<PagerItemFragment>) : PagerAdapter() {

        override fun getCount() = items.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = items[position].view
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    companion object {
        /** The position to restore after the adapter is replaced. */
        @JvmStatic
        var savedPosition = 0

        /** Builds the page's view now, so that showing the page later does not inflate it. */
        @JvmStatic
        fun registerPage(page: PagerItemFragment) {
            page.view
        }
    }
}
