package app.ui.counter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * One page of a pager whose pages are plain views: each page builds its view in createView from
 * the arguments in bundle, inflating with the host activity's inflater.
 */
abstract class PagerItemFragment(val activity: Activity, val bundle: Bundle) {

    val inflater: LayoutInflater? = LayoutInflater.from(activity)

    abstract fun createView(): ViewGroup

    /** The page's view, built by createView on first use and kept after that. */
    val view: ViewGroup by lazy { createView() }
}
