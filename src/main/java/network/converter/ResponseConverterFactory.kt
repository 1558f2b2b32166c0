/*
 * Supplies a DelegatingConverter only for Retrofit methods annotated with ErrorClassified, and
 * returns null for all others so Retrofit tries the next factory. The success type wraps the
 * declared type in WrappedResponse, and the error type is chosen from errorClassified.errorClass.
 * Both inner converters come from nextResponseBodyConverter, which skips this factory.
 */
package network.converter

import annotations.ErrorClassified
import app.response.ErrorResult
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.response.WrappedResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import okio.Buffer

class ResponseConverterFactory: Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, Any?>? {
        val errorClassified = annotations.filterIsInstance<ErrorClassified>().firstOrNull()
        if (errorClassified != null) {
            val successType = TypeToken.getParameterized(WrappedResponse::class.java, type).type
            // An errorClass of 1 parses errors as ErrorResult, and any other value parses them as
            // WrappedResponse of GeneralServiceException.
            val errorType = when(errorClassified.errorClass) {
                1 -> TypeToken.getParameterized(ErrorResult::class.java).type
                else -> TypeToken.getParameterized(WrappedResponse::class.java, GeneralServiceException::class.java).type
            }
            // The last argument is true when the declared raw type is an Iterable, e.g.
            // List<Item>, which turns on the error-body fallback for JSON syntax errors.
            return DelegatingConverter(retrofit.nextResponseBodyConverter(this, successType, annotations), this, retrofit.nextResponseBodyConverter(this, errorType, annotations), Iterable::class.java.isAssignableFrom(TypeToken.get(type).rawType))
        }
        return null
    }

    companion object{
        fun cloneBody(body: ResponseBody, buffer: Buffer): ResponseBody{
            // buffer.clone() copies the buffered bytes, so each new body reads its own copy and
            // the shared buffer stays full for later parses.
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer.clone())
        }
    }
}
