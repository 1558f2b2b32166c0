/*
 * Bills part of the self-care server stand-in: BillingApi (bills list and timeline, paying a bill,
 * the caps, auto-debit, the PDF, its web page and its email copy, the convenience-store slip), answered from and
 * written to the subscriber's bills, payments, card and settings in ServerState.
 */
package server

import java.time.LocalDate
import java.util.Base64

class BillingRoutes(private val server: SelfcareServer) {
    private val state get() = server.state

    private fun currency(v: Double) = mapOf("code" to "AUD", "value" to money(v), "symbol" to "$")

    fun register() = with(server) {
        // BillingApi.getBills (read by BillsRepository.parseBills).
        route("GET", "billing/bills/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            mapOf(
                "bills" to s.bills.map { b ->
                    val due = (b.amount - b.paid).coerceAtLeast(0.0)
                    mapOf(
                        "id" to b.id, "label" to b.label, "date" to b.date, "start_date" to b.start_date, "end_date" to b.end_date,
                        "price" to priceOf(b.amount), "paid" to priceOf(b.paid), "pay_now_price" to priceOf(due),
                        "view" to true, "show_price" to true,
                    )
                },
                "credit_cap" to cap(s.settings.credit_cap, s.balanceDue),
                "roaming_cap" to cap(s.settings.roaming_cap, s.roaming_charges),
            )
        }
        // BillingApi.getBillsTimeline (BillsTimelineResponse): what is owed, the bills and the card.
        route("GET", "layout/bills/info") { call, session ->
            val s = state.subscriber(session!!.userId)
            val unpaid = s.bills.firstOrNull { it.amount > it.paid }
            mapOf(
                "code" to "0",
                "outstanding_bill" to unpaid?.let {
                    // Details opens the bill's page in the app's web view, signed in by the session's token
                    mapOf("bill" to moneyText(s.balanceDue), "title" to "Outstanding", "message" to "Due ${it.date}", "button" to mapOf("title" to "Pay now"),
                        "action" to mapOf("type" to "web_view", "data" to mapOf("web_view" to mapOf("url" to "${call.origin}/billing/bills/view/${it.id}", "needs_xauth" to true))))
                },
                // a cap reached: its row's Pay now opens the cap's payment (CreditCapDialogFragment)
                "creditcap_bill" to capBill("Credit cap reached", s.settings.credit_cap, s.balanceDue),
                "roamingcap_bill" to capBill("Roaming cap reached", s.settings.roaming_cap, s.roaming_charges),
                "current_bill" to s.bills.lastOrNull()?.let { b ->
                    mapOf("header" to b.label, "amount" to currency(b.amount), "bills" to listOf(timelineBill(b)),
                        // the pay-now popup's texts (BillsCurrentFooterItem.FooterDataHolder) while the bill is unpaid
                        "footer" to (b.amount - b.paid).takeIf { it > 0.0 }?.let { due ->
                            mapOf("htmlText" to "<b>${moneyText(due)}</b> due on ${b.date}", "footerText" to "Due ${b.date}",
                                "creditCardButtonText" to s.card?.let { "Pay with card" }, "addCreditCardButtonText" to (if (s.card == null) "Add a card" else null),
                                "cvsText" to "Pay at a store", "billDate" to millis(b.date), "billId" to b.id, "cardId" to s.card?.last4.orEmpty(),
                                "popupTitle" to "Pay ${b.label}", "amount" to currency(due))
                        })
                },
                // the next renewal's bill: the plan and its monthly extras
                "upcoming_bill" to s.plan.renewal_date.takeIf { it.isNotEmpty() }?.let { date ->
                    val lines = listOf(s.plan.name to s.plan.price) + s.addons.filter { it.recurring }.map { it.name to it.price }
                    mapOf("header" to "Upcoming bill", "title" to "Next bill on $date", "total" to currency(lines.sumOf { it.second }),
                        "list" to lines.map { (label, price) -> mapOf("label" to label, "amount" to currency(price)) }, "disclaimer" to mapOf("title" to "Charged on renewal"))
                },
                "suspension" to s.status.takeIf { it == "Suspended" }?.let {
                    mapOf("title" to "Your service is suspended", "subTitle" to "Calls, data and SMS are stopped. Contact us to restore them.")
                },
                "past_bills" to mapOf("header" to "Past bills", "list" to s.bills.map { timelineBill(it) }),
                "payment_method" to mapOf(
                    "header" to "Payment method", "icon" to "", "title" to (s.card?.brand ?: "No card"),
                    "value" to (s.card?.let { "•••• ${it.last4}" } ?: ""),
                    "auto_debit" to mapOf("enabled" to s.settings.auto_debit, "title" to "Auto-debit"),
                    "action_button_title" to "Change",
                ),
                "email" to mapOf("header" to "Bills by email", "title" to s.email, "action" to null),
                "usage_logs" to mapOf("header" to "Itemised calls, data and SMS, sent by email", "title" to "Usage logs"),
            )
        }
        // BillingApi.setPayment (JSON: one bill) and setCreditCap / setRoamingCap (form, same path).
        route("POST", "billing/bills/payment/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            when {
                call.str("creditCap") != null && call.str("invoiceId") == null -> {
                    // "true" pays what is owed under the cap with the card on file (the app's pay-now); a number sets the cap
                    if (call.need("creditCap") == "true") s.bills.filter { it.amount > it.paid }.forEach { pay(s, it, it.amount - it.paid) }
                    else s.settings.credit_cap = call.need("creditCap").toDoubleOrNull() ?: throw ApiError(400, 400002, "Invalid amount")
                    mapOf("code" to 0)
                }
                call.str("roamingCap") != null -> {
                    // "true" pays the roaming charges held under the cap with the card on file; a number sets the cap
                    if (call.need("roamingCap") == "true") {
                        val card = s.card ?: throw ApiError(400, 400004, "Add a payment card first")
                        if (s.roaming_charges <= 0.0) throw ApiError(400, 400003, "Nothing to pay")
                        s.payments += Payment(state.nextId("P"), "roaming", s.roaming_charges, LocalDate.now().toString(), "card ${card.last4}")
                        s.roaming_charges = 0.0
                    } else s.settings.roaming_cap = call.need("roamingCap").toDoubleOrNull() ?: throw ApiError(400, 400002, "Invalid amount")
                    mapOf("code" to 0)
                }
                else -> {
                    val bill = s.bills.firstOrNull { it.id == call.str("invoiceId") } ?: throw ApiError(404, 404003, "No such bill")
                    val amount = call.str("amount")?.toDoubleOrNull() ?: (bill.amount - bill.paid)
                    pay(s, bill, amount)
                    mapOf("code" to 0, "title" to "Payment received", "message" to "${moneyText(amount)} paid for ${bill.label}.")
                }
            }
        }
        // BillingApi.payAllBills: a convenience-store slip for everything owed.
        route("POST", "billing/bills/payment/all") { _, session ->
            val s = state.subscriber(session!!.userId)
            if (s.balanceDue <= 0.0) throw ApiError(400, 400003, "Nothing to pay")
            val lines = s.bills.filter { it.amount > it.paid }.joinToString("") { "<tr><td>${it.label}</td><td>${moneyText(it.amount - it.paid)}</td></tr>" }
            mapOf("html" to "<html><body><h1>Payment slip</h1><p>Account ${s.billing_account_number}</p><table>$lines</table>" +
                "<p>Total ${moneyText(s.balanceDue)}</p></body></html>")
        }
        // BillingApi.downloadBill: the bill as a small PDF, base64 in "file".
        route("GET", "billing/bills/download/{billId}") { call, session ->
            val s = state.subscriber(session!!.userId)
            val bill = s.bills.firstOrNull { it.id == call.param("billId") } ?: throw ApiError(404, 404003, "No such bill")
            mapOf("code" to 0, "billing_file" to mapOf("id" to bill.id, "file_format" to "base64",
                "file" to Base64.getEncoder().encodeToString(pdf("${bill.label}  ${s.fullName}  ${moneyText(bill.amount)}, paid ${moneyText(bill.paid)}"))))
        }
        // BillingApi.setAutoDebit.
        route("PUT", "billing/payments/autodebit") { call, session ->
            val s = state.subscriber(session!!.userId)
            val on = call.need("auto_debit").toBoolean()
            if (on && s.card == null) throw ApiError(400, 400004, "Add a payment card first")
            s.settings.auto_debit = on
            mapOf("code" to 0, "updated" to true, "auto_debit" to on, "ban" to s.billing_account_number)
        }
        // The bill's page that the outstanding row's Details opens in the web view (its auth_token names the session).
        route("GET", "billing/bills/view/{billId}", auth = false) { call, _ ->
            val s = state.subscriber(state.authenticate(call.query["auth_token"]).userId)
            val b = s.bills.firstOrNull { it.id == call.param("billId") } ?: throw ApiError(404, 404003, "No such bill")
            Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><body><h1>${b.label}</h1><p>${s.fullName}, ${b.start_date} to ${b.end_date}</p>" +
                "<p>Amount ${moneyText(b.amount)}, paid ${moneyText(b.paid)}, due ${b.date}</p></body></html>").toByteArray())
        }
        // BillingApi.resendBillEmail: "sends" the bill to the subscriber's email (logged).
        route("POST", "billing/bills/resend") { call, session ->
            val s = state.subscriber(session!!.userId)
            val bill = s.bills.firstOrNull { it.id == call.str("id") } ?: throw ApiError(404, 404003, "No such bill")
            SelfcareServer.log("bill ${bill.id} emailed to ${s.email}")
            mapOf("code" to 0)
        }
    }

    /** Whether [owed] has reached the cap [limit] (0: no cap), so that it must be paid. */
    private fun capReached(limit: Double, owed: Double) = owed > 0 && owed >= limit && limit > 0

    private fun capBill(title: String, limit: Double, owed: Double) = if (!capReached(limit, owed)) null else mapOf("bill" to moneyText(owed),
        "title" to title, "message" to "Pay it to lift your ${moneyText(limit)} cap", "action" to null, "button" to mapOf("title" to "Pay ${moneyText(owed)}"))

    private fun cap(limit: Double, owed: Double) = mapOf(
        "payment_required" to capReached(limit, owed),
        "outstanding_amount" to priceOf(owed), "payment_amount" to priceOf(owed), "paid_amount" to priceOf(0.0),
    )

    private fun timelineBill(b: Bill) = mapOf(
        "billId" to b.id, "title" to b.label, "time" to millis(b.date), "type" to if (b.paid >= b.amount) "PAID" else "OUTSTANDING",
        "subtitle" to if (b.paid >= b.amount) "Paid" else "Due ${b.date}", "subtitle_suffix" to "", "total" to currency(b.amount),
    )

    /** A date (yyyy-MM-dd) as the epoch milliseconds the app reads bill times in. */
    private fun millis(date: String) = LocalDate.parse(date).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli().toString()

    /** Pays [amount] of [bill] with the card on file and records the payment. */
    fun pay(s: Subscriber, bill: Bill, amount: Double) {
        val card = s.card ?: throw ApiError(400, 400004, "Add a payment card first")
        if (amount <= 0.0 || amount > bill.amount - bill.paid + 0.001) throw ApiError(400, 400002, "Invalid amount")
        bill.paid += amount
        s.payments += Payment(state.nextId("P"), bill.id, amount, LocalDate.now().toString(), "card ${card.last4}")
    }

    /** A one-page PDF showing [line]. */
    private fun pdf(line: String): ByteArray {
        val text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val content = "BT /F1 14 Tf 50 780 Td ($text) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
