package session

import com.google.gson.annotations.SerializedName

/** The answer to a one-time-token request: whether it succeeded, and the token it issued. */
class ApiResult(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("data") val data: Data = Data()
) {
    class Data(@SerializedName("token") val token: String? = null)
}
