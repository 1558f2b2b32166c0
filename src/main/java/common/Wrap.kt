package common

import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/**
 * Reads the response body as a JSON object; a body that is not one fails with a JSONException, and
 * an unsuccessful answer fails with an HttpException, as Retrofit's own call adapters fail it.
 */
fun Single<Response<ResponseBody>>.wrap(): Single<JSONObject> =
    map { if (!it.isSuccessful) throw HttpException(it); JSONObject(it.body()?.string().orEmpty()) }
