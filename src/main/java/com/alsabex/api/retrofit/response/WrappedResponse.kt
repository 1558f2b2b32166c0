/*
 * Generic response whose data is the payload read from the JSON "result" key, or null when that
 * key is absent.
 */
package com.alsabex.api.retrofit.response

import androidx.annotation.Keep
import app.response.BaseResponse
import com.google.gson.annotations.SerializedName

class WrappedResponse<T> @Keep constructor() : BaseResponse<T?>() {
    @SerializedName("result")
    private val result: T? = null

    override fun getData(): T? = result
}
