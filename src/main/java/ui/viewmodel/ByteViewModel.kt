/*
 * Exposes a single Byte LiveData through BaseViewModel's getData. onRefreshData does nothing, so
 * values change only when callers set them.
 */
package ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class ByteViewModel: BaseViewModel<Byte>() {
    val liveData = MutableLiveData<Byte>()

    override fun onRefreshData() {
    }

    override fun getData(): MutableLiveData<Byte> {
        return liveData
    }
}
