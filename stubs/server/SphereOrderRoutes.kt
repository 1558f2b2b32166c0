/*
 * Wallet orders part of the self-care server stand-in: app.sphere.service.SphereService's
 * countries and currency preference, the card order (delivery slots, order, redelivery, status),
 * the travel pass ("passport": product features, checkout, order, activation) and closing the
 * wallet, answered from and written to the subscriber's wallet in ServerState. A card order that
 * goes through opens the wallet; a pass is charged to the bill.
 */
package server

import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale

class SphereOrderRoutes(private val server: SelfcareServer, private val sphere: SphereRoutes, private val account: AccountRoutes) {
    private val state get() = server.state

    private fun image(url: String?) = mapOf("type" to "url", "url" to url)

    /** The home country and the catalogue's, each with its currency. */
    private fun countries() = listOf(Country("AU", "Australia", "AUD", rate = 1.0)) + state.catalogue.countries

    private fun slots() = (1L..3L).flatMap { day ->
        val date = LocalDate.now().plusDays(day).toString()
        listOf("09:00-13:00", "13:00-18:00").mapIndexed { i, slot ->
            mapOf("delivery_method" to "Home", "slot_id" to (day * 10 + i).toInt(), "delivery_date" to date,
                "delivery_slot" to slot, "delivery_slot_fee" to 0, "date_time" to "${date}T${slot.take(5)}")
        }
    }

    private fun user(s: Subscriber) = mapOf("name" to s.fullName, "preferred_name" to s.first_name, "email" to s.email,
        "phone_number" to "+${s.isd_code}${s.phone_no}", "nationality" to null, "dob" to null, "identity" to null, "address" to s.address, "gender" to null)

    /** The pass's status now: an active pass runs out seven days after its start. */
    private fun passStatus(w: Wallet): String {
        if (w.passport == "pending_activation" && w.passport_start <= System.currentTimeMillis()) w.passport = "active"
        if (w.passport == "active" && w.passport_start + 7 * 86_400_000L < System.currentTimeMillis()) w.passport = "expired"
        return w.passport
    }

    /** An order's status now: pending for three seconds, then settled, which opens the wallet or gives the pass. */
    private fun settle(s: Subscriber, o: Order): Order {
        if (o.status == "pending" && Instant.parse(o.date).plusSeconds(3).isBefore(Instant.now())) {
            o.status = "success"
            val w = s.wallet
            if (o.title == PASS) {
                w.passport = "inactive"
                w.passport_start = 0
                w.passport_data = 2.0
            } else if (!w.active) {
                w.active = true
                w.card_last4 = "%04d".format((0..9999).random())
                w.card_expiry = LocalDate.now().plusYears(4).let { "%02d/%02d".format(it.monthValue, it.year % 100) }
            }
            SelfcareServer.log("wallet order ${o.id} (${o.title}) for ${s.user_id}: success")
        }
        return o
    }

    private fun order(s: Subscriber, ref: String?) = s.wallet.orders.firstOrNull { it.id == ref } ?: throw ApiError(404, 404026, "No such order")

    /** Places an order: the open checkout's pass (charged to the bill), else a card delivered in a slot the server offered. */
    private fun place(call: Call, s: Subscriber, existing: Order?): Map<String, Any?> {
        val w = s.wallet
        val o = if (w.cart.isNotEmpty()) {
            if (s.card == null) throw ApiError(400, 400004, "Add a payment card first")
            account.charge(s, PASS_PRICE, PASS)
            w.cart = ""
            existing ?: Order(state.nextId("SO"), PASS, "pending", "", PASS_PRICE).also { w.orders.add(0, it) }
        } else {
            val slot = call.body.getAsJsonObject("delivery_slot")?.get("slot_id")?.asInt
            if (slot == null || slots().none { it["slot_id"] == slot }) throw ApiError(400, 400042, "Please pick a delivery slot.")
            val user = call.body.getAsJsonObject("user")
            if (user?.getAsJsonObject("address") == null) throw ApiError(400, 400043, "Please give your delivery address.")
            s.address = user.getAsJsonObject("address")
            user.get("preferred_name")?.takeIf { it.isJsonPrimitive }?.let { w.name_on_card = it.asString }
            if (existing == null && (w.active || w.orders.any { it.title == CARD && it.status != "failed" })) throw ApiError(400, 400044, "You have already ordered your card.")
            existing ?: Order(state.nextId("SO"), CARD, "pending", "", 0.0).also { w.orders.add(0, it) }
        }
        o.status = "pending"
        o.date = Instant.now().toString()
        return mapOf("order_id" to o.id, "order_ref" to o.id, "code" to 0, "message" to "Order placed", "time" to o.date, "err" to null)
    }

