/*
 * Base view model whose data is the public liveData of Byte that getData returns. Refreshing does
 * nothing, and each subclass supplies the observable title, subtitle and counter.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

abstract class BaseSphereViewModel: BaseViewModel<Byte>() {

    abstract val title: ObservableField<String>
    abstract val subtitle: ObservableField<String>
    abstract val counter: ObservableInt

    val liveData = MutableLiveData<Byte>()

    final override fun getData() = liveData

    final override fun onRefreshData() {
        // NO-OP
    }
}
