/*
 * Profile and support part of the self-care server stand-in: profile.ProfileApi (personal details,
 * nickname, email, photo), the support tickets of HelpApi and api.ZendeskApi (the operator's own
 * ticket endpoints; Zendesk's servers are not rebuilt) and UsageLogsApi, answered from and written
 * to the subscriber in ServerState.
 */
package server

import java.time.Instant
import java.time.temporal.ChronoUnit

class CareRoutes(private val server: SelfcareServer) {
    private val state get() = server.state

    fun register() = with(server) {
        // profile.ProfileApi.getProfileInfo and the answer of each change (ProfileResponse).
        route("GET", "layout/profile/info") { _, session -> profile(state.subscriber(session!!.userId)) }
        route("POST", "profile/details/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            s.first_name = call.need("nickname").trim()
            profile(s)
        }
        // setEmail: the new address must come with the code sent to it (LoginApi.sendOtp).
        route("POST", "profile/email/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            val email = call.need("email").trim()
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiError(400, 400013, "Please enter a valid email address.")
            val code = state.codes[call.str("auth_id").orEmpty()]
            if (code == null || !code.verified || code.spent || code.target != email) throw ApiError(400, 200101, "Please verify the new email address first.")
            code.spent = true
            s.email = email
            s.email_confirmed = true
            profile(s)
        }
        route("POST", "profile/image/del") { _, session -> profile(state.subscriber(session!!.userId)) }
        // HelpApi.getZendeskTickets: the subscriber's tickets under "result".
        route("GET", "zendeskTickets") { _, session ->
            val s = state.subscriber(session!!.userId)
            mapOf("code" to 0, "result" to s.tickets.map {
                mapOf("id" to it.id, "subject" to it.subject, "description" to it.description, "status" to it.status,
                    "created_at" to it.date, "updated_at" to it.date)
            })
        }
        // api.ZendeskApi.getZendeskTicketDetails: the ticket's conversation.
        route("GET", "zendeskTickets/ticketDetails") { call, session ->
            val s = state.subscriber(session!!.userId)
            val ticket = s.tickets.firstOrNull { it.id == call.query["ticketId"] } ?: throw ApiError(404, 404009, "No such ticket")
            mapOf("code" to 0, "error" to null, "result" to listOf(mapOf("ticket_id" to ticket.id, "count" to 1, "comments" to listOf(
                mapOf("id" to ticket.id + "-1", "type" to "Comment", "body" to ticket.description, "name" to s.fullName,
                    "role" to "end-user", "channel" to "mobile", "created_at" to ticket.date),
            ))))
        }
        // HelpApi.createZendeskTicket (the email form) and submitZendeskTicket (a call-back request).
        route("POST", "customer-service/zendesk/ticket") { call, session ->
            val s = state.subscriber(session!!.userId)
            val subject = call.str("subject", "meta")?.takeIf { it.isNotBlank() }
            val description = call.str("description", "meta")?.takeIf { it.isNotBlank() }
            if (subject == null || description == null) {
                return@route mapOf("success" to false, "failure" to mapOf("code" to 400, "title" to "Missing details",
                    "message" to "Please fill in the subject and the description.", "incorrect_fields" to listOf("subject", "description").filter { call.str(it, "meta").isNullOrBlank() }))
            }
            mapOf("success" to true, "result" to mapOf("ticketId" to ticket(s, subject, description).id))
        }
        route("POST", "zendeskTickets/ticket") { call, session ->
            val s = state.subscriber(session!!.userId)
            val subject = call.str("subject") ?: "Call-back request"
            val ticket = ticket(s, subject, call.str("description") ?: call.str("comment") ?: "Please call me back on +${s.isd_code} ${s.phone_no}.")
            mapOf("code" to 0, "result" to mapOf("ticket_id" to ticket.id, "ticket_url" to ""))
        }
        // UsageLogsApi.fetchUsageLogs: the itemised usage is "emailed" (logged) to the subscriber.
        route("POST", "cdr/external/request", wrapped = true) { call, session ->
            val s = state.subscriber(session!!.userId)
            val type = call.need("type")
            if (type !in setOf("VOICE", "DATA", "SMS", "MMS")) throw ApiError(400, 400014, "Unknown usage type $type")
            SelfcareServer.log("usage log ($type, ${call.str("start")} to ${call.str("end")}) emailed to ${s.email}")
            mapOf("email" to s.email)
        }
    }

    private fun ticket(s: Subscriber, subject: String, description: String): Ticket =
        Ticket(state.nextId("T"), subject, description, "open", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()).also { s.tickets.add(0, it) }

    /** The ProfileResponse model. */
    private fun profile(s: Subscriber) = mapOf(
        "code" to 0,
        "personal_details" to mapOf("header" to "Personal details", "data" to mapOf(
            "name" to s.fullName, "nickname" to s.first_name, "email" to s.email, "phone_number" to s.phone_no,
            "country_code" to s.isd_code, "app_picture" to null, "directory_listing_active" to s.settings.directory_listing,
            "number_change_available" to false, "portin_available" to false,
        )),
        "payment_details" to mapOf("header" to "Payment", "title" to (s.card?.brand ?: "No card"),
            "data" to s.card?.let { mapOf("last_four_digits" to it.last4, "icon_url" to null) }),
        "billing_address" to null,
    )
}
