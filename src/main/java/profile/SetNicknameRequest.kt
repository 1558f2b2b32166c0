/*
 * Serializes a non-null nickname under the JSON key "nickname" for sending.
 */
package profile

import com.google.gson.annotations.SerializedName

data class SetNicknameRequest(
        @SerializedName("nickname")
        val nickname: String
)
