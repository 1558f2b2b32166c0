/*
 * Shows the roaming settings add-on list in one container view. onCreate logs a screen view and,
 * on a fresh start only, adds a single list fragment under a fixed tag unless a fragment under
 * that tag is already visible. The host gives the fragment no data controller. A back press is
 * first offered to the visible BaseFragments, and the activity finishes only if none of them
 * handles it.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.SubPlusAddonListFragment
import com.alsabex.selfcare.util.ViewUtils
import java.util.HashSet
import app.support.ViewFinder

class RoamingSettingsListActivity :
        BaseFragmentActivity(),
        SubPlusAddonListFragment.HostActivity {

    /**
     * Returns null, so the list fragment is given no data controller.
     */
    override fun getDataController(): SubPlusAddonListFragment.DataController? = null

    /**
     * forwardMode and animationMode are compared in the when block in onCreate to choose the
     * transaction animations.
     */
    val forwardMode = 1
    val animationMode = 2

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

            // If the first visible BaseFragment returns true from shouldHandleBack, the press is
            // consumed and the activity stays open.
            attachedFragments
                    .filterIsInstance<BaseFragment>()
                    .any { it.shouldHandleBack() }
                    .let { if (it) return }

            // Starts a 500 ms UI animation lock, then closes the activity.
            ViewUtils.startUiAnimationLock(500L)
            finish()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singlepane_empty)

        // Logged on every onCreate, recreation included, because it runs before the saved-state
        // check.
        AnalyticsHelpers.logScreenView(this, "Settings - Roaming")

        // On recreation the fragment manager restores the list fragment, so adding one here would
        // make a second copy.
        if (savedInstanceState != null)
            return

        val fragment = SubPlusAddonListFragment()
        val oldFragment = supportFragmentManager.findFragmentByTag("SubPlusAddonListFragment")
        // A fragment under the same tag whose userVisibleHint is true is treated as already shown,
        // and no new one is added.
        if (oldFragment == null || !oldFragment.userVisibleHint) {

            if (!ViewFinder.isFinishingOrDestroyed(this)) {
                val ft = supportFragmentManager.beginTransaction()

                // Change animation based the fragment transition mode
                when (animationMode) {
                    0 -> {
                    }
                    forwardMode -> {
                        ft.setCustomAnimations(
                                R.anim.gla_delay_in_150, R.anim.gla_delay_out_150,
                                R.anim.gla_slide_in_right_to_left, R.anim.gla_slide_out_right_to_left)
                    }
                    else -> ft.setCustomAnimations(
                            R.anim.gla_slide_in_left_to_right_delay_150,
                            R.anim.gla_slide_out_left_to_right_delay_150,
                            0,
                            R.anim.gla_slide_out_left_to_right_delay_150)
                }

                ft.add(R.id.root_container, fragment, "SubPlusAddonListFragment")
                // The back stack entry uses the same name as the tag.
                ft.addToBackStack("SubPlusAddonListFragment")

                // Allowing state loss lets the commit go through even if the state has already
                // been saved.
                ft.commitAllowingStateLoss()
                ViewUtils.startUiAnimationLock(300L)

            }
        }
    }
}
