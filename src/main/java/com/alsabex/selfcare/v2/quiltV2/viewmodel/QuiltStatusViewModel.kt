/*
 * Exposes a loading flag and a count as MutableLiveData, both without a value until something sets
 * them.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class QuiltStatusViewModel  : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val count = MutableLiveData<Int>()
}
