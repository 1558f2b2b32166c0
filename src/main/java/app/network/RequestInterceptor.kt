/*
 * OkHttp interceptor that forwards each request unchanged and returns the chain's response as is.
 */
package app.network

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor(context: Context) : Interceptor {

    @kotlin.jvm.Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        return response
    }
}
