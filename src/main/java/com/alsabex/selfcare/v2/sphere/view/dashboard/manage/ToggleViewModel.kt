package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class ToggleViewModel : BaseViewModel<Boolean>() {
    
    val enabled: MutableLiveData<Boolean> = MutableLiveData()
    
    init {
        // Starts with false; SelectionChangeListener only ever sets true.
        onDataLoaded(false)
    }
    
    /** Set when a chosen reason is submitted; the screen then asks to confirm the closing. */
    val submitted: MutableLiveData<Boolean> = MutableLiveData(false)

    fun submit() {
        if (enabled.value == true) submitted.value = true
    }

    override fun getData(): MutableLiveData<Boolean> {
        return enabled
    }
    
    /**
     * Nothing to reload, since the value changes only through selections.
     */
    override fun onRefreshData() {
    }
    
}
