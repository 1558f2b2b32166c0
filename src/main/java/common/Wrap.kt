package common

import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/** Reads the response body as a JSON object; a body that is not one fails with a JSONException. */
fun Single<Response<ResponseBody>>.wrap(): Single<JSONObject> =
    map { JSONObject(it.body()?.string().orEmpty()) }
