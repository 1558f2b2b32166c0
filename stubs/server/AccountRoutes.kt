/*
 * Plan and settings part of the self-care server stand-in: AccountApi (plan, boosts, top-ups and
 * add-ons, roaming cap, referral code), AddonBonusApi, PromotionApi.setPromoCode,
 * InsurancePolicyApi, AccountWorkflowApi.updatePlan, SettingsApi (roaming, caps, auto-boost, directory listing, marketing,
 * telco settings) and NotificationApi. Buying changes the plan's allowances, the add-ons and the
 * bill in ServerState, and leaves a notification.
 */
package server

import java.time.LocalDate

/**
 * Serves the account, plan, bonus, insurance, settings and notification routes from the subscriber
 * records in the server's state. Every handler looks up the subscriber from the session's user id,
 * changes that record in place and returns a map for the server to send. register must run for any
 * route to exist.
 */
class AccountRoutes(private val server: SelfcareServer) {
    /**
     * Reads server.state on every access, so handlers always act on whatever state the server
     * holds when the request arrives.
     */
    private val state get() = server.state

    /** The app's UnitType for an allowance kind, and the allowance's amount in that unit. */
    fun unit(kind: String) = when (kind) { "data" -> "kilobyte"; "calls" -> "seconds"; "sms" -> "sms"; else -> "price" }

    /**
     * Data amounts are kept in gigabytes and call amounts in minutes, and this turns them into the
     * units that unit names. For example, data 2.0 gives 2.0 × 1024 × 1024 = 2097152 kilobytes,
     * and calls 5.0 gives 300 seconds. SMS and any other kind pass through unchanged.
     */
    fun inUnit(kind: String, amount: Double) = when (kind) { "data" -> amount * 1024 * 1024; "calls" -> amount * 60; else -> amount }

    /**
     * Builds the success body with code and status 0, and a popup whose single OK button runs
     * deeplinkAction for link. The insurance routes send only its "result" part.
     */
    private fun popup(title: String, message: String, link: String) = mapOf(
        "code" to 0, "status" to 0,
        "result" to mapOf("popup" to mapOf("title" to title, "message" to message, "button" to mapOf(
            "title" to "OK", "action" to deeplinkAction(link, title),
        ))),
    )

    /**
     * Inserts at index 0, so the inbox list stays newest first. Each notification gets a fresh "N"
     * id from state.nextId, the current time in milliseconds as text, and starts unread.
     */
    private fun notify(s: Subscriber, type: String, title: String, message: String, link: String) {
        s.notifications.add(0, Notification(state.nextId("N"), title, message, System.currentTimeMillis().toString(), false, link, type))
    }

    /** The current bill, which one-off charges are added to. */
    fun charge(s: Subscriber, amount: Double, label: String) {
        // Uses the last bill that still has an unpaid amount (paid < amount). If every bill is
        // settled, it adds a new "Charges" bill with today's dates. Later charges then land on
        // that same bill until it is paid off.
        val bill = s.bills.lastOrNull { it.paid < it.amount } ?: Bill(state.nextId("B"), "Charges", LocalDate.now().toString(),
            LocalDate.now().toString(), LocalDate.now().plusMonths(1).toString()).also { s.bills += it }
        // For example, an open bill of 30.0 charged 5.0 becomes 35.0. Nothing here records what
        // the charge was for, apart from the log line.
        bill.amount += amount
        SelfcareServer.log("charged $amount for $label to bill ${bill.id}")
    }

    /**
     * Looks up the first catalogue product whose id equals id. When none matches, it throws
     * ApiError 404 with code 404004.
     */
    private fun product(id: String?) = state.catalogue.products.firstOrNull { it.id == id } ?: throw ApiError(404, 404004, "No such product")

