/*
 * Card-on-file part of the self-care server stand-in: app.auth.CreditCardApi's payment page
 * (the gateway's web form that the app opens in its WebView, here a plain HTML form served by this
 * server) and the return URL the app reads the outcome from (AccountApi.fetchUrl). A card that
 * passes the checks becomes the subscriber's card, and an amount asked for pays the bills.
 */
package server

import java.net.URLEncoder
import java.time.LocalDate
import java.time.YearMonth

class CardRoutes(private val server: SelfcareServer) {
    private val state get() = server.state

    /** One visit to the payment page: whose, what to pay, and its outcome ("pending", "updated_elitecore", "cancelled"). */
    private class Visit(val ref: String, val userId: String, val amount: Double, var status: String = "pending", var last4: String = "")

    private val visits = HashMap<String, Visit>()

    private fun html(body: String) = Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><body>$body</body></html>".toByteArray())

    private fun go(url: String) = html("<meta http-equiv=\"refresh\" content=\"0;url=$url\">")

    private fun visit(ref: String?) = visits[ref.orEmpty()] ?: throw ApiError(404, 404029, "This payment page has expired.")

    private fun returnUrl(call: Call, v: Visit) = "${call.origin}/profile/creditcard/result?ref=${v.ref}"

    private fun form(v: Visit, error: String = "") = html(
        (if (error.isNotEmpty()) "<p style=\"color:#c62828\">$error</p>" else "") +
            "<form method=\"post\" action=\"/profile/creditcard/form\"><input type=\"hidden\" name=\"ref\" value=\"${v.ref}\">" +
            "<p>Card number <input name=\"number\" inputmode=\"numeric\"></p><p>Expiry (MM/YY) <input name=\"expiry\"></p>" +
            "<p>CVC <input name=\"cvc\" inputmode=\"numeric\"></p>" +
            "<button type=\"submit\">${if (v.amount > 0) "Pay ${moneyText(v.amount)}" else "Save card"}</button></form>" +
            "<p><a href=\"/profile/creditcard/cancel?ref=${v.ref}\">Cancel</a></p>",
    )

    /** The Luhn check of a card number. */
    private fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    fun register() = with(server) {
        // updateCreditCard: the gateway's Basic credentials and the user id ("uuid") open a visit of the form.
        route("GET", "profile/creditcard/update", auth = false) { call, _ ->
            if (call.header("Authorization")?.startsWith("Basic ") != true) throw ApiError(401, 401001, "Not signed in")
            val s = state.subscriber(call.query["uuid"].orEmpty())
            val v = Visit(state.nextId("CC"), s.user_id, call.query["amount"]?.toDoubleOrNull()?.coerceAtLeast(0.0) ?: 0.0)
            visits[v.ref] = v
            go("/profile/creditcard/form?ref=${v.ref}&returnurl=" + URLEncoder.encode(returnUrl(call, v), "UTF-8"))
        }
        route("GET", "profile/creditcard/form", auth = false) { call, _ -> form(visit(call.query["ref"])) }
        route("POST", "profile/creditcard/form", auth = false) { call, _ ->
            val v = visit(call.str("ref"))
            if (v.status != "pending") return@route go(returnUrl(call, v))
            val number = call.str("number").orEmpty().filter { it.isDigit() }
            val expiry = Regex("(\\d{2})/(\\d{2})").matchEntire(call.str("expiry").orEmpty().trim())
                ?.let { runCatching { YearMonth.of(2000 + it.groupValues[2].toInt(), it.groupValues[1].toInt()) }.getOrNull() }
            val error = when {
                number.length !in 13..19 || !luhn(number) -> "Please check the card number."
                expiry == null || expiry.isBefore(YearMonth.now()) -> "Please check the expiry date."
                !call.str("cvc").orEmpty().matches(Regex("\\d{3,4}")) -> "Please check the CVC."
                else -> ""
            }
            if (error.isNotEmpty()) return@route form(v, error)
            val s = state.subscriber(v.userId)
            val brand = when (number[0]) { '4' -> "Visa"; '5', '2' -> "Mastercard"; '3' -> "Amex"; else -> "Card" }
            s.card = Card(brand, number.takeLast(4), "%02d/%02d".format(expiry!!.monthValue, expiry.year % 100))
            var left = v.amount
            s.bills.filter { it.paid < it.amount }.forEach { b ->
                val pay = minOf(left, b.amount - b.paid)
                if (pay > 0) {
                    b.paid += pay
                    left -= pay
                    s.payments += Payment(state.nextId("P"), b.id, pay, LocalDate.now().toString(), "card")
                }
            }
            v.status = "updated_elitecore"
            v.last4 = number.takeLast(4)
            go(returnUrl(call, v))
        }
        route("GET", "profile/creditcard/cancel", auth = false) { call, _ ->
            val v = visit(call.query["ref"])
            if (v.status == "pending") v.status = "cancelled"
            go(returnUrl(call, v))
        }
        // PaymentApi.saveAndGetCardDetail: the gateway that takes the card. For Stripe, a setup intent's
        // client secret ("publishable_key") and the key the app's Stripe SDK calls with ("secret_key");
        // Stripe's own service confirms the card, and this server never sees it.
        route("POST", "payment/save_and_get_card_detail") { call, session ->
            val s = state.subscriber(session!!.userId)
            val ref = state.nextId("PR")
            val stripe = s.card_gateway == "stripe"
            mapOf("status" to 0, "result" to mapOf(
                "payment_reference_id" to ref, "uuid" to s.user_id, "gateway" to s.card_gateway, "ref_num" to call.str("txn_id"),
                "action_object" to if (stripe) mapOf("secret_key" to "pk_test_$ref", "publishable_key" to "seti_${ref}_secret_${state.nextId("S")}", "url" to "") else null,
            ))
        }
        // The return URL: the outcome as CreditCardUpdateObserver reads it.
        route("GET", "profile/creditcard/result") { call, session ->
            val v = visit(call.query["ref"])
            if (v.userId != session!!.userId) throw ApiError(403, 403001, "Not your payment")
            val s = state.subscriber(v.userId)
            mapOf("ref_num" to v.ref, "account_number" to s.billing_account_number, "amount" to v.amount, "status" to v.status,
                "paytype" to "credit_card", "tm_cc_last4_digit" to v.last4, "tm_currency" to "AUD",
                "tm_error_message" to if (v.status == "pending") "The card was not updated." else null)
        }
    }
}
