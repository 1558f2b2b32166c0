/*
 * Shows the transactions of the current dashboard as a paged list in a RecyclerView and opens a
 * detail screen when an item is tapped. Each non-null dashboard from the shared home view model
 * gets a new data source factory and paging subscription. That subscription writes each emitted
 * list into transactionsViewModel.pagedList, which the fragment observes to feed the adapter and
 * toggle the empty view. The network state of the factory's current data source is forwarded to
 * the adapter. Subscriptions are kept in the shared view model's composite, so they outlive a
 * destroyed view until that view model is cleared.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import app.support.DisposableBags
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.util.SpacingDecoration
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.databinding.FragmentSphereTransactionsBinding
import io.reactivex.internal.schedulers.ExecutorScheduler
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.pagination.TransactionDataSourceFactory
import androidx.arch.core.executor.ArchTaskExecutor
import ui.map.MapFragmentFactory
import androidx.paging.PagedList
import io.reactivex.Observable

@Instrumented
class SphereTransactionsFragment : Fragment(), TraceFieldInterface {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSphereTransactionsBinding

    /**
     * Null until onAttach; taps made while it is null are dropped by the safe call below.
     */
    var listener: MapFragmentFactory? = null
    /**
     * Created in onViewCreated before either observer is registered, because both observers write
     * to it.
     */
    private lateinit var _adapter: TransactionsRecyclerAdapter

    /**
     * The latest paging subscription, kept so the next dashboard can dispose it and only one
     * stream writes pagedList.
     */
    private var pagingDisposable: Disposable? = null

    /**
     * Shared through the host activity, so its state outlives this fragment's view.
     */
    private val homeViewModel: SphereHomeViewModel by sharedViewModel()

    private val transactionsViewModel: SphereTransactionsViewModel by sharedViewModel()

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or the parent is of another type.
        listener = (parentFragment as SphereDashboardFragment).navigator
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The enter and exit calls bracket the inflation for tracing; exitMethod runs before the
        // view is returned.
        TraceMachine.enterMethod(null, "SphereTransactionsFragment#onCreateView", null)

        binding = FragmentSphereTransactionsBinding.inflate(inflater, container, false)

        val root = binding.root
        TraceMachine.exitMethod()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null item is an unloaded placeholder, since placeholders are enabled; -1 is
        // RecyclerView.NO_POSITION.
        _adapter = TransactionsRecyclerAdapter { transaction, position ->
            if (transaction == null || position == -1)
                return@TransactionsRecyclerAdapter

            val bundle = Bundle()

            bundle.apply {
                putParcelable("x-transaction", transaction)
                // Null when no card is selected or the card has no type.
                putString("x-type", homeViewModel.selectedCard.value?.type?.code)
            }

            listener?.createFragmentWithArgs(12001, false, bundle)
        }

        binding.apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@SphereTransactionsFragment._adapter
                addItemDecoration(SpacingDecoration(0F, 8F, 0F, 0F))
            }
        }

        // Bound to the view lifecycle, so a recreated view at once receives the last list held by
        // the shared view model.
        transactionsViewModel.pagedList.observe(viewLifecycleOwner) { list ->
            // hands the new paged list to the adapter's differ; an already shown list is diffed in the background
            _adapter.submitList(list)

            // Read from the list itself: the adapter's count lags until a background diff finishes.
            if (list.isNullOrEmpty())
                binding.emptyView.visibility = View.VISIBLE
            else
                binding.emptyView.visibility = View.GONE
        }

        // Each non-null dashboard builds a new factory and subscription; the previous
        // subscription is disposed first.
        homeViewModel.dashboard.observe(viewLifecycleOwner) { dashboard ->
            if (dashboard == null)
                // A null dashboard keeps the current list and subscription.
                return@observe

            with(transactionsViewModel) {
                val dataSourceFactory = TransactionDataSourceFactory(dataSource, dashboard.transactions)

                // Drops this view's observers from the previous LiveData before the reference is
                // replaced, so states from the old factory no longer reach the adapter.
                networkState?.removeObservers(viewLifecycleOwner)
                // Follows whichever data source the factory publishes, so a recreated source's
                // state replaces the old one.
                networkState = Transformations.switchMap(dataSourceFactory.dataSourceLiveData) {
                    it.networkState
                }

                // Pages of 10 are loaded, and a read within 10 items of the end of the loaded data
                // fetches the next page; with placeholders, unloaded slots read as null.
                val config = PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10).setInitialLoadSizeHint(10).setEnablePlaceholders(true).build()
                val notifyExecutor = ArchTaskExecutor.getMainThreadExecutor()
                val notifyScheduler = ExecutorScheduler(notifyExecutor, false)
                val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
                val fetchScheduler = ExecutorScheduler(fetchExecutor, false)

                pagingDisposable?.dispose()
                // Results arrive on the main thread, where LiveData.setValue must be called.
                val disposable = Observable.create(v2.n_2(config, dataSourceFactory, notifyExecutor, fetchExecutor))
                    .observeOn(notifyScheduler)
                    .subscribeOn(fetchScheduler)
                    .subscribe {
                        pagedList.value = it
                    }

                // Also added to the view model's composite so onCleared disposes it if no later
                // dashboard does.
                DisposableBags.add(disposables, disposable)
                pagingDisposable = disposable

                networkState?.apply {
                    if (hasObservers())
                        removeObservers(this@SphereTransactionsFragment)
                }

                networkState?.observe(viewLifecycleOwner) { state ->
                    _adapter.networkState = state
                }
            }
        }
    }
}
