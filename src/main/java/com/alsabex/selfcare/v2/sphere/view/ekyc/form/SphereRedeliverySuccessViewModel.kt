/*
 * Holds the success screen's texts as bindable fields. Title is the same ObservableField as
 * message, so setting message also changes the title. Counter is the button label's string
 * resource id.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.view.base.BaseSphereViewModel

class SphereRedeliverySuccessViewModel : BaseSphereViewModel() {

    override val subtitle = ObservableField<String>()

    val titleRes = R.string.sphere_redelivery_success_title

    val message = ObservableField<String>()

    override val title get() = message

    val buttonLabel = ObservableInt(R.string.sphere_redelivery_success_button)

    override val counter get() = buttonLabel

}
