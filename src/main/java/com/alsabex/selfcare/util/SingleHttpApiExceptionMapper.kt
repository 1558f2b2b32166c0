/*
 * Turns an error into a failed Single for onErrorResumeNext: a Retrofit HttpException becomes
 * HttpStatusDetailedException carrying the status code, the parsed error body and its message;
 * other errors are re-emitted unchanged.
 */
package com.alsabex.selfcare.util

import apierror.ApiErrorBody
import com.alsabex.api.http.exception.HttpStatusDetailedException
import io.reactivex.Single
import retrofit2.HttpException

object SingleHttpApiExceptionMapper : (Any) -> Single<Any> {
    override fun invoke(err: Any): Single<Any> {
        val error = err as Throwable
        if (error is HttpException) {
            // A missing response or error body passes null to ApiErrorBody; string() consumes the
            // body stream.
            val errorBody = ApiErrorBody(error.response()?.errorBody()?.string())
            return Single.error(
                HttpStatusDetailedException(
                    error.code(),
                    errorBody.message,
                    errorBody
                )
            )
        }
        return Single.error(error)
    }
}
