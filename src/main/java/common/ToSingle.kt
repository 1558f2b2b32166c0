package common

import app.account.parse.EmptyResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/** For a call whose body holds nothing to read: a 2xx status gives an EmptyResponse, any other status fails with HttpException. */
fun Single<Response<ResponseBody>>.toSingle(): Single<EmptyResponse> =
    map { if (it.isSuccessful) EmptyResponse() else throw HttpException(it) }
