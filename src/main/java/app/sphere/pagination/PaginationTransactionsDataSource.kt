package app.sphere.pagination

import androidx.lifecycle.MutableLiveData
import app.sphere.service.PagedService
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.NetworkState
import v2.f_2

class PaginationTransactionsDataSource(
    private val dataSource: TransactionsDataSource,
    private val transactionsService: PagedService<Transaction>?
) : f_2<String, Transaction>() {

    /**
     * Each instance has its own LiveData, so observers must switch over whenever the factory
     * creates a new data source.
     */
    val networkStateLiveData: MutableLiveData<NetworkState> = MutableLiveData()
}
