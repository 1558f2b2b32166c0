/*
 * Turns a Retrofit response body into the data of a BaseResponse, or throws the Exception carried
 * by an error-shaped body. Every parse gets a fresh body from cloneBody over one shared buffer, so
 * the success and error converters can read the same bytes.
 */
package network.converter

import app.response.BaseResponse
import com.google.gson.JsonSyntaxException
import network.converter.ResponseConverterFactory.Companion.cloneBody
import okhttp3.ResponseBody
import retrofit2.Converter
import okio.Buffer

class DelegatingConverter(val delegate: Converter<ResponseBody, Any>, val factory: ResponseConverterFactory, val errorDelegate: Converter<ResponseBody, Any>, val fallbackOnSyntaxError: Boolean) : Converter<ResponseBody, Any?>{

    override fun convert(value: ResponseBody): Any? {

        // the body is buffered so it can be read again by the error converter
        val buffer = Buffer().apply {
            writeAll(value.source())
            value.source().close()
        }

        try {
            val result = delegate.convert(cloneBody(value, buffer)) as BaseResponse<*>
            when {
                // A code of 0 or isSuccess returns the data; otherwise the body is parsed again by
                // errorDelegate and its data, cast to Exception, is thrown.
                result.getCode() == 0 || result.isSuccess() -> return result.getData()
                else -> throw errorDelegate.convert(cloneBody(value, buffer)).let { it as BaseResponse<*> }.getData() as Exception
            }
        } catch (e: Exception) {
            // Only when fallbackOnSyntaxError is set is a JSON syntax failure parsed again as an
            // error body; every other exception, including the one thrown in the else branch, is
            // rethrown unchanged.
            if(e is JsonSyntaxException && fallbackOnSyntaxError){
                throw errorDelegate.convert(cloneBody(value, buffer)).let { it as BaseResponse<*> }.getData() as Exception
            }
            throw e
        }
    }
}
