/*
 * Plan changes part of the self-care server stand-in: PlanRatesApi (countries and their rates),
 * app.api.AccountApi (downgrade to the cheapest plan, terminating the account), RewardsApi's
 * win-back perks that cancel a termination, SubscriptionApi (partner subscriptions),
 * DiscountAddonApi (a discounted add-on), AccountApi's extra add-ons and AccountWorkflowApi's
 * add-on switch, answered from and written to the subscriber in ServerState.
 */
package server

import java.time.Instant
import java.time.ZoneId

class PlanRoutes(private val server: SelfcareServer, private val account: AccountRoutes) {
    private val state get() = server.state

    private fun country(iso: String) = state.catalogue.countries.firstOrNull { it.iso.equals(iso, true) } ?: throw ApiError(404, 404018, "No rates for $iso")

    /** A rate item: its own rate line ("price", a rate as the app reads it) and its list of rates. */
    private fun rate(title: String, price: Double, unit: String) = mapOf("title" to title, "price" to priceOf(price), "unit" to unit).let {
        mapOf("title" to title, "subtitle" to "", "price" to it, "rates" to listOf(it))
    }

    /** The cheapest plan of the catalogue, which a downgrade moves to. */
    private fun cheapest() = state.catalogue.plans.minByOrNull { it.price } ?: throw ApiError(404, 404013, "No such plan")

    private fun switchPlan(s: Subscriber, target: Plan) {
        val used = s.plan.allowances.associate { it.kind to it.used }
        s.plan = Plan(target.id, target.name, target.price, s.plan.renewal_date,
            target.allowances.map { Allowance(it.kind, it.name, it.unit, it.total, used[it.kind] ?: 0.0) }.toMutableList())
    }

    private fun partner(id: String?) = state.catalogue.products.firstOrNull { it.kind == "partner" && it.id == id } ?: throw ApiError(404, 404019, "No such subscription")

