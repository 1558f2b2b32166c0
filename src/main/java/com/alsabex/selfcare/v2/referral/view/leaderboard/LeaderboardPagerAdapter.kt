package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alsabex.selfcare.v2.referral.model.LeadersDetails

class LeaderboardPagerAdapter(fm: FragmentManager, val leaders: List<LeadersDetails>) : FragmentStatePagerAdapter(fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    val fragments = ArrayList<Fragment>()

    /**
     * Fragments are cached by position, and a new one is appended only past the cache end. Any
     * skipped lower positions are created first, so the index always matches position.
     */
    override fun getItem(position: Int): Fragment {
        var fragment = if (fragments.size >= position+1) { fragments.get(position)  } else {
            while (fragments.size < position) getItem(fragments.size)
            LeadersListFragment().also {
                val args = Bundle()
                // The page's entry is passed to LeadersListFragment under the key leaders_details.
                args.putParcelable("leaders_details", leaders[position])
                it.arguments = args
                fragments.add(it)
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return leaders.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return leaders[position].title
    }
}
