/*
 * Copies each edit of the first address line into the address and then notifies onAddressUpdate
 * with it. Edits are ignored while the address is null.
 */
package sphere.widget

import android.text.Editable
import android.text.TextWatcher
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout

class Line1TextWatcher(private val addressBlock: SphereAddressBlockLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* NO-OP */
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        addressBlock.address?.let {
            it.setLine1(s.toString())
            addressBlock.onAddressUpdate?.invoke(it)
        }
    }

    override fun afterTextChanged(s: Editable?) { /* NO-OP */
    }
}
