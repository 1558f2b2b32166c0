/*
 * Shop part of the self-care server stand-in: api.ShopApi (partner vouchers, their orders and
 * payment status, the promotion events and opting in), QuiltShopApi's shop tab pages and
 * CampaignEventsApi's events page, built from the catalogue and the subscriber in ServerState.
 * Vouchers are charged to the bill; roaming passes are bought through AccountApi's top-up call.
 */
package server

import java.time.Instant
import java.time.LocalDate

class ShopRoutes(private val server: SelfcareServer, private val account: AccountRoutes) {
    private val state get() = server.state

    private fun vouchers(owner: String) = state.catalogue.products.filter { it.kind == "voucher" && it.owner.equals(owner, true) }
        .ifEmpty { throw ApiError(404, 404021, "No products for $owner") }

    /** An EntertainerResponse: the partner's vouchers as the variants of one product. */
    private fun entertainer(list: List<Product>) = mapOf("success" to true, "result" to mapOf(
        "id" to list[0].owner, "name" to list[0].owner.lowercase().replaceFirstChar { it.uppercase() }, "selection_type" to "single",
        "short_description" to "${list.size} vouchers", "description" to list.joinToString(", ") { it.name }, "long_description" to null,
        "footer" to "Charged to your next bill", "price" to "from " + moneyText(list.minOf { it.price }), "purchase_button_title" to "Buy",
        "variants" to list.map { mapOf("id" to it.id, "sku" to it.id, "name" to it.name, "price" to moneyText(it.price)) },
        "media" to mapOf("carousel" to emptyList<Any>()), "action_button" to mapOf("title" to "Buy a voucher"), // no action: the app's confirm dialog "secondary_button" to null, "tertiary_button" to null,
    ))

    /** Places the order of a voucher: charged to the bill, settled a few seconds later (getPaymentStatus). */
    private fun order(call: Call, session: Session?, monthly: Boolean): Pair<Order, Product> {
        val s = state.subscriber(session!!.userId)
        val sku = call.need("sku") // a voucher, or a partner's product without variants (bought under its id): its first voucher
        val p = state.catalogue.products.firstOrNull { it.kind == "voucher" && (it.id == sku || it.owner.equals(sku, true)) } ?: throw ApiError(404, 404022, "This product is not on sale.")
        val amount = if (monthly) p.price / 12 else p.price
        account.charge(s, amount, p.name)
        val order = Order(state.nextId("ORD-"), p.name + if (monthly) " (12 monthly payments)" else "", "PROCESSING", Instant.now().toString(), amount)
        s.orders.add(0, order)
        return order to p
    }

    private fun event(id: String?) = state.catalogue.events.firstOrNull { it.id == id } ?: throw ApiError(404, 404023, "No such event")

    private fun open(e: PromoEvent) = !LocalDate.parse(e.ends).isBefore(LocalDate.now())

    /** A shop tab's offer (QShopTelcoResponse component): its data, the purchase action with its variants. */
    private fun offer(p: Product, category: String) = mapOf(
        "type" to category, "data" to mapOf("id" to p.id, "title" to p.name, "subtitle" to moneyText(p.price), "link" to null, "image" to null),
        "action" to mapOf("type" to "products", "data" to mapOf("products" to listOf(mapOf(
            "id" to p.id, "price" to moneyText(p.price), "popup_title" to p.name, "popup_description" to "+${amountText(p.amount)} ${p.allowance}",
            "popup_subtitle" to "7 days", "validity" to 7, "max_start_day" to 30, "product_category" to p.kind, "product_action" to "subscribe",
            "popup_button" to mapOf("title" to "Buy"), "change_date_button" to mapOf("title" to "Start date"),
        )))),
    )

    private fun shopPage(id: String, widgets: List<Map<String, Any?>>) = mapOf("_id" to id, "widgets" to widgets)

    private fun group(title: String, components: List<Map<String, Any?>>) = mapOf("type" to "list", "header" to mapOf("title" to title), "components" to components)

