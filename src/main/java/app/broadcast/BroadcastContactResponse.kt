package app.broadcast

import hm.b_2

data class BroadcastContactResponse(
    @b_2("success")
    private var success: Boolean,
    @b_2("error")
    private var error: ErrorDetail,
    @b_2("result")
    private var result: RewardResult? = null,
    @b_2("code")
    private var code: String

) {

    fun isSuccess(): Boolean {
        return success
    }

    fun getError(): ErrorDetail {
        return error
    }

    data class RewardResult(@b_2("reward_title") private val rewardTitle: String? = null) {

        override fun toString(): String {
            return "Result(rewardTitle=$rewardTitle)"
        }
    }

    data class ErrorDetail(
        @b_2("code")
        private var code: Int,
        @b_2("title")
        private var title: String?,
        @b_2("message")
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
