/*
 * Holds the first entry of a new pin for the shared pin base view model: pinValue is the data
 * exposed through getData, two LiveData fields supply the title and label string resources, and
 * refreshing loads nothing.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel

class SpherePinCreatePinViewModel : SpherePinBaseViewModel<String>() {

    val titleRes = MutableLiveData<Int>(R.string.sphere_create_pin_title)

    val labelRes = MutableLiveData<Int>(R.string.sphere_create_pin_label)

    override fun getTitleResId(): MutableLiveData<Int> = labelRes

    override fun getStatusCode(): MutableLiveData<Int> = titleRes

    val pinValue=  MutableLiveData<String>()

    override fun onRefreshData() { }

    override fun getData(): MutableLiveData<String> = pinValue
}