    fun register() = with(server) {
        route("GET", "shop/products/get") { call, session ->
            state.subscriber(session!!.userId)
            entertainer(vouchers(call.query["owner_code"].orEmpty()))
        }
        route("GET", "shop/ims/products/get") { call, session ->
            state.subscriber(session!!.userId)
            val sku = state.catalogue.products.firstOrNull { it.kind == "voucher" && it.id == call.query["sku"] } ?: throw ApiError(404, 404022, "This product is not on sale.")
            entertainer(vouchers(sku.owner))
        }
        route("POST", "shop/products/buy") { call, session ->
            val (o, p) = order(call, session, monthly = false)
            mapOf("order_ref" to o.id, "order_id" to o.id, "title" to "Order placed", "message" to "${p.name}: ${moneyText(o.amount)} goes on your bill.")
        }
        route("POST", "shop/products/buy/monthly") { call, session ->
            val (o, p) = order(call, session, monthly = true)
            mapOf("order_ref" to o.id, "order_id" to o.id, "title" to "Order placed", "message" to "${p.name}: ${moneyText(o.amount)} a month for 12 months.")
        }
        route("POST", "shop/v2/products/buy") { call, session ->
            val (o, p) = order(call, session, monthly = false)
            mapOf("popup" to mapOf("title" to "Order placed", "message" to "${p.name}: ${moneyText(o.amount)} goes on your bill. Order ${o.id}.",
                "button" to mapOf("title" to "OK", "action" to deeplinkAction("order-history"))))
        }
        // getPaymentStatus: PROCESSING for three seconds after the order, then SUCCESS (the voucher is emailed, logged here).
        route("GET", "shop/orders/{order_ref}/status") { call, session ->
            val s = state.subscriber(session!!.userId)
            val o = s.orders.firstOrNull { it.id == call.param("order_ref") } ?: throw ApiError(404, 404024, "No such order")
            if (o.status == "PROCESSING" && Instant.parse(o.date).plusSeconds(3).isBefore(Instant.now())) {
                o.status = "SUCCESS"
                SelfcareServer.log("voucher ${o.title} emailed to ${s.email}")
            }
            mapOf("code" to 0, "status" to o.status, "title" to o.title,
                "message" to if (o.status == "SUCCESS") "Your voucher is on its way to ${s.email}." else "We are processing your payment.",
                "button" to mapOf("title" to "OK", "action" to deeplinkAction("order-history")))
        }
        // getEvents: a floating button while an open event is waiting for the subscriber's opt-in.
        route("GET", "promotions/events/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            val e = state.catalogue.events.firstOrNull { open(it) && it.id !in s.optins }
            mapOf("floating_button" to e?.let { mapOf("action" to deeplinkAction("event", it.title)) })
        }
        route("POST", "promotions/events/{event_id}/optin") { call, session ->
            val s = state.subscriber(session!!.userId)
            val e = event(call.param("event_id"))
            if (!open(e)) throw ApiError(400, 400038, "${e.title} has ended.")
            if (e.id in s.optins) throw ApiError(400, 400039, "You are already in ${e.title}.")
            s.optins += e.id
            mapOf("popup" to mapOf("title" to "You're in!", "message" to e.description, "button" to mapOf("title" to "OK")),
                "share_on_ig_banner" to mapOf("banner_message" to "Tell your friends", "share_ig_message" to "I joined ${e.title}",
                    "share_ig_message_subtitle" to "Ends ${e.ends}"))
        }
        // CampaignEventsApi: each event with its end date and whether the subscriber is in.
        route("GET", "quilt/page/campaign-events") { _, session ->
            val s = state.subscriber(session!!.userId)
            mapOf("_id" to "campaign-events", "widgets" to state.catalogue.events.map { e ->
                mapOf("type" to "list", "header" to mapOf("title" to e.title), "components" to listOf(
                    mapOf("type" to "tile-html-text", "data" to mapOf("title" to "<b>${e.title}</b>"), "action" to null), // the row's title (the app shows a description tile's description only)
                    mapOf("type" to "tile-description", "data" to mapOf("title" to e.title, "image_url" to null,
                        "description" to e.description + when {
                            !open(e) -> " Ended ${e.ends}."
                            e.id in s.optins -> " You are in, until ${e.ends}."
                            else -> " Opt in by ${e.ends}."
                        }), "action" to null),
                ))
            })
        }
        // QuiltShopApi.getShopPage: the shop tabs.
        listOf("shop-roam", "shop-offers", "shop-insurance", "shop-wfh-special").forEach { page ->
            route("GET", "quilt/page/$page") { _, session ->
                val s = state.subscriber(session!!.userId)
                val products = state.catalogue.products
                shopPage(page, when (page) {
                    "shop-roam" -> listOf(group("Roaming passes", products.filter { it.kind == "roam" }.map { offer(it, "telco") }))
                    "shop-offers" -> listOf(
                        group("Add-ons", products.filter { it.kind == "addon" && s.addons.none { a -> a.id == it.id } }.map { offer(it, "telco") }),
                        group("Vouchers", products.filter { it.kind == "voucher" }.map { offer(it, "partner") }))
                    "shop-insurance" -> listOf(group("Device insurance", s.insurance.map { i ->
                        mapOf("type" to "insurance", "data" to mapOf("id" to i.id, "title" to i.name,
                            "subtitle" to (if (i.active) "Active · " else "") + moneyText(i.price) + " a month", "link" to null, "image" to null),
                            "action" to deeplinkAction("insurance-details", i.name))
                    }))
                    else -> listOf(group("Work from home", products.filter { it.kind == "extra" }.map { offer(it, "telco") }))
                })
            }
        }
    }
}
