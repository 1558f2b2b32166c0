/*
 * Wallet part of the self-care server stand-in: app.sphere.service.SphereService (dashboard,
 * virtual and physical card, CVV, PIN, lock, top-up, transactions, security preference, reset and
 * closing actions), answered from and written to the subscriber's wallet in ServerState. Top-ups
 * are charged to the card on file of the subscriber.
 */
package server

import java.security.MessageDigest
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit

class SphereRoutes(private val server: SelfcareServer) {
    private val state get() = server.state
    private val topups = HashMap<String, Map<String, Any?>>()

    /** The wallet of the signed-in user named in the path; 404 until the wallet is opened. */
    fun wallet(call: Call, session: Session?): Pair<Subscriber, Wallet> {
        if (call.param("userId") != session!!.userId) throw ApiError(403, 403001, "Not your wallet")
        val s = state.subscriber(session.userId)
        if (!s.wallet.active) throw ApiError(404, 404010, "You have no wallet account yet.")
        return s to s.wallet
    }

    /** The shop's products by name: the wallet card (SphereOrderRoutes' CARD_PRODUCT) and the travel pass (SPH001, PASS_PRICE). */
    private fun products() = mapOf(
        "sphere" to mapOf("id" to "SPC001", "price" to mapOf("code" to "AUD", "value" to money(0.0), "symbol" to "$")),
        "passport" to mapOf("id" to "SPH001", "price" to mapOf("code" to "AUD", "value" to money(29.0), "symbol" to "$")),
    )

    fun currency(w: Wallet, v: Double) = mapOf("code" to w.currency, "value" to money(v), "symbol" to "$")

    /** The virtual card, and the physical one first once it is activated (the app shows and manages the first). */
    private fun cards(s: Subscriber, w: Wallet) = listOfNotNull("physical".takeIf { w.physical_card_active }, "virtual").map { type ->
        mapOf(
            "id" to "$type-${s.user_id}", "type" to type, "status" to if (w.card_locked) "locked" else "active",
            "number" to "•••• ${w.card_last4}", "expiry" to w.card_expiry, "name_on_card" to w.name_on_card.ifEmpty { s.fullName }.uppercase(), "image" to null,
        )
    }

    private fun card(s: Subscriber, w: Wallet, id: String) = cards(s, w).firstOrNull { it["id"] == id } ?: throw ApiError(404, 404011, "No such card")

    fun preference(w: Wallet) = mapOf(
        "push_notification_enabled" to true, "security_method" to if (w.pin_set) "pin" else "none",
        "security_code" to w.security_code, "base_country" to country("AU"), "destination_country" to country(w.country),
    )

    /** A country as the app's sphere Country reads it: name, code, currency and flag. */
    private fun country(iso: String): Map<String, Any?> {
        val c = (listOf(Country("AU", "Australia", "AUD")) + state.catalogue.countries).firstOrNull { it.iso.equals(iso, true) } ?: Country(iso, iso)
        return mapOf("name" to c.name, "code" to c.iso, "currency_code" to c.currency, "flag" to mapOf("type" to "url", "url" to null))
    }

    /** What one unit of the wallet's currency buys in its chosen home country's currency. */
    private fun forex(w: Wallet): Map<String, Any?> {
        val c = state.catalogue.countries.firstOrNull { it.iso.equals(w.country, true) } ?: Country("AU", "Australia", w.currency, rate = 1.0)
        return mapOf("base" to currency(w, 1.0), "currency" to mapOf("code" to c.currency, "value" to c.rate, "symbol" to "$"))
    }

