/*
 * Feeds the androidx Paging library with transactions one page at a time, using the string cursors
 * of each Page as keys. The three load callbacks differ only in which cursor they send and which
 * one they pass back. All of them go through load, which blocks on
 * TransactionsDataSource.findAllPaged and posts RUNNING, then SUCCESS or FAILED. Observers watch
 * these posts through networkState.
 */
package app.sphere.pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sphere.service.PagedService
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.NetworkState
import remote.Page
import remote.PageRequest
import androidx.paging.PageKeyedDataSource

class PaginationTransactionsDataSource(
    private val dataSource: TransactionsDataSource,
    private val transactionsService: PagedService<Transaction>?
) : PageKeyedDataSource<String, Transaction>() {

    /**
     * Mutable backing value for networkState; here, only load posts to it.
     */
    val networkStateLiveData: MutableLiveData<NetworkState> = MutableLiveData()

    /** Each page load's state, as this data source posts it. */
    val networkState: LiveData<NetworkState> get() = networkStateLiveData

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Transaction>) {
        // The first page sends only a limit (requestedLoadSize 30 becomes "30") and returns the
        // cursors on both sides of it; a missing items list becomes empty.
        load(mapOf("limit" to params.requestedLoadSize.toString()))?.let {
            callback.onResult(it.items.orEmpty(), it.prev, it.next)
        }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Transaction>) {
        // Loading backwards sends the prev cursor and passes the page's own prev on as the next
        // key back.
        load(mapOf("prev" to params.key, "limit" to params.requestedLoadSize.toString()))?.let {
            callback.onResult(it.items.orEmpty(), it.prev)
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Transaction>) {
        // Loading forwards mirrors loadBefore with the next cursor.
        load(mapOf("next" to params.key, "limit" to params.requestedLoadSize.toString()))?.let {
            callback.onResult(it.items.orEmpty(), it.next)
        }
    }

    /** Fetches one page on the paging thread; a failure is reported as the network state. */
    private fun load(parameters: Map<String, String>): Page<Transaction>? {
        // postValue lets Paging run these loads off the main thread; RUNNING is posted before the
        // request starts.
        networkStateLiveData.postValue(NetworkState.RUNNING)
        return try {
            // blockingFirst holds the paging thread until the first page arrives, so any error
            // surfaces here as an exception.
            dataSource.findAllPaged(PageRequest(parameters)).blockingFirst().also {
                networkStateLiveData.postValue(NetworkState.SUCCESS)
            }
        } catch (e: Exception) {
            networkStateLiveData.postValue(NetworkState(NetworkState.Status.FAILED, e.message))
            // Returning null makes the calling load method skip onResult.
            null
        }
    }
}
