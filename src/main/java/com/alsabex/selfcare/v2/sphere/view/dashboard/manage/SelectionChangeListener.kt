/*
 * Radio group listener that sets the toggle view model's enabled value to true when any of three
 * known choices is checked, and throws for any other id.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.widget.RadioGroup
import com.alsabex.selfcare.au.R

class SelectionChangeListener : RadioGroup.OnCheckedChangeListener {
    
    val toggleViewModel: ToggleViewModel
    
    constructor(toggleViewModel: ToggleViewModel) {
        this.toggleViewModel = toggleViewModel
    }
    
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // No branch sets the value back to false, so after any choice enabled stays true.
            R.id.sel1, R.id.sel2, R.id.sel3 -> toggleViewModel.enabled.setValue(true)
            else -> {
                throw RuntimeException("Unhandled ID, did you add another choice?")
            }
        }
    }
    
}
