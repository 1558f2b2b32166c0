/*
 * Builds a new PaginationTransactionsDataSource each time Paging asks for one. It publishes that
 * instance so callers can reach the current one, for example to observe its networkState.
 */
package app.sphere.pagination

import androidx.lifecycle.MutableLiveData
import app.sphere.service.PagedService
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import androidx.paging.DataSource

class TransactionDataSourceFactory(
    private val dataSource: TransactionsDataSource,
    private val transactionsService: PagedService<Transaction>?
) : DataSource.Factory<String, Transaction>() {

    /**
     * Receives each new instance through postValue, so create can run on any thread.
     */
    val dataSourceLiveData: MutableLiveData<PaginationTransactionsDataSource> = MutableLiveData()
    /**
     * Holds only the latest instance; the next create replaces it.
     */
    var currentDataSource: PaginationTransactionsDataSource? = null

    override fun create(): PaginationTransactionsDataSource {
        currentDataSource = PaginationTransactionsDataSource(
            dataSource,
            transactionsService
        )
        dataSourceLiveData.postValue(currentDataSource)
        return currentDataSource as PaginationTransactionsDataSource
    }
}
