/*
 * Gives a pager exactly one page, a CancelTerminationSuccessFragment whose arguments carry the
 * perk and perkTitle given to this adapter.
 */
package ui.canceltermination

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments.CancelTerminationSuccessFragment

class CancelTerminationPagerAdapter(fm: FragmentManager?, val perk: String?, val perkTitle: String?) :
    FragmentStatePagerAdapter(fm!!, 0) {

    override fun getCount(): Int {
        return 1
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Position 0 builds a new fragment with "perk" and "perkTitle" arguments on every
            // call; any other position throws, in line with getCount returning 1.
            0 -> {
                val fragment = CancelTerminationSuccessFragment()
                val bundle = Bundle()
                bundle.putString("perk", perk)
                bundle.putString("perkTitle", perkTitle)
                fragment.arguments = bundle
                fragment
            }
            else -> throw RuntimeException("Invalid number of items (expected: 1)")
        }
    }
}