    /** Subscribes to or drops a product; a boost adds to its allowance at once, an add-on stays on the plan, a roaming pass is no plan allowance (the roaming tab shows it). */
    fun buy(s: Subscriber, p: Product, subscribe: Boolean, price: Double = p.price): Map<String, Any?> {
        // The drop path removes the product from the add-ons, or fails with 400005 if it is not
        // there. It takes the product's amount back off the allowance of that kind. The bill is
        // left as it is, with no refund.
        if (!subscribe) {
            if (!s.addons.removeIf { it.id == p.id }) throw ApiError(400, 400005, "${p.name} is not on your plan")
            s.plan.allowances.firstOrNull { it.kind == p.allowance }?.let { it.total -= p.amount }
            notify(s, "plus_removed", "${p.name} removed", "${p.name} is no longer on your plan.", "dashboard")
            return popup("${p.name} removed", "${p.name} is no longer on your plan.", "dashboard")
        }
        // Only recurring products are refused when already taken. Non-recurring ones, such as
        // one-off boosts, can be bought again and again.
        if (p.recurring && s.addons.any { it.id == p.id }) throw ApiError(400, 400006, "${p.name} is already on your plan")
        // Roaming passes ("roam") never touch allowances. For any other kind, the allowance is
        // created with total 0 if the plan lacks it. The amount is added only while total >= 0,
        // because a negative total means unlimited (see plan details). For example, data 5.0 plus
        // a 2.0 boost gives 7.0, while -1.0 stays -1.0.
        if (p.kind != "roam") (s.plan.allowances.firstOrNull { it.kind == p.allowance }
            ?: Allowance(p.allowance, p.allowance, "", 0.0, 0.0).also { s.plan.allowances += it }).let { if (it.total >= 0) it.total += p.amount }
        s.addons += p
        // Charges price, which may be below the list price (half price in the general-settings
        // route).
        charge(s, price, p.name)
        notify(s, if (p.kind == "boost") "boost_added" else "plus_added", "${p.name} added", "${p.name} is now on your plan.", "dashboard")
        // Formats the charged price to two decimals, so 2.5 shows as $2.50.
        return popup("${p.name} added", "${p.name} is now on your plan. \$${"%.2f".format(price)} goes on your bill.", "dashboard")
    }

    /**
     * A boost as the top-up lists show it. The type is "calls" or "sms" for those kinds and "data"
     * for anything else. The value is in the unit from unit. The offer is disabled only when it is
     * recurring and already on the plan.
     */
    private fun topup(p: Product, s: Subscriber) = mapOf(
        "id" to p.id, "type" to (if (p.allowance == "calls" || p.allowance == "sms") p.allowance else "data"),
        "value" to inUnit(p.allowance, p.amount), "unit" to unit(p.allowance), "price" to priceOf(p.price),
        "title" to p.name, "subtitle" to "+${amountText(p.amount)} ${p.allowance}", "short_description" to p.name,
        "payment_type" to "immediate", "recurrent" to p.recurring, "app_type" to "ecosystem",
        "disabled" to (p.recurring && s.addons.any { it.id == p.id }), "charged_upfront" to true,
    )

    /**
     * A monthly add-on as listed. "current" is true when the subscriber already has it, which is
     * what marks it as taken on the plan screen.
     */
    private fun addon(p: Product, s: Subscriber) = mapOf(
        "id" to p.id, "title" to p.name, "subtitle" to "+${amountText(p.amount)} ${p.allowance} every month", "short_description" to p.name,
        "price" to priceOf(p.price), "payment_type" to "immediate", "recurrent" to p.recurring, "action_available" to true,
        "current" to s.addons.any { it.id == p.id }, "sub_effect" to "immediate", "unsub_effect" to "immediate",
    )

