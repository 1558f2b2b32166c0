package app.support.model2

import hm.b_2

data class TicketRequest(
    @b_2("customer")
    val customer: Customer,

    @b_2("meta")
    val meta: Meta
) {
    /**
     * Only number and identification may be null, so every other customer field is required.
     */
    data class Customer(
        @b_2("name")
        val name: String,

        @b_2("email")
        val email: String,

        @b_2("alternative_email")
        val altEmail: String,

        @b_2("phone_number")
        val number: String?,

        @b_2("dob")
        val dateOfBirth: String,

        @b_2("nric")
        val identification: String?
    )

    /**
     * inquiryType may be null, while attachments and tags must be lists, possibly empty.
     */
    data class Meta(
        @b_2("subject")
        val subject: String,

        @b_2("description")
        val description: String,

        @b_2("attachments")
        val attachments: List<String>,

        @b_2("inquiry_type")
        val inquiryType: String?,

        @b_2("tags")
        val tags: List<String>
    )
}