    fun register() = with(server) {
        // PlanRatesApi: the countries (CountryListResponse) and one country's rates (RatesModel).
        route("GET", "plan/get/countries/list") { _, _ ->
            val list = state.catalogue.countries.map { mapOf("countryprefix" to it.prefix, "countryname" to it.name, "alpha2code" to it.iso) }
            mapOf("code" to 0, "topCountries" to list.take(2), "list" to list)
        }
        route("GET", "plan/rates/{iso}") { call, session ->
            val s = state.subscriber(session!!.userId)
            val c = country(call.param("iso"))
            mapOf(
                "code" to 0, "planID" to 0, "prefix" to "", "providers" to "",
                "idd021" to mapOf("title" to "Calling ${c.name} from home", "subtitle" to "", "list" to listOf(
                    rate("Calls", c.call, "min"), rate("SMS", c.sms, "SMS"))),
                "roaming" to if (!c.roaming) null else mapOf("title" to "Roaming in ${c.name}",
                    "subtitle" to if (s.settings.roaming) "Roaming is on" else "Turn roaming on in Settings",
                    "list" to listOf(mapOf("title" to c.name, "subtitle" to "", "prefix" to c.prefix,
                        "data" to rate("Data", c.data, "GB"), "calls" to rate("Calls", c.call * 2, "min"), "sms" to rate("SMS", c.sms * 2, "SMS")))),
            )
        }
        // app.api.AccountApi.getDowngradeDetails: what the cheapest plan gives.
        route("GET", "account/plan/circlesfive/downgrade/details/get", wrapped = true) { _, session ->
            val s = state.subscriber(session!!.userId)
            val target = cheapest()
            if (target.id == s.plan.id) throw ApiError(400, 400033, "You are already on our smallest plan.")
            mapOf("content" to mapOf(
                "header" to mapOf("title" to "Move to ${target.name}", "items" to target.allowances.map {
                    mapOf("title" to if (it.total < 0) "Unlimited ${it.name}" else "${amountText(it.total)} ${it.unit} ${it.name}", "icon" to null)
                }),
                "bottom" to mapOf("title" to "You keep your number and your usage so far.", "items" to emptyList<Any>()),
                "footer" to mapOf("text" to "${moneyText(target.price)} a month instead of ${moneyText(s.plan.price)}"),
            ))
        }
        route("POST", "account/plan/circlesfive/downgrade", wrapped = true) { _, session ->
            val s = state.subscriber(session!!.userId)
            val target = cheapest()
            if (target.id == s.plan.id) throw ApiError(400, 400033, "You are already on our smallest plan.")
            switchPlan(s, target)
            s.terminate_at = 0 // a scheduled termination is called off: the plan goes on, reinstated on the smaller plan
            mapOf("title" to "Plan changed", "message" to "You are now on ${target.name}.")
        }
        // terminateAccount: {"timestamp"} (epoch seconds or ms) is when the service ends.
        route("PUT", "account/terminate", wrapped = true) { call, session ->
            val s = state.subscriber(session!!.userId)
            val at = call.need("timestamp").toLong().let { if (it < 100_000_000_000) it * 1000 else it }
            if (at < System.currentTimeMillis() - 86_400_000) throw ApiError(400, 400034, "Pick a date from today on.")
            if (s.terminate_at > 0) throw ApiError(400, 400035, "Your termination is already scheduled.")
            s.terminate_at = at
            val day = Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).toLocalDate()
            mapOf("title" to "Termination scheduled", "message" to "Your service ends on $day.")
        }
        // RewardsApi: perks (the boosts on sale, free) offered while a termination is scheduled, or to a proactive-churn subscriber.
        route("GET", "rewards/winback/promotion") { call, session ->
            val s = state.subscriber(session!!.userId)
            if (s.terminate_at == 0L && call.query["reward_purpose"] != "proactive_churn") return@route mapOf("code" to -1, "result" to null)
            mapOf("code" to 0, "result" to mapOf("title" to "Stay with us", "header" to "Pick a free perk to stay",
                "rewards" to state.catalogue.products.filter { it.kind == "boost" }.map {
                    mapOf("id" to it.id, "title" to it.name, "icon" to null, "start_ts" to null, "end_ts" to null, "benefits" to listOf(it.name))
                }))
        }
        route("POST", "rewards/winback/claim") { call, session ->
            val s = state.subscriber(session!!.userId)
            val perk = state.catalogue.products.firstOrNull { it.kind == "boost" && it.id == call.str("perk") }
                ?: throw ApiError(404, 404020, "This perk is not on offer.")
            s.terminate_at = 0
            // the move down comes first, as it resets the allowances; on the cheapest plan already there is none, so earlier perks stay
            if (call.str("auto_downgrade") == "true" && s.plan.id != cheapest().id) switchPlan(s, cheapest())
            s.plan.allowances.firstOrNull { it.kind == perk.allowance && it.total >= 0 }?.let { it.total += perk.amount }
            mapOf("code" to 0, "title" to "Welcome back", "header" to perk.name, "description" to "${perk.name} is on your plan, free.",
                "details" to "Your termination is cancelled.")
        }
        // SubscriptionApi: partner products ("partner" in the catalogue) taken or cancelled; the fee goes on the bill.
        route("POST", "subscription/activate", wrapped = true) { call, session ->
            val s = state.subscriber(session!!.userId)
            call.body.getAsJsonArray("subscriptions").orEmptyIds().map { id ->
                val p = partner(id)
                if (s.partners.contains(id)) throw ApiError(400, 400036, "${p.name} is already active.")
                s.partners += id
                account.charge(s, p.price, p.name)
                mapOf("success" to true, "productId" to id, "subscriptionId" to "${s.user_id}-$id",
                    "detail" to mapOf("activationType" to "deeplink", "activationValue" to "https://selfcare.app.link/subscriptions"))
            }
        }
        route("PUT", "subscription/cancel", wrapped = true) { call, session ->
            val s = state.subscriber(session!!.userId)
            call.body.getAsJsonArray("subscriptions").orEmptyIds().map { id ->
                val p = partner(id)
                if (!s.partners.remove(id)) throw ApiError(400, 400037, "${p.name} is not active.")
                mapOf("success" to true, "productId" to id, "subscriptionId" to "${s.user_id}-$id", "detail" to null)
            }
        }
        // DiscountAddonApi.fetchDiscountDetails: request_meta names the add-on offered at half price; none once it is on the plan.
        route("POST", "promotions/details") { call, session ->
            val s = state.subscriber(session!!.userId)
            val p = state.catalogue.products.firstOrNull { it.kind == "addon" && it.id == call.str("request_meta") }
            if (p == null || s.addons.any { it.id == p.id }) return@route mapOf("discount_addon" to null)
            mapOf("discount_addon" to mapOf(
                "id" to p.id, "title" to p.name, "price" to moneyText(p.price / 2), "total_amount" to moneyText(p.price / 2), "enabled" to false, // not yet taken: the app shows the buy button
                "addon_type" to p.allowance, "popup_title" to "${p.name} at half price", "popup_subtitle" to "First month ${moneyText(p.price / 2)}, then ${moneyText(p.price)}",
                "popup_description" to "+${amountText(p.amount)} ${p.allowance} every month", "popup_button" to mapOf("title" to "Add it"),
                "popup_cancel" to mapOf("title" to "No thanks"), "product_action" to "subscribe",
            ))
        }
        // AccountWorkflowApi.switchAddon: drops the add-on source_plan_id names (when on the plan) for destination_plan_id.
        route("POST", "account-workflows/plan/addon_switch") { call, session ->
            val s = state.subscriber(session!!.userId)
            val target = state.catalogue.products.firstOrNull { it.kind == "addon" && it.id == call.str("destination_plan_id") } ?: throw ApiError(404, 404004, "No such product")
            val source = s.addons.firstOrNull { it.kind == "addon" && it.id == call.str("source_plan_id") }
            if (source?.id == target.id) throw ApiError(400, 400006, "${target.name} is already on your plan")
            source?.let { account.buy(s, it, subscribe = false) }
            account.buy(s, target, subscribe = true)
            mapOf("success" to true)
        }
        // AccountApi.fetchAddonExtras (PlanSummary) and updateAddonExtrasBatch ({"extra": [{id, action, type}]}).
        route("GET", "account/addon/extra/all/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            val extras = state.catalogue.products.filter { it.kind == "extra" }
            listOf("data", "calls", "sms").flatMap { kind ->
                val list = extras.filter { it.allowance == kind }
                listOf("${kind}_visible" to list.isNotEmpty(), "${kind}_disabled" to (s.status != "Active"), kind to list.map { p ->
                    mapOf("id" to p.id, "type" to kind, "value" to account.inUnit(kind, p.amount), "unit" to account.unit(kind),
                        "price" to priceOf(p.price), "payment_type" to "immediate", "recurrent" to p.recurring, "current" to s.addons.any { it.id == p.id })
                })
            }.toMap()
        }
        route("POST", "account/addon/extra/update/batch/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            val items = call.body.getAsJsonArray("extra")?.map { it.asJsonObject } ?: throw ApiError(400, 400001, "Missing field extra")
            items.forEach { item ->
                val p = state.catalogue.products.firstOrNull { it.kind == "extra" && it.id == item.get("id")?.asString } ?: throw ApiError(404, 404004, "No such product")
                account.buy(s, p, item.get("action")?.asString?.lowercase() != "unsubscribe")
            }
            mapOf("status" to 0, "code" to 0)
        }
    }

    /** The product ids of a list of JuiceSubscription; an empty or missing list is refused. */
    private fun com.google.gson.JsonArray?.orEmptyIds(): List<String> =
        this?.mapNotNull { it.asJsonObject.get("productId")?.takeIf { v -> !v.isJsonNull }?.asString }?.takeIf { it.isNotEmpty() }
            ?: throw ApiError(400, 400001, "Missing field subscriptions")
}
