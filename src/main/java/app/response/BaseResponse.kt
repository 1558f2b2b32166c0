/*
 * Response envelope parsed by Gson: a success flag and a code, with each subclass supplying its
 * own payload through getData.
 */
package app.response

import com.google.gson.annotations.SerializedName

abstract class BaseResponse<T> {
    @SerializedName("success")
    private val success: Boolean = false
    @SerializedName("code")
    private val code: Int = -1

    fun getCode(): Int {
        return code
    }

    fun isSuccess(): Boolean {
        return success
    }

    abstract fun getData(): T
}
