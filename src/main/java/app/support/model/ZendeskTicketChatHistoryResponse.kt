/*
 * Gson-mapped reply holding ticket histories under "result", plus an error string and a nullable
 * code.
 */
package app.support.model

import com.google.gson.annotations.SerializedName

data class ZendeskTicketChatHistoryResponse(
        @SerializedName("result")
        var results: List<ZendeskTicketChatHistory>,
        @SerializedName("error")
        var error: String,
        @SerializedName("code")
        var code: Int?
)
