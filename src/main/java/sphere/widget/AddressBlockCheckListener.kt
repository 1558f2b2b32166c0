/*
 * Checking the box hides the address fields and sends null to onAddressUpdate. Unchecking shows
 * them again and sends the current address.
 */
package sphere.widget

import android.view.View
import android.widget.CompoundButton
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout

class AddressBlockCheckListener(private val addressBlock: SphereAddressBlockLayout) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val target: View = addressBlock._addressBlock
        if (isChecked) {
            addressBlock.onAddressUpdate?.invoke(null)
            target.visibility = View.GONE
        } else {
            // The address sent here may itself be null.
            addressBlock.onAddressUpdate?.invoke(addressBlock.address)
            target.visibility = View.VISIBLE
        }
    }
}
