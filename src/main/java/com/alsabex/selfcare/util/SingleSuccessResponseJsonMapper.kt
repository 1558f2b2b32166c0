/*
 * Maps a Retrofit Response to the JSONObject parsed from its body, or throws
 * TransportLevelException when the call failed with an error body.
 */
package com.alsabex.selfcare.util

import com.alsabex.api.http.exception.TransportLevelException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

object SingleSuccessResponseJsonMapper : (Any) -> JSONObject {
    override fun invoke(response: Any): JSONObject {
        response as Response<*>
        if (!response.isSuccessful && response.errorBody() != null) {
            val jsonErr = response.errorBody()?.let {
                // The error body is parsed as JSON and its "error" object read; without one, a
                // generic exception with code -1 is thrown.
                JSONObject(it.source().buffer.readUtf8()).optJSONObject("error")
            }

            throw if (jsonErr != null) {
                // A missing or blank title becomes null.
                val title = when {
                    !jsonErr.optString("title").isBlank() -> jsonErr.optString("title")
                    else -> null
                }
                TransportLevelException(
                    jsonErr.optInt("code", -1),
                    jsonErr.optString("message"),
                    title
                )
            } else {
                // Code -1, null message and empty title mark an error body with no "error" object.
                TransportLevelException(-1, null, "")
            }
        }
        if (response.isSuccessful) {
            response.body()
        }
        // A body that is not a JSON object throws JSONException.
        return JSONObject((response.body()!! as ResponseBody).string())
    }
}
