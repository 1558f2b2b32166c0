/*
 * Shows the order history as a list in a dialog-style screen. initViews sets up the toolbar and
 * swipe, binds the recycler layout, attaches an adapter built from the view model, then asks the
 * view model to load orders. Results come back through handleData. Only a Success state fills the
 * adapter with the response's widget list, while Loading and Error leave the list as it was.
 */
package com.alsabex.selfcare.v2.profile.orderhistory

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.DelegateAdapter as QuiltAdapter
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import app.databinding.RecyclerListBaseBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.AdapterFactory

class OrderHistoryFragment : MVVMBaseFragmentV2() {

    @get:JvmName("orderHistoryViewModel")
    private val viewModel: OrderHistoryViewModel by viewModel()
    /**
     * Set in initViews; handleData reads it, so a state delivered before initViews would throw for
     * an uninitialized lateinit property.
     */
    lateinit var binding: RecyclerListBaseBinding
    override fun getTagName(): String {
      return "OrderHistoryFrag"
    }
    override fun getContentLayoutId(): Int = R.layout.fragment_order_history
    override fun getScreenName(): String {
      return "OrderHistoryFrag";
    }
    override fun getViewModel(): OrderHistoryViewModel = viewModel

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(true)
        setToolbarVisible(true)
        showAsDialog = true
        setupNavigationClick()
        setNavigationBackIcon()
        setToolbarTitle(getString(R.string.title_order_history))

        // The recycler layout is the first child of content_container, so binding targets that
        // child rather than the fragment root.
        val baseView = (view.findViewById<View>(R.id.content_container) as ViewGroup).getChildAt(0)
        binding = RecyclerListBaseBinding.bind(baseView)

        val adapter = AdapterFactory.createQuiltAdapter(viewModel)
        val status = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = status
        binding.recyclerView.adapter = adapter
        viewModel.executeAction(OrderHistoryViewModel.Event.LoadOrders, false)
    }

    override fun <T> handleData(data: T) {
        when (data) {
            is OrderHistoryViewModel.ViewState.Loading -> {
            }
            is OrderHistoryViewModel.ViewState.Error -> {
            }
            is OrderHistoryViewModel.ViewState.Success -> {
                (binding.recyclerView.adapter as QuiltAdapter).setData(data.response.widgetList)
            }
        }
    }
}