    /**
     * Registers every route on server through with(server). Each handler uses session!!, so it
     * throws if it is called without a session. The settings and notification routes are
     * registered last, by the two calls at the end.
     */
    fun register() = with(server) {
        // AccountApi.fetchAddonTopups: the boosts on sale (a JSON array).
        route("GET", "account/addon/topup/all/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            // Every catalogue product of kind "boost", each shaped by topup for this subscriber.
            state.catalogue.products.filter { it.kind == "boost" }.map { topup(it, s) }
        }
        // AccountApi.fetchAddonGeneral: the monthly add-ons, with those on the plan marked current.
        route("GET", "account/addon/general/all/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            state.catalogue.products.filter { it.kind == "addon" }.map { addon(it, s) }
        }
        // AccountApi.updateTopup / updateTopupFields: buy (or drop) a boost.
        route("POST", "account/topup/update/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            // Any action other than "unsubscribe", including a missing one, counts as a purchase
            // at full price.
            buy(s, product(call.str("id")), call.str("action") != "unsubscribe")
        }
        // AccountApi.updateGeneralSettings: subscribe to or drop a monthly add-on (half price when a discount offer named it).
        route("POST", "account/general/update/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            val p = product(call.str("id"))
            // The price is halved only when request_meta equals this product's id. For example, a
            // 10.0 add-on is charged 5.0, though its allowance is still added in full.
            buy(s, p, call.str("action") != "unsubscribe", if (call.str("request_meta") == p.id) p.price / 2 else p.price)
        }
        // AccountApi.getPlanDetails (UserPlanResponse): the base plan, the bill and the add-ons taken.
        route("GET", "account/plan/details/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            // Returns null when the plan has no allowance of that kind. An unlimited (negative)
            // total is reported as 0 here, and the unlimited flags below carry that fact instead.
            // For example, data 2.5 gives value 2621440 in kilobytes.
            fun basic(kind: String) = s.plan.allowances.firstOrNull { it.kind == kind }?.let {
                mapOf("value" to if (it.total < 0) 0L else inUnit(kind, it.total).toLong(), "unit" to unit(kind))
            }
            // The billing cycle shown starts on the first day of the current month and ends on the
            // plan's renewal date. The bill's due date comes from the last unpaid bill, and is
            // null when all bills are paid.
            val today = LocalDate.now()
            mapOf(
                "basic_plan" to mapOf(
                    "data" to basic("data"), "sms" to basic("sms"), "calls" to basic("calls"), "price" to priceOf(s.plan.price),
                    "unlimited_data" to (s.plan.allowances.firstOrNull { it.kind == "data" }?.total?.let { it < 0 } ?: false),
                    "unlimited_calls_incoming" to true,
                    "unlimited_calls_outgoing" to (s.plan.allowances.firstOrNull { it.kind == "calls" }?.total?.let { it < 0 } ?: false),
                ),
                "bill" to mapOf("price" to priceOf(s.balanceDue), "due_by_date" to s.bills.lastOrNull { it.paid < it.amount }?.date),
                "billing_cycle" to mapOf("start_date" to today.withDayOfMonth(1).toString(), "end_date" to s.plan.renewal_date, "current_date" to today.toString()),
                "addons_subscribed" to mapOf(
                    "topup" to s.addons.filter { it.kind == "boost" }.map { topup(it, s) },
                    "general" to s.addons.filter { it.kind == "addon" }.map { addon(it, s) },
                    // the bonuses claimed, by allowance (the customize screen adds them to the plan's own)
                    "bonus" to listOf("data", "calls", "sms").associateWith { kind -> s.bonuses.filter { it.used && it.allowance == kind }
                        .map { mapOf("value" to inUnit(kind, it.amount).toLong(), "type" to kind, "order_id" to it.id) } },
                ),
                "autoboost" to mapOf("enabled" to s.settings.auto_boost, "price" to priceOf(5.0), "data" to mapOf("value" to 1024 * 1024, "unit" to "kilobyte")),
            )
        }
        // AccountApi.getUsagePlan (the bonus screen reads its "data" and "other" parts, both optional).
        route("GET", "account/usage/plan/get") { _, _ -> mapOf("code" to 0) }
        // AccountApi.getReferralCode: the subscriber's code and whom it brought in.
        route("GET", "account/referral/code/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            // The bonus of 1024 × 1024 kilobytes is 1 GB. Each referred account number is listed
            // with today's date, because no date is stored for it.
            mapOf("code" to 0, "data" to mapOf(
                "code" to s.referral_code, "codeOld" to "", "bonusKb" to 1024 * 1024, "bonusRecurrent" to false,
                "referrals" to s.referred_codes.map { mapOf("accountNumber" to it, "bonusKb" to 1024 * 1024, "bonusAdded" to true, "valid" to true, "addedDate" to LocalDate.now().toString()) },
            ), "share" to share(s))
        }
        // ReferralApi.addReferralCode: a friend's code gives both of them 1 GB.
        route("POST", "account/referral/code/add") { call, session ->
            val s = state.subscriber(session!!.userId)
            // The code can arrive as "code" or as "referralCode". If neither is present, the
            // request fails with 400001.
            val code = call.str("code") ?: call.str("referralCode") ?: throw ApiError(400, 400001, "Missing field code")
            // Matches another subscriber's referral code, ignoring case. The subscriber's own code
            // is excluded, so it gives 404005.
            val friend = state.subscribers.firstOrNull { it.referral_code.equals(code, true) && it !== s }
                ?: throw ApiError(404, 404005, "This referral code is not valid.")
            // Refuses a second use against the same friend, found by the subscriber's billing
            // account number already being in that friend's referred_codes.
            if (friend.referred_codes.contains(s.billing_account_number)) throw ApiError(400, 400007, "You have already used a referral code.")
            friend.referred_codes += s.billing_account_number
            // Adds 1.0 GB of data to both subscribers. A subscriber whose data allowance is
            // unlimited (negative) or missing gets nothing added, but the referral is still
            // recorded.
            listOf(s, friend).forEach { sub -> sub.plan.allowances.firstOrNull { it.kind == "data" && it.total >= 0 }?.let { it.total += 1.0 } }
            mapOf("code" to 0, "referralCode" to code, "title" to "Code added", "description" to "You and ${friend.first_name} get 1 GB.", "message" to "Code added")
        }
        // AccountApi.setRoamingCap / setRoamingCapWithToken: the read "code" is 0 on success.
        route("POST", "account/cap/roaming/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            // The limit must parse as a number and be >= 0. Values such as "abc" or "-5" fail with
            // 400002.
            val limit = call.need("limit").toDoubleOrNull()?.takeIf { it >= 0 } ?: throw ApiError(400, 400002, "Invalid amount")
            s.settings.roaming_cap = limit
            mapOf("code" to 0)
        }
        // AddonBonusApi: bonuses to claim, claimed ones, and claiming one.
        route("GET", "addon/bonus/available/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            // birthday bonuses (ids BDAY...) are listed apart from the other surprise bonuses
            val (birthday, surprise) = s.bonuses.filter { !it.used }.partition { it.id.startsWith("BDAY") }
            // Only unclaimed bonuses are listed. Ids starting with "BDAY" go under birthday, and
            // everything else under surprise.
            mapOf("surprise" to mapOf("list" to surprise.map { bonus(it) }), "birthday" to mapOf("list" to birthday.map { bonus(it) }))
        }
        // The history is the claimed bonuses followed by one made-up 1 GB entry per referred
        // account, with the id "REF-" plus the account number. The title uses the friend's full
        // name, or the account number when no subscriber has it.
        route("GET", "addon/bonus/history/get") { _, session ->
            val s = state.subscriber(session!!.userId)
            // each friend brought in with the subscriber's code is a referral bonus of 1 GB
            val referrals = s.referred_codes.map { code -> Bonus("REF-$code", "Referral: ${state.subscribers.firstOrNull { it.billing_account_number == code }?.fullName ?: code}", "data", 1.0) }
            mapOf("history" to mapOf("list" to s.bonuses.filter { it.used }.map { bonus(it) + mapOf("product_type" to it.allowance, "title" to it.title) } +
                referrals.map { bonus(it) + mapOf("product_type" to "referral", "title" to it.title) }))
        }
        // Answers only code 0, with no list of bonuses.
        route("GET", "addon/bonus/availed/get") { _, _ -> mapOf("code" to 0) }
        // AccountApi.getPartnerSubscription: the partner products ("result"), those taken marked subscribed.
        route("GET", "account/partners/subscription") { _, session ->
            val s = state.subscriber(session!!.userId)
            // Each catalogue product of kind "partner", marked subscribed when its id is in the
            // subscriber's partners.
            mapOf("code" to 0, "result" to state.catalogue.products.filter { it.kind == "partner" }.map {
                mapOf("partner_id" to it.id, "name" to it.name, "title" to it.name, "sub_title" to moneyText(it.price) + " a month",
                    "description" to it.name, "subscribed" to s.partners.contains(it.id))
            })
        }
        route("POST", "addon/bonus/available/use") { call, session ->
            val s = state.subscriber(session!!.userId)
            // The bonus must exist and still be unclaimed, otherwise the request fails with
            // 404006.
            val bonus = s.bonuses.firstOrNull { it.id == call.str("bonus_id") && !it.used } ?: throw ApiError(404, 404006, "This bonus is not available.")
            bonus.used = true
            // The bonus is marked used even when its allowance is unlimited or missing, in which
            // case nothing is added.
            s.plan.allowances.firstOrNull { it.kind == bonus.allowance && it.total >= 0 }?.let { it.total += bonus.amount }
            notify(s, "bonus_data", bonus.title, "${bonus.title} added to your plan.", "bonus")
            mapOf("code" to 0)
        }
        // PromotionApi.setPromoCode: a code from the catalogue adds its product free of charge.
        route("POST", "promotions/code/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            val code = call.need("code")
            // The promo code is matched, ignoring case, against the ids of the subscriber's own
            // bonuses. This is the same pool the bonus claim route uses, so a bonus claimed there
            // is refused here with 400008, and the other way round.
            val bonus = s.bonuses.firstOrNull { it.id.equals(code, true) } ?: throw ApiError(404, 404007, "This promo code is not valid.")
            if (bonus.used) throw ApiError(400, 400008, "This promo code has been used.")
            bonus.used = true
            s.plan.allowances.firstOrNull { it.kind == bonus.allowance && it.total >= 0 }?.let { it.total += bonus.amount }
            mapOf("code" to 0, "codeValid" to true, "title" to bonus.title, "message" to "${bonus.title} added to your plan.")
        }
        // InsurancePolicyApi: take out or cancel a policy (PurchaseBoostResult: its popup).
        route("POST", "insurance/policy") { call, session ->
            val s = state.subscriber(session!!.userId)
            // Activating an already active policy fails with 400009. Otherwise the policy is
            // switched on and its price goes on the current bill through charge.
            val policy = insurance(s, call)
            if (policy.active) throw ApiError(400, 400009, "${policy.name} is already active")
            policy.active = true
            charge(s, policy.price, policy.name)
            (popup("${policy.name} active", "You are covered from today.", "insurance-details")["result"])
        }
        route("POST", "insurance/policy/cancel") { call, session ->
            val s = state.subscriber(session!!.userId)
            // Cancelling switches the policy off without any refund. A policy that is not active
            // fails with 400010.
            val policy = insurance(s, call)
            if (!policy.active) throw ApiError(400, 400010, "${policy.name} is not active")
            policy.active = false
            (popup("${policy.name} cancelled", "Your cover has ended.", "insurance-details")["result"])
        }
        // AccountWorkflowApi.updatePlan: switch to another plan of the catalogue; usage and boosts bought carry over.
        route("POST", "account-workflows/plan/{actionId}") { call, session ->
            val s = state.subscriber(session!!.userId)
            // The new plan is looked up in the catalogue by destination_plan_id. If there is no
            // match, the request fails with 404013.
            val target = state.catalogue.plans.firstOrNull { it.id == call.str("destination_plan_id") }
                ?: throw ApiError(404, 404013, "No such plan")
            // source_plan_id is optional. When it is sent, it must name the current plan,
            // otherwise the request fails with 409001 so a stale screen can't switch plans.
            call.str("source_plan_id")?.let { if (it != s.plan.id) throw ApiError(409, 409001, "Your plan has changed; please reload.") }
            if (target.id == s.plan.id) throw ApiError(400, 400022, "You are already on ${target.name}")
            // Usage is carried over by kind and the renewal date is kept. For example, 3.0 GB used
            // of 10 on the old plan shows as 3.0 used of 20 on the new one. A kind that the new
            // plan lacks loses its usage, and a kind new to the plan starts at 0 used.
            val used = s.plan.allowances.associate { it.kind to it.used }
            s.plan = Plan(target.id, target.name, target.price, s.plan.renewal_date, target.allowances.map {
                Allowance(it.kind, it.name, it.unit, it.total, used[it.kind] ?: 0.0)
            }.toMutableList())
            // Add-ons and boosts on the plan keep adding to the new allowances.
            s.addons.forEach { a -> s.plan.allowances.firstOrNull { it.kind == a.allowance && it.total >= 0 }?.let { it.total += a.amount } }
            notify(s, "plan_data_changed", "Plan changed", "You are now on ${target.name}.", "dashboard")
            mapOf("success" to true)
        }
        settings()
        notifications()
    }