    private fun hash(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun register() = with(server) {
        // A user with no wallet yet gets a dashboard with no card (the app then offers the card order).
        route("GET", "sphere/users/{userId}/dashboard") { call, session ->
            if (call.param("userId") == session!!.userId && !state.subscriber(session.userId).wallet.active)
                mapOf("product_id" to "wallet", "products" to products(), "data" to mapOf("title" to "Wallet", "available" to false, "cards" to emptyList<Any>()))
            else {
                val (s, w) = wallet(call, session)
                mapOf("account_status" to "fulfillment_completed", "product_id" to "wallet", "metadata" to null, "products" to products(), "data" to mapOf(
                    "title" to "Wallet", "available" to true, "third_action_enabled" to true, "balance" to currency(w, w.balance),
                    "product_features_loaded" to false, "cards" to cards(s, w), "preference" to preference(w), "forex" to forex(w),
                    // the card's order, which "Reorder your card" sends for a redelivery
                    "order" to w.orders.firstOrNull { it.title == "Wallet card" }?.let { mapOf("order_id" to it.id, "order_ref" to it.id, "code" to 0, "time" to it.date) },
                ))
            }
        }
        // generateCVV: a fresh code that the app shows for ttl seconds; none for a locked card.
        route("POST", "sphere/users/{userId}/cards/{cardId}/cvv") { call, session ->
            val (s, w) = wallet(call, session)
            card(s, w, call.param("cardId"))
            if (w.card_locked) throw ApiError(400, 400015, "Your card is locked.")
            mapOf("cvv" to "%03d".format((0..999).random()), "ttl" to 60)
        }
        // pinCard: the card PIN as the app sends it, a PIN block encrypted under the operator's key (Remote Config sphere_zpk); kept for the card as it came.
        route("PUT", "sphere/users/{userId}/cards/{cardId}/pin") { call, session ->
            val (s, w) = wallet(call, session)
            w.card_pin_block = call.need("pin")
            card(s, w, call.param("cardId"))
        }
        // lockCard: command "lock" or "unlock".
        route("PUT", "sphere/users/{userId}/cards/{cardId}/{command}") { call, session ->
            val (s, w) = wallet(call, session)
            card(s, w, call.param("cardId"))
            w.card_locked = when (call.param("command")) {
                "lock" -> true
                "unlock" -> false
                else -> throw ApiError(400, 400016, "Unknown card command")
            }
            card(s, w, call.param("cardId"))
        }
        // activatePhysicalCard: the number printed on the card must be the wallet's card.
        route("POST", "sphere/users/{userId}/cards/activate") { call, session ->
            val (s, w) = wallet(call, session)
            val number = call.need("card_number").filter { it.isDigit() }
            if (!number.endsWith(w.card_last4) || number.length < 12) throw ApiError(400, 400017, "This card number does not match your card.")
            if (w.physical_card_active) throw ApiError(400, 400021, "Your card is already active.")
            w.physical_card_active = true
            card(s, w, "physical-${s.user_id}")
        }
        // getTransactions: newest first, 20 a page; the app asks for a page by the "next" or "prev" cursor it was given.
        route("GET", "sphere/users/{userId}/transactions") { call, session ->
            val (_, w) = wallet(call, session)
            val page = (call.query["next"] ?: call.query["prev"] ?: call.query["page"])?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val items = w.transactions.drop((page - 1) * 20).take(20).map { t ->
                mapOf("id" to t.id, "merchant" to mapOf("name" to t.merchant, "category" to t.type, "image" to mapOf("type" to "url", "url" to ""), "address" to mapOf("country" to "AU")),
                    "date" to t.date, "exchange_rate" to null, "reference" to t.id, "status" to "completed",
                    "type" to if (t.amount >= 0) "credit" else "debit",
                    "amount" to mapOf("billing_amount" to currency(w, t.amount), "original_amount" to null))
            }
            mapOf("items" to items, "prev" to if (page > 1) (page - 1).toString() else null,
                "next" to if (w.transactions.size > page * 20) (page + 1).toString() else null)
        }
        // sendSecurityRequest: the wallet PIN and the travel country.
        route("POST", "sphere/users/{userId}/preferences/security") { call, session ->
            val (_, w) = wallet(call, session)
            call.str("security_code")?.let {
                if (it.isBlank()) throw ApiError(400, 400018, "Enter your PIN")
                w.pin_hash = hash(it)
                w.pin_set = true
                w.security_code = it
            }
            call.str("destination_country_code")?.let { w.country = it }
            preference(w)
        }
        // requestReset and the account actions: "reset" mails a PIN reset link (logged), "cancel" closes the wallet.
        route("POST", "sphere/users/{userId}/actions") { call, session ->
            val (s, w) = wallet(call, session)
            when (call.need("operation").lowercase()) {
                "reset" -> {
                    w.pin_set = false
                    w.security_code = null
                    SelfcareServer.log("wallet PIN reset link emailed to ${s.email}")
                }
                "cancel", "delete" -> {
                    if (w.balance > 0) throw ApiError(400, 400019, "Spend or withdraw your balance before closing the wallet.")
                    w.active = false
                }
                else -> throw ApiError(400, 400020, "Unknown action")
            }
            mapOf("status" to "ok", "email" to s.email)
        }
        // createTopup / getTopup: the amount is charged to the subscriber's card and added to the balance.
        route("POST", "sphere/users/{userId}/topups") { call, session ->
            val (s, w) = wallet(call, session)
            val amount = call.str("amount")?.toDoubleOrNull()?.takeIf { it > 0 && it <= 1000 } ?: throw ApiError(400, 400002, "Invalid amount")
            if (s.card == null) throw ApiError(400, 400004, "Add a payment card first")
            w.balance += amount
            val id = state.nextId("TU")
            w.transactions.add(0, WalletTransaction(id, "Top-up from card ${s.card!!.last4}", amount, w.currency, OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString(), "topup"))
            mapOf("id" to id, "amount" to amount, "status" to "completed").also { topups[id] = it }
        }
        route("GET", "sphere/users/{userId}/topups/{id}") { call, session ->
            wallet(call, session)
            topups[call.param("id")] ?: throw ApiError(404, 404012, "No such top-up")
        }
    }
}
