/*
 * Starts OptionsPickerDialog with three options in its intent, sets the picker to 2 and taps
 * select. It then checks the activity result: RESULT_OK, with 2 under "options_selected_id".
 */
package com.alsabex.selfcare.util.view

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionsPickerDialogTest {

    @Test
    fun selectHandsTheChosenIndexBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OptionsPickerDialog::class.java)
            .putStringArrayListExtra("options_picker_list", arrayListOf("Mon", "Tue", "Wed"))
        val dialog = Robolectric.buildActivity(OptionsPickerDialog::class.java, intent).setup().get()
        // Sets the value straight on the picker, where a scroll of the wheel would leave it.
        dialog.viewHolder.picker.value = 2
        dialog.viewHolder.selectButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        // The default of -1 means a missing extra fails the check instead of matching.
        assertEquals(2, shadowOf(dialog).resultIntent.getIntExtra("options_selected_id", -1))
    }
}
