/*
 * Reacts to each non-null referrals response in two steps. It writes the summary's title, subtitle
 * and description into the given text views. It then replaces the child fragment in the container
 * with a new LeadersListFragment, which receives the referred friends as a parcelled
 * LeadersDetails under leaders_details.
 */
package com.alsabex.selfcare.v2.referral.view

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeadersListFragment
import app.referral.model.MyReferralsResponse

class ReferralsObserver(private val title: TextView, private val subtitle: TextView, private val description: TextView, private val fragment: MyReferralsFragment) : Observer<MyReferralsResponse?> {

    override fun onChanged(response: MyReferralsResponse?) {
        // A null response leaves the text views and the child fragment unchanged.
        if (null != response) {

            val summary = response.referredFriendsSummary

            title.text = summary?.title
            subtitle.text = summary?.subtitle
            description.text = summary?.description

            val transaction = fragment.childFragmentManager.beginTransaction()
            // Only the leaders field is set, so the title, message and footer stay null.
            val leaders = LeadersDetails(
                leaders = response.referredFriendsDetails
            )

            val fragment = LeadersListFragment()
            val bundle = Bundle()
            bundle.putParcelable("leaders_details", leaders)
            fragment.arguments = bundle

            transaction.replace(R.id.container, fragment, "leaders_details")
            transaction.commit()
        }
    }
}
