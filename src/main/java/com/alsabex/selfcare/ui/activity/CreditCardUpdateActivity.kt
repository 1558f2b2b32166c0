/*
 * Runs a two-step credit card update flow inside one container view: on a fresh start it shows the
 * warning fragment, and createFragment or createFragmentWithArgs switch to the warning or the
 * update fragment by type code. Every fragment goes through showFragment, which skips a tag that
 * is already shown, can empty the back stack first, and then adds the fragment with a slide
 * animation. Update results go to the shared ActivityState read in onCreate, whose callback is
 * cast to a dialog action listener and given a delayed runnable on its dialog's handler. Back
 * presses go to visible BaseFragments first, and the activity finishes only if none of them takes
 * the press.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.action.ShowBlockingDialogRunnable
import com.alsabex.selfcare.ui.dialog.common.CommonDialogBase
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.CreditCardUpdateFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment
import com.alsabex.selfcare.util.ViewUtils
import java.util.HashSet
import ui.map.MapFragmentFactory
import app.support.ViewFinder

class CreditCardUpdateActivity
    : BaseFragmentActivity(),
    MapFragmentFactory,
    CreditCardUpdateFragment.CreditCardUpdateListener {
    // showFragment applies the slide animations only when the transition it is passed equals this
    // value, and every caller in this class passes this field.
    val transitionMode = 2

    // Read from ActivityState.instance in onCreate; while it or its callback is null,
    // onCardUpdateError and onCardUpdated post nothing.
    var state: ActivityState? = null

    override fun handle(key: String, `object`: Bundle?): Boolean {
        return false
    }

    override fun createFragment(type: Int, clearBackStack: Boolean): Fragment? {
        return createFragmentWithArgs(type, clearBackStack, null)
    }

    override fun closeFragment() {
        supportFragmentManager.popBackStack()
    }

    // Type 2004 shows the warning fragment and 2003 shows the update fragment with extras as its
    // arguments. Any other type shows nothing and returns null.
    override fun createFragmentWithArgs(type: Int, clearBackStack: Boolean, extras: Bundle?): BaseFragment? {
        val now = transitionMode

        when (type) {
            2004 -> {
                val fragment = UpdateCreditCardWarningFragment.newInstance(extras, false)
                showFragment(fragment, FragmentTags.WARNING_FRAG, now, clearBackStack)
                return fragment
            }
            2003 -> {
                val fragment = CreditCardUpdateFragment()
                fragment.arguments = extras
                showFragment(fragment, FragmentTags.UPDATE_CARD_FRAG, now, clearBackStack)
                return fragment
            }
        }

        return null
    }

    fun showFragment(
        fragment: Fragment,
        tag: String, transition: Int, clearBackStack: Boolean) {
        val _fragment = supportFragmentManager.findFragmentByTag(tag)
        // A fragment already under this tag whose userVisibleHint is true counts as shown, so
        // nothing is added and no duplicate lands on the stack.
        if (_fragment == null || !_fragment.userVisibleHint) {

            // The range is fixed from the entry count before any pop, so with 3 entries the stack
            // gets three immediate pops and ends empty.
            if (clearBackStack) {
                (1..supportFragmentManager.backStackEntryCount)
                        .forEach {
                            try {
                                //popping up does nothing if there is no backstack
                                supportFragmentManager.popBackStackImmediate()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
            }

            // The transaction is skipped entirely while the activity is finishing or destroyed.
            if (!ViewFinder.isFinishingOrDestroyed(this)) {
                val t = supportFragmentManager.beginTransaction()
                // Change animation based the fragment transition mode
                if (transition == transitionMode) {
                    // The arguments are enter, exit, pop enter and pop exit; the 0 means the
                    // fragment shown again on back has no animation.
                    t.setCustomAnimations(
                        R.anim.gla_slide_in_left_to_right_delay_150,
                        R.anim.gla_slide_out_left_to_right_delay_150,
                        0,
                        R.anim.gla_slide_out_left_to_right_delay_150)
                }

                t.add(R.id.root_container, fragment, tag)
                // The back stack entry is named with the tag, and closeFragment's popBackStack
                // removes the latest entry.
                t.addToBackStack(tag)
                // Allowing state loss lets the commit run even after the state has been saved, but
                // the change may then be missing when the activity is restored.
                t.commitAllowingStateLoss()
                ViewUtils.startUiAnimationLock(300L)
            }
        }
    }

    override fun onCardUpdateError(title: String, message: String) {
        state?.let {
            it.callback?.let {
                @Suppress("PrivatePropertyName")
                val CARD_UPDATE_ERROR_DELAY: Long = 300
                // This is an unchecked cast, so a callback of any other type throws
                // ClassCastException here.
                val act = it as CommonActionDialog.DialogActionListener
                // The blocking dialog is built by a runnable and shown 300 ms later on the
                // dialog's own handler.
                act.dialog.handler.postDelayed(ShowBlockingDialogRunnable(act, title, message), CARD_UPDATE_ERROR_DELAY)
            }
        }
    }

    override fun onCardUpdated(title: String, message: String) {
        // The title and message go to analytics before the callback is told.
        AnalyticsHelpers.setCardUserProperties(title, message)

        state?.let {
            it.callback?.let {
                @Suppress("PrivatePropertyName")
                val CARD_UPDATE_SUCCESS_DELAY: Long = 300
                val act = it as CommonActionDialog.DialogActionListener
                act.dialog.handler.postDelayed(act.dialog.cardDataRunnable, CARD_UPDATE_SUCCESS_DELAY)
            }
        }
    }

    override fun onBackPressed() {
        try {
            val attachedFragments = HashSet<Fragment>()
            //all fetched fragments
            supportFragmentManager.fragments?.forEach {
                if (it != null) {
                    if (it.isVisible) {
                        attachedFragments.add(it)
                    }
                }
            }

            // any stops at the first visible BaseFragment whose shouldHandleBack returns true, and
            // the early return then keeps the activity open.
            attachedFragments
                    .filterIsInstance<BaseFragment>()
                    .any { it.shouldHandleBack() }
                    .let { if (it) return }

            ViewUtils.startUiAnimationLock(500L)
            finish()
        } catch (ex: Exception) {
            // Any exception is only printed, and the activity stays open.
            ex.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_singlepane_empty)

        state = ActivityState.instance

        // Only on a first start; on recreation the fragment manager restores the fragments that
        // were saved.
        if (savedInstanceState == null) {
            var extras = Bundle()
            // The bundle is filled only when the intent has an "id". A missing amount defaults to
            // 0.0. Without an id, the warning fragment gets an empty bundle.
            if (intent.hasExtra("id")) {
                val amount = intent.getDoubleExtra("amount", 0.0)
                val transactionId = intent.getStringExtra("id")
                extras.putDouble("amount_key", amount)
                extras.putString("id_key", transactionId)
                extras.putString("screen_key", "CreditCardUpdateActivity")


            }
            val fragment = UpdateCreditCardWarningFragment.newInstance(extras, false)
            showFragment(fragment, FragmentTags.WARNING_FRAG, transitionMode, false)
        }
    }

    // Each tag is used both for findFragmentByTag and as the back stack entry name.
    private interface FragmentTags {
        companion object {
            const val WARNING_FRAG = "t"
            const val UPDATE_CARD_FRAG = "s"
        }
    }

    interface DialogCallback

    // instance is a shared static slot that this class only reads, so something must set it before
    // onCreate for the callbacks to fire.
    class ActivityState : CommonDialogBase() {
        var callback: DialogCallback? = null

        companion object {
            var instance: ActivityState? = null
        }
    }
}