    /**
     * A bonus as the bonus lists show it. "product_kb" is the amount in the allowance's unit from
     * inUnit. Both dates are worked out at request time: valid_until is one month from today.
     */
    private fun bonus(b: Bonus) = mapOf(
        "id" to b.id, "product_id" to b.id, "product_name" to b.title, "product_kb" to inUnit(b.allowance, b.amount).toLong(),
        "valid_until" to LocalDate.now().plusMonths(1).toString(), "added_date" to LocalDate.now().toString(),
    )

    /** The referral card's share texts, naming the subscriber's code; no banner of its own, so the card keeps the app's texts. */
    private fun share(s: Subscriber) = "Use my code ${s.referral_code} when you join and we both get 1 GB".let { invite -> mapOf(
        "facebook_title" to "${s.first_name} invites you", "facebook_body" to "$invite.",
        "message_body" to "$invite: https://selfcare.app.link/referral?code=${s.referral_code}",
        "banner_title" to "", "banner_text" to "",
        "remind_body" to "${s.referred_codes.size} friends have joined with your code ${s.referral_code}: share it again, you get 1 GB for each.",
        "permission_popup_title" to "Invite your contacts", "permission_popup_description" to "Allow access to your contacts to send them your code ${s.referral_code}.",
    ) }

    /**
     * The id is taken from policy_id, then id, then product_id. When no policy matches, a
     * subscriber with exactly one policy gets that policy whatever the id. Otherwise the request
     * fails with 404008.
     */
    private fun insurance(s: Subscriber, call: Call): Insurance {
        val id = call.str("policy_id") ?: call.str("id") ?: call.str("product_id")
        return s.insurance.firstOrNull { it.id == id } ?: s.insurance.singleOrNull() ?: throw ApiError(404, 404008, "No such policy")
    }

