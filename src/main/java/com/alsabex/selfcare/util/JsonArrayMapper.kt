/*
 * Parses a Retrofit Response body as a JSON array; a non-Response argument or a null body throws.
 */
package com.alsabex.selfcare.util

import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Response

object JsonArrayMapper : (Any) -> JSONArray {
    override fun invoke(response: Any): JSONArray {
        response as Response<*>
        return JSONArray((response.body()!! as ResponseBody).string())
    }
}
