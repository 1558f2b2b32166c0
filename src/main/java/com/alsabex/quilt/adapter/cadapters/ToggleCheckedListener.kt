/*
 * Saves a switch's new checked state as a boolean under the given key in the delegate's
 * preferences, ignoring changes made from code such as the restore in ToggleTileAdapter.bind.
 */
package com.alsabex.quilt.adapter.cadapters

import android.widget.CompoundButton

class ToggleCheckedListener constructor(private val adapter: ToggleTileAdapter, private val dataKey: String) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only changes made by the user are stored
        if(buttonView?.isPressed == true) {
            adapter.delegate.getPreferences().putBoolean(dataKey, isChecked)
        }
    }
}
