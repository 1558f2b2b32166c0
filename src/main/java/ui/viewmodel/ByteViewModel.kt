package ui.viewmodel

import androidx.lifecycle.a0_2
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class ByteViewModel: BaseViewModel<Byte>() {
    val liveData = a0_2<Byte>()

    /**
     * Does nothing. liveData only changes when a caller sets it directly.
     */
    override fun onRefreshData() {
    }

    override fun getData(): a0_2<Byte> {
        return liveData
    }
}
