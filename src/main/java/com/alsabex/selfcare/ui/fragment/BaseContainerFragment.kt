package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Handler

/**
 * Base of the container screens such as BonusFragment: a BaseFragment whose message on view
 * creation is its screen name, with the main handler and the application context under the names
 * those screens use.
 */
abstract class BaseContainerFragment : BaseFragment() {

    val handler: Handler
        get() = mainHandler

    val applicationContext: Context
        get() = appContext

    override fun getScreenName(): String = javaClass.simpleName

    override fun getScreenViewName(): String = getScreenName()

    /** Whether the widgets these screens host are edited in place; the containers only show them. */
    open fun isEditable(): Boolean = false
}
