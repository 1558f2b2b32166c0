/*
 * Holds paging state shared by every fragment of the host activity: one data source reused by each
 * factory, the latest PagedList, and a network-state LiveData that the fragment replaces for each
 * dashboard. Its composite collects the fragment's paging subscriptions. onCleared disposes them
 * all.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import app.account.AccountStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import io.reactivex.disposables.CompositeDisposable
import app.sphere.service.SphereService
import androidx.paging.PagedList

class SphereTransactionsViewModel(sphereService: SphereService, accountStore: AccountStore) : ViewModel() {

    /**
     * Null until the first non-null dashboard is observed.
     */
    var networkState: LiveData<NetworkState>? = null
    val dataSource = TransactionsDataSource(sphereService, accountStore)
    val pagedList = MutableLiveData<PagedList<Transaction>>()
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }
}
