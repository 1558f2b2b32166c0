/*
 * Gson request body for creating a support ticket, serialized as a customer object and a meta
 * object.
 */
package app.support.model2

import com.google.gson.annotations.SerializedName

data class TicketRequest(
    @SerializedName("customer")
    val customer: Customer,

    @SerializedName("meta")
    val meta: Meta
) {
    /**
     * Customer details. Only phone_number and nric may be null, and several property names differ
     * from their JSON keys.
     */
    data class Customer(
        @SerializedName("name")
        val name: String,

        @SerializedName("email")
        val email: String,

        @SerializedName("alternative_email")
        val altEmail: String,

        @SerializedName("phone_number")
        val number: String?,

        @SerializedName("dob")
        val dateOfBirth: String,

        @SerializedName("nric")
        val identification: String?
    )

    /**
     * Ticket content. attachments and tags must be lists, possibly empty, and only inquiry_type
     * may be null.
     */
    data class Meta(
        @SerializedName("subject")
        val subject: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("attachments")
        val attachments: List<String>,

        @SerializedName("inquiry_type")
        val inquiryType: String?,

        @SerializedName("tags")
        val tags: List<String>
    )
}
