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
    private val photos = HashMap<String, Raw>()
    /** The file name of each uploaded attachment, by its upload token. */
    private val uploads = HashMap<String, String>()

    fun register() = with(server) {
        // profile.ProfileApi.getProfileInfo and the answer of each change (ProfileResponse).
        route("GET", "layout/profile/info") { _, session -> profile(state.subscriber(session!!.userId)) }
        route("POST", "profile/details/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            s.first_name = call.need("nickname").trim()
            profile(s)
        }
        // setEmail: with an auth_id (the profile's 2FA check, Remote Config profile_2fa_enabled) the code sent
        // (LoginApi.sendOtp) to the new or the current address must have been entered; without one the new
        // address is taken unverified.
        route("POST", "profile/email/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            val email = call.need("email").trim()
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiError(400, 400013, "Please enter a valid email address.")
            val authId = call.str("auth_id")
            val code = authId?.let { state.codes[it] }
            if (authId != null && (code == null || !code.verified || code.spent || (code.target != email && code.target != s.email))) throw ApiError(400, 200101, "Please verify the new email address first.")
            code?.spent = true
            s.email = email
            s.email_confirmed = code != null
            profile(s)
        }
        route("POST", "profile/image/del") { _, session -> profile(state.subscriber(session!!.userId).apply { photo = "" }) }
        // uploadProfileImage: the "content" part becomes the photo; its id is the profile's app_picture, served back where the app fetches it (api/v3/profile/image/get/{id}/).
        route("POST", "profile/image/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            val image = call.part("content")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, 400040, "Please choose a photo.")
            if (image.size > 5 * 1024 * 1024) throw ApiError(413, 400041, "This photo is too large.")
            val id = state.nextId("IMG")
            photos[id] = Raw(if (image[0] == 0xFF.toByte()) "image/jpeg" else "image/png", image)
            s.photo = id
            mapOf("file_id" to id)
        }
        route("GET", "profile/image/get/{fileId}", auth = false) { call, _ -> photos[call.param("fileId")] ?: throw ApiError(404, 404025, "No such photo") }
        // QuiltApi.getZendeskEmailAggregation (ZendeskEmail): the email form's prefill and inquiry types.
        route("GET", "quilt/settings/zendesk-email-aggregation") { call, session ->
            val s = state.subscriber(session!!.userId)
            mapOf("success" to true, "result" to mapOf(
                "user_details" to mapOf("email" to s.email.ifEmpty { null }, "mobile_numbers" to
                    listOf("+${s.isd_code} ${s.phone_no}") + s.family.map { "+${s.isd_code} ${it.phone_no}" }),
                "zendesk" to mapOf("tags" to listOf(s.user_type.lowercase(), s.plan.id), "bearer_token" to null,
                    "zendesk_subdomain" to "${call.origin}/zendesk", "inquiry_options" to listOf(
                        "billing" to "Bills and payments", "plan" to "My plan and add-ons", "network" to "Network and coverage", "other" to "Something else",
                    ).map { (value, title) -> mapOf("value" to value, "title" to title) }),
            ))
        }
        // HelpApi.fetchHelpList / fetchDefaultHelpList (HelpResponse) and fetchHelpPage ("contact_items": ContactUsResp).
        route("POST", "layout/help/list") { call, session ->
            val s = state.subscriber(session!!.userId)
            if (call.str("layout") == "contact_items") contactUs(s) else help(s)
        }
        // api.ProfileApi: the date of birth and ID digits asked before sensitive actions; verifyProfile gives a one-time token.
        fun dobMatches(s: Subscriber, day: String?, month: String?, year: String?) =
            runCatching { java.time.LocalDate.of(year!!.toInt(), month!!.toInt(), day!!.toInt()).toString() == s.dob }.getOrDefault(false)
        route("GET", "profile/verify/dob") { call, session ->
            val s = state.subscriber(session!!.userId)
            mapOf("dob_valid" to dobMatches(s, call.query["day_of_birth"], call.query["month_of_birth"], call.query["year_of_birth"]))
        }
        route("GET", "profile/verify/id") { call, session ->
            mapOf("valid" to (call.query["id_digits"]?.trim() == state.subscriber(session!!.userId).id_digits))
        }
        route("POST", "profile/verify") { call, session ->
            val s = state.subscriber(session!!.userId)
            val ok = call.str("id_digits")?.let { it.trim() == s.id_digits }
                ?: dobMatches(s, call.str("day_of_birth"), call.str("month_of_birth"), call.str("year_of_birth"))
            if (ok) mapOf("code" to 0, "token" to java.util.UUID.randomUUID().toString()) else mapOf("code" to 400050, "token" to null)
        }
        // getTelcoProfile (UserProfileResponse): names, service, date of birth, email, card and port-in.
        route("GET", "telco/profile") { _, session ->
            val s = state.subscriber(session!!.userId)
            mapOf("first_name" to s.first_name, "last_name" to s.last_name, "app_picture" to s.photo.ifEmpty { null }, "service_instance_number" to s.service_instance_no,
                "customer_identifier" to s.billing_account_number, "dob" to s.dob.ifEmpty { null },
                "email" to mapOf("can_edit" to true, "visible" to true, "value" to s.email, "status" to if (s.email_confirmed) "verified" else "unverified"),
                "credit_card" to s.card?.let { mapOf("can_edit" to true, "visible" to true, "paytype" to it.brand.lowercase(), "last_four_digits" to it.last4) },
                "port_in" to mapOf("visible" to false))
        }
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
                    "role" to "end-user", "channel" to "web", "created_at" to ticket.date),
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
            // The date of birth on the form must be the subscriber's own.
            val dob = call.str("dob", "customer")
            if (dob != null && s.dob.isNotEmpty() && dob.trim() != s.dob) {
                return@route mapOf("success" to false, "failure" to mapOf("code" to 400, "title" to "Check your details",
                    "message" to "The date of birth does not match our records.", "incorrect_fields" to listOf("dob")))
            }
            val ticket = ticket(s, subject, description)
            ticket.attachments = call.body.getAsJsonObject("meta")?.getAsJsonArray("attachments")?.mapNotNull { uploads[it.asString] }.orEmpty()
            mapOf("success" to true, "result" to mapOf("ticketId" to ticket.id))
        }
        // The email form's attachment upload to the Zendesk address that quilt/settings/zendesk-email-aggregation gives
        // ("{origin}/zendesk"): the file is kept under a token that the ticket's meta.attachments then names.
        route("POST", "zendesk/api/v2/uploads.json", auth = false) { call, _ ->
            val name = call.query["filename"]?.takeIf { it.isNotBlank() } ?: throw ApiError(422, 422001, "Missing filename")
            if (call.bytes.isEmpty()) throw ApiError(422, 422002, "Empty file")
            val token = state.nextId("UP")
            // Only the file's name is kept under the token, and the uploaded bytes are dropped, so
            // a ticket's attachments here are just names. Zendesk's own uploads endpoint stores
            // the file itself and attaches it to the ticket that names the token.
            uploads[token] = name
            mapOf("upload" to mapOf("token" to token, "attachments" to listOf(mapOf("file_name" to name, "size" to call.bytes.size))))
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
            val type = call.need("type").uppercase() // the app sends the type's name in lower case
            if (type !in setOf("VOICE", "DATA", "SMS", "MMS")) throw ApiError(400, 400014, "Unknown usage type $type")
            SelfcareServer.log("usage log ($type, ${call.str("start")} to ${call.str("end")}) emailed to ${s.email}")
            mapOf("email" to s.email)
        }
    }

    private fun ticket(s: Subscriber, subject: String, description: String): Ticket =
        Ticket(state.nextId("T"), subject, description, "open", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()).also { s.tickets.add(0, it) }

    /** The help hub: FAQs first for what the subscriber's state suggests (a bill due, data running low), then the channels. */
    private fun help(s: Subscriber): Map<String, Any?> {
        val data = s.plan.allowances.firstOrNull { it.kind == "data" && it.total > 0 }
        val faqs = listOfNotNull(
            ("How do I pay my bill?" to "bills").takeIf { s.balanceDue > 0 },
            ("How do I add more data?" to "customize").takeIf { data != null && data.used >= data.total * 0.8 },
            "How do I turn on roaming?" to "settings-roaming-cap",
            "How do I change my plan?" to "plan-upgrade",
        )
        val open = s.tickets.count { it.status != "solved" && it.status != "closed" }
        return mapOf(
            "portin_status" to s.port_in?.let { mapOf("title" to "Number transfer", "subtitle" to "+${s.isd_code} ${it.number}: ${it.status}",
                "img_url" to null, "action" to deeplinkAction("port-in-status")) },
            "top_faqs" to mapOf("title" to "Top questions", "items" to faqs.map { (q, link) -> mapOf("title" to q, "action" to deeplinkAction(link, q)) }),
            "faq_items" to mapOf("title" to "Browse help", "other_title" to "Still need help?",
                "featured" to listOf("Bills" to "bills", "Plan and add-ons" to "customize", "Roaming" to "dashboard-roaming").map { (t, l) ->
                    mapOf("title" to t, "image_link" to null, "action" to deeplinkAction(l, t))
                },
                "contact_us" to mapOf("title" to "Contact us", "subtitle" to "Chat, email or call", "action" to deeplinkAction("contact-us"))),
            "meta" to mapOf("customer_details" to mapOf("zendesk_label" to s.user_type)),
            "other_items" to listOf(
                mapOf("type" to "live_chat", "title" to "Chat with us", "subtitle" to "We reply in minutes", "action" to null),
                mapOf("type" to "callback", "title" to "Call me back", "subtitle" to "On +${s.isd_code} ${s.phone_no}", "action" to null),
                mapOf("type" to "support_tickets", "title" to "My tickets", "subtitle" to "$open open of ${s.tickets.size}", "action" to null),
                mapOf("type" to "network_diagnosis", "title" to "Check my connection", "subtitle" to "", "action" to null),
            ),
        )
    }

    private fun contactUs(s: Subscriber) = mapOf(
        "header_title" to "How can we help, ${s.first_name}?",
        "footer_label" to mapOf("title" to "Browse help", "action" to deeplinkAction("help")),
        "other_items" to listOf(
            mapOf("item_id" to "live_chat", "title" to "Chat", "subtitle" to "We reply in minutes", "action" to null),
            mapOf("item_id" to "email", "title" to "Email", "subtitle" to "Reply within a day", "action" to deeplinkAction("send-email-form")),
            mapOf("item_id" to "voicemail", "title" to "Voicemail", "subtitle" to "Leave us a message", "action" to null),
        ),
    )

    /** The ProfileResponse model. */
    private fun profile(s: Subscriber) = mapOf(
        "code" to 0,
        "personal_details" to mapOf("header" to "Personal details", "data" to mapOf(
            "name" to s.fullName, "nickname" to s.first_name, "email" to s.email, "phone_number" to s.phone_no,
            "country_code" to s.isd_code, "app_picture" to s.photo.ifEmpty { null }, "directory_listing_active" to s.settings.directory_listing,
            "number_change_available" to false, "portin_available" to false,
        )),
        "payment_details" to mapOf("header" to "Payment", "title" to (s.card?.brand ?: "No card"),
            "data" to s.card?.let { mapOf("last_four_digits" to it.last4, "icon_url" to null) }),
        "billing_address" to null,
    )
}
