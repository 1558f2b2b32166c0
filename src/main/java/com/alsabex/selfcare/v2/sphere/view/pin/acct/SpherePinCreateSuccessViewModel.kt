/*
 * Supplies the success screen after pin creation with empty title and subtitle fields; counter
 * carries the string resource id of the open-sphere button, not a count.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.view.base.BaseSphereViewModel

class SpherePinCreateSuccessViewModel : BaseSphereViewModel() {
    override val title: ObservableField<String> = ObservableField()
    override val subtitle: ObservableField<String> = ObservableField()
    override val counter = ObservableInt(R.string.sphere_pin_create_success_open_sphere_button)
}
