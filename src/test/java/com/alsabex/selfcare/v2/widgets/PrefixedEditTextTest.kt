/*
 * Puts a PrefixedEditText on screen with native graphics, so that text has real measurements. It
 * then checks that setting a prefix after layout raises the field's left padding.
 */
package com.alsabex.selfcare.v2.widgets

import android.app.Activity
import android.app.Application
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A number field on screen given a prefix, as the sign-in screen does when it switches to phone numbers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrefixedEditTextTest {
    @Test
    fun aPrefixSetOnScreenMovesTheTextPastIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = PrefixedEditText(activity, null).also { activity.setContentView(it) }
        // Lets the first layout pass run, so the bare padding is read from a laid-out field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bare = field.paddingLeft
        field.setPrefix("+61 ")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The message shows both paddings when the check fails.
        assertTrue("$bare ${field.paddingLeft}", field.isLaidOut && field.paddingLeft > bare)
    }
}
