/*
 * Shows the user's referral summary and a list of referred friends. onCreateView wraps the layout
 * in the base fragment's view and registers the Koin-provided ReferralsViewModel with the
 * lifecycle. onViewCreated requests the referrals and gives the three summary text views to a
 * ReferralsObserver, which fills them and swaps in the list.
 */
package com.alsabex.selfcare.v2.referral.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyReferralsFragment : BaseFragment() {

    companion object Factory {
        /**
         * The given bundle becomes the arguments unchanged, and a null bundle leaves the arguments
         * null.
         */
        fun newInstance(bundle: Bundle?): MyReferralsFragment {
            val instance = MyReferralsFragment()
            instance.arguments = bundle
            return instance
        }
    }

    private val viewModel: ReferralsViewModel by viewModel()

    override fun getTagName(): String {
        return "MyReferralsFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.my_referrals_title)
    }

    override fun getScreenName(): String {
        return "MyReferralsFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers with the fragment's own lifecycle rather than the view's, so the view model
        // receives events for as long as the fragment lives.
        lifecycle.addObserver(viewModel)

        val layout: View = inflater.inflate(R.layout.fragment_my_referrals, container, false)
        return createBaseView(inflater, layout, container, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val summaryTitle: TextView = view.findViewById(R.id.referred_friends_summary_title)
        val summarySubtitle: TextView = view.findViewById(R.id.referred_friends_summary_subtitle)
        val summaryDescription: TextView = view.findViewById(R.id.referred_friends_summary_description)

        // The request is made before observing. The observer is bound to viewLifecycleOwner, so it
        // is dropped when the view is destroyed.
        viewModel.getMyReferrals()
        viewModel.myReferrals.observe(
            viewLifecycleOwner,
            ReferralsObserver(
                summaryTitle,
                summarySubtitle,
                summaryDescription,
                this
            )
        )
    }
}
