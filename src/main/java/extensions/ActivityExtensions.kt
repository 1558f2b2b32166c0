package extensions

import android.app.Activity

/**
 * True while an instrumentation (Espresso) test drives this activity: screens then skip the
 * system prompts that a test cannot answer.
 */
val Activity.isActivityInstrumentationMode: Boolean
    get() = try {
        Class.forName("androidx.test.espresso.Espresso")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
