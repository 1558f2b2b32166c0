package app.support.diagnostics

import hm.b_2

/**
 * success defaults to false, so an instance built with no arguments reads as a failure with no
 * result.
 */
data class ZendeskEmail(

        @b_2("success")
        val success: Boolean = false,

        @b_2("result")
        val result: Result? = null

) {

    data class Result(

            @b_2("user_details")
            val userDetails: UserDetails? = null,

            @b_2("zendesk")
            val zendesk: Zendesk? = null

    ) {

        /**
         * email is optional, but the mobile number list is required. It may still be empty.
         */
        data class UserDetails(
                @b_2("email")
                val email: String? = null,

                @b_2("mobile_numbers")
                val mobileNumbers: List<String>
        )

        /**
         * The tags, inquiry options and subdomain are required, while the bearer token may be
         * null.
         */
        data class Zendesk(
                @b_2("tags")
                val tags: List<String>,

                @b_2("inquiry_options")
                val inquiryOptions: List<InquiryOptions>,

                @b_2("bearer_token")
                val bearerToken: String? = null,

                @b_2("zendesk_subdomain")
                val zendeskSubdomain: String
        ) {

            data class InquiryOptions(
                    @b_2("value")
                    val value: String,

                    @b_2("title")
                    val title: String
            )

        }

    }

}
