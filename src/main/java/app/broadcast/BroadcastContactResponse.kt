/*
 * Gson model of a broadcast-contact reply holding a success flag, an error detail, an optional
 * reward result and a code string. Callers read the outcome through isSuccess and getError, while
 * result and code are reached only through toString or data-class equality.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class BroadcastContactResponse(
    @SerializedName("success")
    private var success: Boolean,
    @SerializedName("error")
    private var error: ErrorDetail,
    @SerializedName("result")
    private var result: RewardResult? = null,
    @SerializedName("code")
    private var code: String

) {

    fun isSuccess(): Boolean {
        return success
    }

    fun getError(): ErrorDetail {
        return error
    }

    /**
     * The reward title defaults to null when the reply carries no result block or no reward_title
     * key.
     */
    data class RewardResult(@SerializedName("reward_title") private val rewardTitle: String? = null) {

        override fun toString(): String {
            return "Result(rewardTitle=$rewardTitle)"
        }
    }

    /**
     * Nested error block whose numeric code shows only in toString; title and message are read
     * through getters.
     */
    data class ErrorDetail(
        @SerializedName("code")
        private var code: Int,
        @SerializedName("title")
        private var title: String?,
        @SerializedName("message")
        private var message: String?

    ) {

        fun getMessage(): String? {
            return message
        }

        fun getTitle(): String? {
            return title
        }

        override fun toString(): String {
            return "Error(code=$code, title=$title, message=$message)"
        }
    }
}
