/*
 * Turns any Throwable into a GeneralServiceException that can be shown to the user. fromThrowable
 * passes existing ones through, sends HttpException to parseHttpError with -1 so the JSON body is
 * probed by key, and builds a no-internet error for UnknownHostException. Anything unmatched or
 * unparseable falls back to the generic loading error from string resources. The ErrorMapper
 * object offers the same functions in non-extension form.
 */
package app.error

import android.content.Context
import app.response.ErrorResult
import app.response.BaseResponse
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.response.WrappedResponse
import com.alsabex.selfcare.au.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.lang.reflect.Type
import java.net.UnknownHostException

/**
 * The -1 code and the three loading-error strings make up the fallback used whenever no more
 * specific error can be built.
 */
fun createDefaultError(context: Context): GeneralServiceException = GeneralServiceException(
	-1,
	context.getString(R.string.data_loading_error_message_title),
	context.getString(R.string.data_loading_error_message_footer),
	context.getString(R.string.data_loading_error_message_body)
)

fun Throwable.fromThrowable(context: Context): GeneralServiceException {
	// The when gives null for unmatched types and for HTTP bodies that parseHttpError cannot read,
	// and the elvis swaps in the default, so the result is never null.
	return when (this) {
		is GeneralServiceException -> this
		is HttpException -> parseHttpError(-1)
		is UnknownHostException -> GeneralServiceException(
			-1,
			context.getString(R.string.data_loading_error_no_internet_message_title),
			context.getString(R.string.data_loading_error_message_footer),
			context.getString(R.string.data_loading_error_no_internet_message_body)
		)
		else -> null
	} ?: createDefaultError(context)
}

/**
 * Returns null when there is no error body, it is not a JSON object or no known key holds an object. errorCodeField 1 reads
 * ErrorResult, other non-negative values WrappedResponse, and -1 probes JSON keys.
 */
fun Throwable.parseHttpError(errorCodeField: Int): GeneralServiceException? = when (this) {
	is HttpException -> {
		// With no error body the run block is skipped and the function ends at the trailing null.
		this.response()?.errorBody()?.run {
			if (errorCodeField > -1) {
				val jsonString = source().buffer.readUtf8()
				val type: Type = when (errorCodeField) {
					1 -> TypeToken.getParameterized(ErrorResult::class.java).type
					else -> TypeToken.getParameterized(
						WrappedResponse::class.java,
						GeneralServiceException::class.java
					).type
				}
				val errorResponse: BaseResponse<*> = Gson().fromJson(
					jsonString,
					type
				)
				// Both target types are read as BaseResponse so getData yields the payload, and
				// the safe cast gives null for any payload that is not a GeneralServiceException.
				return errorResponse.getData() as? GeneralServiceException
			} else {
				val jsonString = source().buffer.readUtf8()
				// A body that is not a JSON object gives null, as one with no known key does.
				val json  = try { JSONObject(jsonString) } catch (e: JSONException) { return null }
				// Keys are tried in the order result, error, failure, response, and only the first
				// non-null one is read; for example {"result":"ok","error":{...}} gives null,
				// because optJSONObject finds no object under result.
				if (!json.isNull("result")) {
					val result = json.optJSONObject("result")
					return result?.run {
						// The code comes from code, then error_code, then -1, so {"error_code":42}
						// gives 42.
						val code = optInt("code", optInt("error_code",-1))
						val title = optString("title", "")
						val description = optString("description", "")
						// With no fallback, a missing message reads as an empty string.
						val message: String = optString("message")
						return GeneralServiceException(code, title, description, message)
					}
				}else if (!json.isNull("error")) {
						val error = json.optJSONObject("error")
						return error?.run {
							val code = optInt("code", optInt("error_code",-1))
							val title = optString("title", "")
							val description = optString("description", "")
							val message: String = optString("message")
							return GeneralServiceException(code, title, description, message)
						}
				}else if(!json.isNull("failure")) {
					val failure = json.optJSONObject("failure")
					return failure?.run {
						// Unlike result and error, this branch does not fall back to error_code.
						val code = optInt("code", -1)
						val title = optString("title", "")
						val description = optString("description", "")
						val message: String = optString("message")
						return GeneralServiceException(code, title, description, message)
					}
				}else if(!json.isNull("response")){
					val response = json.optJSONObject("response")
					return response?.run {
						val code = optInt("code", -1)
						val description = optString("description", "")
						val error: String = optString("error")
						// This shape has no title, and its error text fills the slot that the
						// other branches fill with message.
						return GeneralServiceException(code, null, description, error)
					}
				}
			}
		}
		null
	}
	is TransportLevelException ->{
		// The exception message is used as the description and also, with null turned into an
		// empty string, as the last argument.
		val title = (this as TransportLevelException).errorTitle
		val description = (this as TransportLevelException).message
		val error = (this as TransportLevelException).message?:""
		GeneralServiceException(-1, title, description, error)
		}

	is GeneralServiceException -> {
		this
		}
	else -> null
}

/** The static form in which callers name the functions above. */
object ErrorMapper {
	fun fromThrowable(context: Context, throwable: Throwable): GeneralServiceException = throwable.fromThrowable(context)
	fun parseHttpError(throwable: Throwable, errorCodeField: Int): GeneralServiceException? = throwable.parseHttpError(errorCodeField)
	/**
	 * This gives the same result as parseHttpError for the same arguments.
	 */
	fun toServiceException(throwable: Throwable, errorCodeField: Int): GeneralServiceException? = throwable.parseHttpError(errorCodeField)
}
