/*
 * Gson request body carrying an optional value under the JSON key layout.
 */
package app.helpcontact

import com.google.gson.annotations.SerializedName

data class HelpContactUsReq(
        @SerializedName("layout")
        val layout: String? = null
)
