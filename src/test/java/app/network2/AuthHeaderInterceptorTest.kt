/*
 * Runs a form POST through AuthHeaderInterceptor.rewriteRequest and reads back the first form
 * value, checking that signing leaves the body's values as they were.
 */
package app.network2

import android.app.Application
import app.userprefs.CredentialsPreferences
import okhttp3.FormBody
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A signed form post carries the values as they were typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthHeaderInterceptorTest {
    private val signer = AuthHeaderInterceptor("test", CredentialsPreferences(RuntimeEnvironment.getApplication()))

    @Test
    fun formValueWithPlusSignIsSentAsTyped() {
        val form = FormBody.Builder().add("email", "ann+news@example.com").build()
        val sent = signer.rewriteRequest(Request.Builder().url("http://localhost/api/v4/au/en/mobile/profile/email/set").post(form).build())
        // FormBody.value decodes with + read as a space, so a body whose plus sign was not
        // percent-encoded would read back with a space in place of it.
        assertEquals("ann+news@example.com", (sent.body as FormBody).value(0))
    }
}