    fun register() = with(server) {
        // getCountries(userId) (CountryInfo) and updatePreferences: the currency the wallet shows abroad.
        route("GET", "sphere/users/{userId}/countries") { call, session ->
            val (_, w) = sphere.wallet(call, session)
            val list = countries()
            mapOf(
                "all_countries" to list.associate { it.iso to mapOf("name" to it.name, "code" to it.iso, "currency_code" to it.currency, "flag" to image(null)) },
                "top_countries" to list.filter { it.roaming }.map { it.iso }.take(3),
                "currencies" to mapOf("base" to sphere.currency(w, 1.0), "all" to list.associate { it.currency to mapOf("code" to it.currency, "value" to it.rate, "symbol" to "$") }),
            )
        }
        route("PUT", "sphere/users/{userId}/preferences") { call, session ->
            val (_, w) = sphere.wallet(call, session)
            val code = call.need("country_code")
            w.country = countries().firstOrNull { it.iso.equals(code, true) }?.iso ?: throw ApiError(400, 400045, "We don't support $code yet.")
            sphere.preference(w)
        }
        // getCountries(): the nationalities of the order form.
        route("GET", "sphere/countries") { _, _ ->
            Locale.getISOCountries().map { Locale("", it) }.sortedBy { it.displayCountry }.map { mapOf("name" to it.displayCountry, "alpha_3_code" to it.isO3Country) }
        }
        // getOrderStatus: the order form's delivery slots and user; with an order (order_ref, or the order_id a reorder sends), what a redelivery costs.
        route("GET", "sphere/orders/pre_hook_order_data") { call, session ->
            val s = state.subscriber(session!!.userId)
            val redelivery = (call.query["order_ref"] ?: call.query["order_id"])?.let { order(s, it) }
            mapOf("delivery_slots" to slots(), "user" to user(s), "redelivery_order" to redelivery?.let {
                mapOf("amount" to sphere.currency(s.wallet, 10.0), "reason" to listOf(
                    mapOf("id" to "moved", "label" to "I moved house", "fee_waived" to false),
                    mapOf("id" to "not_received", "label" to "My card never arrived", "fee_waived" to true)))
            })
        }
        route("POST", "sphere/orders") { call, session -> place(call, state.subscriber(session!!.userId), null) }
        route("PUT", "sphere/orders/{orderId}") { call, session ->
            val s = state.subscriber(session!!.userId)
            place(call, s, s.wallet.orders.firstOrNull { it.id == call.param("orderId") } ?: if (s.wallet.cart == call.param("orderId")) null else throw ApiError(404, 404026, "No such order"))
        }
        route("GET", "sphere/orders/{order_ref}/status") { call, session ->
            val s = state.subscriber(session!!.userId)
            val o = settle(s, order(s, call.param("order_ref")))
            mapOf("status" to o.status, "order_flow_id" to o.id, "delivery_slot" to null, "user" to user(s), "order_info" to null, "redelivery_reason" to null)
        }
        // Travel pass: what it gives, checking it out, the pass itself and its activation.
        route("GET", "sphere/users/{userId}/products/{productCode}/features") { call, session ->
            sphere.wallet(call, session)
            if (call.param("productCode") != "SPH001") throw ApiError(404, 404027, "No such product")
            mapOf("product_features" to listOf(
                "2 GB roaming data" to "In ${state.catalogue.countries.count { it.roaming }} countries, for 7 days",
                "Travel insurance" to "Cover while the pass is active", "ATM withdrawals" to "5 free withdrawals abroad",
            ).map { (t, d) -> mapOf("title" to t, "description" to d, "images" to image(null)) },
                "tutorial_cards" to emptyList<Any>())
        }
        route("POST", "sphere/shop/checkout") { call, session ->
            val s = state.subscriber(session!!.userId)
            val items = com.google.gson.JsonParser.parseString(call.bodyText.ifBlank { "[]" }).asJsonArray.map { it.asJsonObject }
            // The card order checks out the wallet card (and the pass offered with it): the card is ordered next, by its own form.
            if (items.any { it.get("product_code")?.asString == CARD_PRODUCT }) {
                if (s.wallet.active) throw ApiError(400, 400044, "You have already ordered your card.")
                return@route mapOf("cart_id" to state.nextId("CART"), "order_id" to null, "order_flow_id" to null)
            }
            if (!s.wallet.active) throw ApiError(404, 404010, "You have no wallet account yet.")
            if (items.none { it.get("product_code")?.asString == "SPH001" }) throw ApiError(400, 400046, "Nothing to check out.")
            if (passStatus(s.wallet) in setOf("inactive", "active", "pending_activation")) throw ApiError(400, 400047, "You already have a travel pass.")
            s.wallet.cart = state.nextId("CART")
            mapOf("cart_id" to s.wallet.cart, "order_id" to s.wallet.cart, "order_flow_id" to s.wallet.cart)
        }
        route("GET", "sphere/users/{userId}/passport") { call, session ->
            val (_, w) = sphere.wallet(call, session)
            val status = passStatus(w).ifEmpty { throw ApiError(404, 404028, "You have no travel pass yet.") }
            val start = Instant.ofEpochMilli(w.passport_start)
            mapOf(
                "status" to status, "metadata" to mapOf("alert_message" to if (status == "expired") "Your pass has run out." else ""),
                "id" to "PP-${session!!.userId}", "activation_start_time" to if (w.passport_start > 0) start.epochSecond else null,
                "expires_in" to if (w.passport_start > 0) start.plus(7, ChronoUnit.DAYS).epochSecond else null,
                "activation_expires_in" to (w.orders.firstOrNull { it.title == PASS }?.let { Instant.parse(it.date) } ?: Instant.now()).plus(30, ChronoUnit.DAYS).epochSecond,
                "roaming" to mapOf("type" to "roaming", "data_left" to w.passport_data, "data_allowed" to 2.0, "data_unit" to "gb",
                    "countries" to state.catalogue.countries.filter { it.roaming }.joinToString { it.name }),
                "insurance" to null, "atm" to mapOf("type" to "atm", "withdrawals_left" to 5, "withdrawals_allowed" to 5),
                "status_title" to "Travel pass", "status_body" to when (status) {
                    "inactive" -> "Activate it before you travel."
                    "pending_activation" -> "Starts on ${start.atZone(java.time.ZoneId.systemDefault()).toLocalDate()}."
                    "active" -> "${amountText(w.passport_data)} GB roaming data left."
                    else -> "Buy a new pass for your next trip."
                }, "status_meta" to null, "primary_cta_label" to null, "primary_cta_link" to null,
            ).filterValues { it != null } // the app's Instant adapter takes no null: a pass not started has no start or expiry
        }
        // activatePassport: {roaming_enabled, start_date}; the start is today or within 30 days.
        route("POST", "sphere/users/{userId}/passports/{passportId}/activate") { call, session ->
            val (s, w) = sphere.wallet(call, session)
            if (call.param("passportId") != "PP-${s.user_id}" || passStatus(w) != "inactive") throw ApiError(400, 400048, "This pass can't be activated.")
            val start = call.body.get("start_date")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let {
                if (it.isNumber) Instant.ofEpochSecond(it.asLong) else runCatching { ZonedDateTime.parse(it.asString).toInstant() }.getOrNull()
            } ?: Instant.now()
            if (start.isAfter(Instant.now().plus(30, ChronoUnit.DAYS))) throw ApiError(400, 400049, "Pick a start within 30 days.")
            w.passport_start = start.coerceAtLeast(Instant.now()).toEpochMilli()
            w.passport = if (w.passport_start <= System.currentTimeMillis() + 1000) "active" else "pending_activation"
            if (call.str("roaming_enabled") == "true") s.settings.roaming = true
            mapOf("title" to "Pass activated", "description" to "Your 7 days run from ${start.atZone(java.time.ZoneId.systemDefault()).toLocalDate()}.", "images" to null)
        }
        // cancelAccount: closes the wallet once its balance is spent.
        route("DELETE", "sphere/users/{userId}") { call, session ->
            val (_, w) = sphere.wallet(call, session)
            if (w.balance > 0) throw ApiError(400, 400019, "Spend or withdraw your balance before closing the wallet.")
            w.active = false
            mapOf("message" to "Your wallet is closed.")
        }
    }

    private companion object {
        const val PASS = "Travel pass"
        const val CARD = "Wallet card"
        const val CARD_PRODUCT = "SPC001"
        const val PASS_PRICE = 29.0
    }
}
