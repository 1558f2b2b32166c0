/*
 * Copies a same-address checkbox toggle into the view model's sameAddressLive.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.widget.CompoundButton

class OrderCheckedChangeListener
constructor(
    val orderFragment: SphereCardOrderFragmentV2
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        buttonView.let { button ->
            if (button.isPressed) {
                orderFragment.viewModel.sameAddressLive.value = isChecked
            }
        }
    }
}
