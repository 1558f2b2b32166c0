/*
 * Reply for support email, holding a success flag and a result with user details and Zendesk
 * setup. The setup includes tags, inquiry options, an optional bearer token and a subdomain.
 */
package app.support.diagnostics

import com.google.gson.annotations.SerializedName

/**
 * success falls back to false and result to null when their keys are absent.
 */
data class ZendeskEmail(

        @SerializedName("success")
        val success: Boolean = false,

        @SerializedName("result")
        val result: Result? = null

) {

    data class Result(

            @SerializedName("user_details")
            val userDetails: UserDetails? = null,

            @SerializedName("zendesk")
            val zendesk: Zendesk? = null

    ) {

        /**
         * mobileNumbers has no default, so every UserDetails must be built with a list, even when
         * email is null.
         */
        data class UserDetails(
                @SerializedName("email")
                val email: String? = null,

                @SerializedName("mobile_numbers")
                val mobileNumbers: List<String>
        )

        /**
         * tags, inquiryOptions and zendeskSubdomain are required constructor arguments, and only
         * bearerToken may be left out.
         */
        data class Zendesk(
                @SerializedName("tags")
                val tags: List<String>,

                @SerializedName("inquiry_options")
                val inquiryOptions: List<InquiryOptions>,

                @SerializedName("bearer_token")
                val bearerToken: String? = null,

                @SerializedName("zendesk_subdomain")
                val zendeskSubdomain: String
        ) {

            /**
             * Each inquiry option pairs a value string with a title to show.
             */
            data class InquiryOptions(
                    @SerializedName("value")
                    val value: String,

                    @SerializedName("title")
                    val title: String
            )

        }

    }

}