    /** SettingsApi. */
    private fun settings() = with(server) {
        // getTelcoSettings: the roaming status, cap or alert, as the roaming screens list them ("selected": the title in force).
        route("GET", "telco/settings") { call, session ->
            val s = state.subscriber(session!!.userId)
            // The comma-separated "keys" query, with empty entries dropped, gives one block per
            // key. A missing query gives an empty map. Any unknown key fails the whole request
            // with 400011.
            call.query["keys"].orEmpty().split(',').filter { it.isNotEmpty() }.associateWith { key ->
                fun item(title: String, value: String, selected: Boolean) = mapOf("title" to title, "value" to value, "selected" to selected, "description" to "", "email" to false)
                when (key) {
                    "roaming_status" -> mapOf("title" to "Roaming", "type" to key, "selected" to if (s.settings.roaming) "On" else "Off",
                        "list" to listOf(item("On", "true", s.settings.roaming), item("Off", "false", !s.settings.roaming)))
                    "roaming_cap" -> mapOf("title" to "Roaming cap", "type" to key, "selected" to "$" + amountText(s.settings.roaming_cap),
                        "list" to listOf(0.0, 50.0, 100.0, 200.0).map { item("$" + amountText(it), amountText(it), it == s.settings.roaming_cap) })
                    "roaming_spending_alert" -> mapOf("title" to "Spending alert", "type" to key, "selected" to "$" + amountText(s.settings.roaming_alert),
                        "list" to listOf(10.0, 25.0, 50.0).map { item("$" + amountText(it), amountText(it), it == s.settings.roaming_alert) })
                    else -> throw ApiError(400, 400011, "Unknown setting $key")
                }
            }
        }
        // updateRoamingSettings: {key, value}.
        route("POST", "telco/settings") { call, session ->
            val s = state.subscriber(session!!.userId)
            // Both key and value are required. setting checks the key and parses the value.
            setting(s, call.need("key"), call.need("value"))
            mapOf("code" to 0, "processing" to null)
        }
        // updateTelcoSettingsMap (the settings page's toggles post back the params they carry) and
        // updateTelcoTenantSettings.
        listOf("telco_settings/settings", "circles/telco_settings/settings").forEach { path ->
            route("POST", path, wrapped = path.startsWith("telco")) { call, session ->
                val s = state.subscriber(session!!.userId)
                // updateTelcoTenantSettings names the setting "setting" and turns it "enable" or "disable"
                val value = call.need("value").let { if (it == "enable" || it == "disable") (it == "enable").toString() else it }
                // The key is read from "key", then from "setting". "enable" and "disable" become
                // "true" and "false", and other values are passed on unchanged. wrapped is true
                // only for the telco_settings path.
                setting(s, call.str("key") ?: call.need("setting"), value)
                mapOf("code" to 0, "updated" to true, "success" to true)
            }
        }
        // listSettingOptions: option_id, value_type and value of each ecosystem option (a JSON array), with the app versions.
        route("GET", "settings/option/list/get") { _, session ->
            val st = state.subscriber(session!!.userId).settings
            // credit_cap and roaming_alert are cut to whole numbers, so 25.9 is sent as 25.
            listOf(
                mapOf("option_id" to "autoboost_active", "value_type" to "Boolean", "value" to st.auto_boost),
                mapOf("option_id" to "autoboost_limit", "value_type" to "Integer", "value" to st.credit_cap.toInt()),
                mapOf("option_id" to "directory_listing_active", "value_type" to "Boolean", "value" to st.directory_listing),
                mapOf("option_id" to "roaming_cap_notification_amount", "value_type" to "Integer", "value" to st.roaming_alert.toInt()),
                mapOf("option_id" to "latest_app_version_android", "value_type" to "String", "value" to state.catalogue.latest_app_version_android),
                mapOf("option_id" to "minimum_supported_app_version_android", "value_type" to "String", "value" to state.catalogue.minimum_supported_app_version_android),
                // identity_info: the ID-digits check is on for a subscriber whose ID digits are on record
                mapOf("option_id" to "identity_info", "value_type" to "JSON", "value" to mapOf("validForVerification" to state.subscriber(session.userId).id_digits.isNotEmpty())),
            )
        }
        // setSettingOption (form) and setSettingOptionJson: {option_id, value}.
        route("POST", "settings/option/set") { call, session ->
            val s = state.subscriber(session!!.userId)
            val option = call.need("option_id")
            val value = call.need("value")
            // Four options are handled here. Any other option_id goes to setting, which throws
            // 400011 for names it doesn't know. For example, autoboost_limit "-1" or "20" turns
            // auto-boost on, and "0" turns it off.
            when (option) {
                "autoboost_active" -> s.settings.auto_boost = value.toBoolean()
                // the limit switches auto-boost too: -1 (no limit) or a cap turns it on, 0 off
                "autoboost_limit" -> s.settings.credit_cap = (value.toDoubleOrNull() ?: throw ApiError(400, 400002, "Invalid amount"))
                    .also { s.settings.auto_boost = it != 0.0 }
                "directory_listing_active" -> s.settings.directory_listing = value.toBoolean()
                "roaming_cap_notification_amount" -> s.settings.roaming_alert = value.toDoubleOrNull() ?: throw ApiError(400, 400002, "Invalid amount")
                else -> setting(s, option, value)
            }
            mapOf("code" to 0, "success" to true)
        }
        // get/updateMarketingPreferences.
        route("GET", "users/{userId}/marketing", wrapped = true) { _, session ->
            val s = state.subscriber(session!!.userId)
            mapOf(
                "list" to listOf(mapOf("title" to "Marketing", "description" to "News and offers by SMS and email", "id" to "marketing", "value" to s.settings.marketing, "options" to null)),
                "button" to mapOf("title" to "Save", "footer" to "You can change this at any time."),
            )
        }
        // A body without "marketing" leaves the setting unchanged. Any value other than "true" (in
        // any case) turns it off. The reply echoes the stored value.
        route("PUT", "users/{userId}/marketing") { call, session ->
            val s = state.subscriber(session!!.userId)
            call.str("marketing")?.let { s.settings.marketing = it.toBoolean() }
            mapOf("success" to true, "marketing" to s.settings.marketing)
        }
    }

