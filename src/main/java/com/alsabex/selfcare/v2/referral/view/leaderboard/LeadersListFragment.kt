/*
 * Shows a leaderboard list built from a parcelable passed in the fragment arguments. onCreateView
 * inflates the data-bound layout and stores the binding, which onViewCreated then uses.
 * onViewCreated reads the "leaders_details" argument, sets up a linear RecyclerView with spacing
 * and divider decorations, and fills the adapter. It also swaps the list for an empty-state
 * message or shows a footer when the details carry them.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.addSpacingDecoration
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.databinding.FragmentLeadersListBinding

@Instrumented
class LeadersListFragment : Fragment(), TraceFieldInterface {

    companion object {
        /**
         * Fallback leader count used when details or its leaders list is null.
         */
        const val ZERO = 0
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLeadersListBinding
    lateinit var _adapter: LeaderboardRankAdapter
    /**
     * Stays null when there are no arguments or no "leaders_details" entry.
     */
    var details: LeadersDetails? = null

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceMachine.enterMethod(null, "LeadersListFragment#onCreateView", null);
        val dataBinding =
            DataBindingUtil.inflate<FragmentLeadersListBinding>(
                inflater,
                R.layout.fragment_leaders_list,
                container,
                false
            )
        // Lets bound expressions that observe LiveData follow this fragment's lifecycle.
        dataBinding.lifecycleOwner = this
        binding = dataBinding
        TraceMachine.exitMethod();
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        details = arguments?.getParcelable("leaders_details")
        _adapter = LeaderboardRankAdapter()
        val recyclerView = binding.leadersRecyclerView

        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = _adapter
        recyclerView.addSpacingDecoration(0f, 8f, 0f, 0f)
        val dividerItemDecoration = DividerItemDecoration(
            recyclerView.context,
            layoutManager.orientation
        )
        recyclerView.addItemDecoration(dividerItemDecoration)

        // orEmpty hands the adapter an empty list when details or leaders is null.
        _adapter.leaders = details?.leaders.orEmpty()
        _adapter.notifyDataSetChanged()

        if (details?.noLeadersMessage?.isNotEmpty() == true) {
            // Elvis binds tighter than ==, so this is (size ?: 0) == 0; a null or zero-size
            // leaders list both hide the RecyclerView.
            if (details?.leaders?.size ?: ZERO == ZERO) {
                binding.tvEmptyLeaderText.text = details?.noLeadersMessage
                binding.tvEmptyLeaderText.visibility = View.VISIBLE
                binding.leadersRecyclerView.visibility = View.GONE
            }
        }

        // When footer is null the footer keeps the layout's own visibility.
        details?.footer?.let {
            binding.tvFooter.text = it
            binding.tvFooter.visibility = View.VISIBLE
        }
    }

}
