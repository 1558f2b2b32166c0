/*
 * Handles a gender spinner pick by storing it on the order fragment's view model and recalculating
 * whether the form can be submitted. It flags the gender spinner with an error when the EMPTY
 * placeholder is chosen.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.sphere.service.model.User

class GenderSelectionListener
constructor(
    val orderFragment: SphereCardOrderFragmentV2
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>): Unit {
        // NO OP
    }

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) : Unit {
        with(orderFragment) {
            (parent.getItemAtPosition(position) as User.Gender).run {
                // The gender is stored before updateCanSubmit runs, so the recalculation can see
                // the new value.
                viewModel.gender = this

                // update canSubmit state value
                viewModel.updateCanSubmit()

                binding.genderSpinner.setShowError(
                    this == User.Gender.EMPTY
                )
            }
        }
    }
}
