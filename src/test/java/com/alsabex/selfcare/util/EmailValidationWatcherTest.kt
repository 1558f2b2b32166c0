/*
 * Attaches an EmailValidationWatcher to an EditText and records each boolean it reports. A full
 * address and then a cut-off one should give true and then false, one report for each setText.
 */
package com.alsabex.selfcare.util

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Email sign-up enables its button only while the typed text holds an email address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailValidationWatcherTest {

    @Test
    fun reportsWhetherTypedTextIsAnEmail() {
        val results = mutableListOf<Boolean>()
        val input = EditText(RuntimeEnvironment.getApplication())
        input.addTextChangedListener(EmailValidationWatcher { results += it })
        input.setText("someone@example.com")
        input.setText("someone@")
        assertEquals(listOf(true, false), results)
    }
}
