/*
 * Hands ErrorMapper a Retrofit HttpException whose 502 body is an HTML page and checks that the
 * mapped error carries the app's generic loading-error title.
 */
package app.error

import android.app.Application
import com.alsabex.selfcare.au.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** An HTTP error whose body is a gateway's HTML page, not JSON, maps to the default error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMapperTest {
    @Test
    fun gatewayPageGivesTheDefaultError() {
        val context = RuntimeEnvironment.getApplication()
        // The body is HTML sent as text/html, so reading it as a JSON error body fails, which is
        // the case under test.
        val page = "<html><body><h1>502 Bad Gateway</h1></body></html>".toResponseBody("text/html".toMediaType())
        val error = ErrorMapper.fromThrowable(context, HttpException(retrofit2.Response.error<Any>(502, page)))
        assertEquals(context.getString(R.string.data_loading_error_message_title), error.title)
    }
}