    /** One named setting of the subscriber. */
    fun setting(s: Subscriber, key: String, value: String) {
        // toBoolean is true only for "true", ignoring case, so "1" or "yes" switch a flag off. The
        // value is parsed as a number only for roaming_cap.
        val on = value.toBoolean()
        when (key) {
            "roaming", "roaming_status" -> {
                // Switching roaming on needs the subscriber's status to be exactly "Active".
                // Switching it off is always allowed.
                if (on && s.status != "Active") throw ApiError(400, 400012, "Roaming needs an active service")
                s.settings.roaming = on
            }
            "roaming_cap" -> s.settings.roaming_cap = value.toDoubleOrNull() ?: throw ApiError(400, 400002, "Invalid amount")
            "auto_boost" -> s.settings.auto_boost = on
            "directory_listing" -> s.settings.directory_listing = on
            "marketing" -> s.settings.marketing = on
            "voicemail" -> s.settings.voicemail = on
            "carrier_billing" -> s.settings.carrier_billing = on
            else -> throw ApiError(400, 400011, "Unknown setting $key")
        }
        SelfcareServer.log("setting $key = $value for ${s.user_id}")
    }

    /** NotificationApi: the inbox, and marking it all read. */
    private fun notifications() = with(server) {
        route("GET", "notification/history") { _, session ->
            val s = state.subscriber(session!!.userId)
            // The history is listed in stored order, which is newest first because notify inserts
            // at the front. A non-empty deeplink is sent as a full link under the app-link host,
            // and an empty one as null.
            mapOf("unread_count" to s.notifications.count { !it.read }, "history" to s.notifications.map {
                mapOf("notification_id" to it.id, "event_id" to it.id, "activity_id" to it.id, "timestamp" to it.date, "read_flag" to it.read,
                    "push_message" to mapOf("title" to it.title, "text" to it.message, "mime_type" to it.type, "subtitle" to null,
                        "media-url" to null, "link" to it.deeplink.takeIf { l -> l.isNotEmpty() }?.let { l -> "https://selfcare.app.link/$l" }, "image_preview" to null))
            })
        }
        // Marks every notification of the subscriber read and sends no body of its own.
        route("PUT", "notification/history/push") { _, session ->
            state.subscriber(session!!.userId).notifications.forEach { it.read = true }
            null
        }
    }
}
