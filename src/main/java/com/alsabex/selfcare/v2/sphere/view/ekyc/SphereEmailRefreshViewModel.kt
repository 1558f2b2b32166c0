/*
 * A refresh sets the stored retry count to 1 and passes true to onDataLoaded. getData returns
 * loadingState as this view model's live data.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import app.sphere.SpherePrefs

class SphereEmailRefreshViewModel constructor(private val repository: SpherePrefs) :
    BaseViewModel<Boolean>() {
    override fun getData(): MutableLiveData<Boolean> = loadingState
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    override fun onRefreshData() {
        repository.setSphereRetryCount(1)
        onDataLoaded(true)
    }
}
