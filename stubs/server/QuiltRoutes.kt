/*
 * Server-driven pages of the self-care server stand-in (QuiltApi.getQuiltPage, quilt/page/{page},
 * and its network-diagnosis settings): each page is built from the subscriber's state in ServerState, in
 * the section and card types that the app's WidgetComponentAdapter reads.
 */
package server

class QuiltRoutes(private val server: SelfcareServer) {
    private val state get() = server.state

    fun register() = with(server) {
        route("GET", "quilt/page/{page}") { call, session ->
            if (session!!.guest) page(guestDashboard()) else {
                val s = state.subscriber(session.userId)
                page(
                    when (call.param("page")) {
                        "dashboard" -> dashboard(s, call.origin)
                        "user-plan-details", "plan-usage" -> planDetails(s)
                        "dashboard-roaming" -> roaming(s)
                        "5g-dashboard" -> fiveG(s)
                        "profile" -> profile(s)
                        "settings" -> settings(s)
                        "voicemail-guide" -> voicemailGuide(s)
                        "order-history" -> orders(s)
                        "port-in-status" -> portIn(s)
                        "family-plan-summary", "family-plan-order-summary" -> family(s)
                        "device-insurance" -> insurance(s)
                        "plan-upgrade" -> plans(s)
                        "plan-upgrade-details" -> planOffer(s, call.query["plan_id"])
                        else -> throw ApiError(404, 404002, "No page ${call.param("page")}")
                    },
                    // home offers the first survey the subscriber has still to answer (the app opens it from the page's metadata)
                    s.surveys.entries.firstOrNull { it.value != "submit" }?.takeIf { call.param("page") == "dashboard" }?.let { mapOf("survey" to mapOf("id" to it.key)) },
                )
            }
        }
        // the promotions' picture (an Instagram story's background and a full-image banner): the app's own share background
        route("GET", "static/promo.png", auth = false) { _, _ -> Raw("image/png", java.io.File("src/main/res/drawable/opt_in_ig_share_bg.png").readBytes()) }
        // QuiltApi.getNetworkDiagnosisSettings: the data left, which tells a used-up allowance from a fault.
        route("GET", "quilt/settings/network-diagnosis", wrapped = true) { _, session ->
            val data = state.subscriber(session!!.userId).plan.allowances.firstOrNull { it.kind == "data" }
            val unlimited = data == null || data.total < 0
            val kb = if (unlimited) 0L else (left(data!!) * 1024 * 1024).toLong()
            mapOf("network-diagnosis" to mapOf(
                "data_usage_type" to if (unlimited) "unlimited_month" else if (kb == 0L) "throttle" else "limited",
                "data_usage_description" to if (unlimited) "Unlimited data" else "${amountText(left(data!!))} ${data.unit}",
                "data_left_in_kb" to kb,
            ))
        }
    }

    /** The QuiltResponseV2 model: its sections under "widgets" (pageWidgets copies them in the app). */
    private fun page(sections: List<Map<String, Any?>>, metadata: Map<String, Any?>? = null) = mapOf("code" to 0, "widgets" to sections, "metadata" to metadata, "error" to null)

    private fun section(type: String, title: String?, cards: List<Map<String, Any?>>) =
        mapOf("type" to type, "header" to title?.let { mapOf("title" to it) }, "components" to cards)

    private fun text(title: String, subtitle: String) = mapOf("type" to "tile-text", "data" to mapOf("title" to title, "subtitle" to subtitle))

    private fun navRow(title: String, description: String, label: String, path: String) =
        mapOf("type" to "tile-nav-right", "data" to mapOf("title" to title, "desc" to description, "label" to label, "icon" to ""), "action" to deeplinkAction(path))

    /**
     * A toggle whose action posts its setting back (SettingsViewModel.onSettingsUpdate), or, given
     * [control] (e.g. "roaming_idd_control"), a "toggle" action that enables or disables it, with
     * what follows its success and failure ([status]: action_success, action_failure).
     */
    private fun toggle(title: String, description: String, key: String, on: Boolean, control: String? = null, status: Map<String, Any?> = emptyMap()) = mapOf(
        "type" to "tile-toggle-right",
        "data" to mapOf("title" to title, "desc" to description, "isEnabled" to on, "warning" to ""), // no loadFromLocal: the server holds the state
        "action" to if (control != null) mapOf("type" to "toggle", "data" to mapOf("toggle" to mapOf("toggle_action" to (if (on) "disable_" else "enable_") + control) + status))
        else mapOf("type" to "settings_update", "data" to mapOf("settings_update" to mapOf("params" to mapOf("key" to key, "value" to (!on).toString())))),
    )

    fun left(a: Allowance) = (a.total - a.used).coerceAtLeast(0.0)

    /** One usage gauge: the share left, and what is used of what. */
    private fun gauge(a: Allowance) = mapOf(
        "type" to "user-base-card-usage",
        "data" to mapOf("gauge" to usage(a), "detailsButton" to mapOf("title" to "Details", "action" to deeplinkAction("plan-usage"))),
    )

    private fun usage(a: Allowance): Map<String, Any?> {
        val unlimited = a.total < 0
        val percent = if (unlimited || a.total == 0.0) 100.0 else left(a) * 100 / a.total
        return mapOf(
            "fillPercentage" to percent,
            "title" to a.name,
            "subtitle" to if (unlimited) "Unlimited" else "${amountText(left(a))} ${a.unit} left",
            "description" to if (unlimited) "${amountText(a.used)} ${a.unit} used" else "${amountText(a.used)} of ${amountText(a.total)} ${a.unit} used",
        )
    }

    /** Home: the subscriber, a gauge for each allowance, the bill due, the boosts on the plan and the promotions' cards. */
    fun dashboard(s: Subscriber, origin: String) = listOfNotNull(
        section("user-base-card", s.plan.name, listOf(
            mapOf("type" to "tile-telco-profile", "data" to mapOf("name" to s.fullName, "subtitle" to "+${s.isd_code} ${s.phone_no}", "imageUrl" to "", "camIcon" to ""),
                "action" to deeplinkAction("profile")),
        ) + s.plan.allowances.map { gauge(it) }),
        section("list", "Your account", listOf(
            text("Plan renews", s.plan.renewal_date),
            navRow("Bill due", if (s.balanceDue > 0) "Tap to pay" else "All paid", moneyText(s.balanceDue), "bills"),
            // while active, ending the plan (action_terminate, after its confirm); once a termination is scheduled, the reinstate screen (ReinstateTerminateActionHandler)
            if (s.terminate_at == 0L) mapOf("type" to "tile-nav-right", "data" to mapOf("title" to "End my plan", "desc" to "Terminate your service", "label" to "", "icon" to ""),
                "action" to mapOf("type" to "popup", "data" to mapOf("popup" to mapOf("title" to "End your plan?", "description" to "Your service ends today.",
                    "button" to mapOf("title" to "End my plan", "action" to mapOf("type" to "action_terminate", "data" to emptyMap<String, Any>()))))))
            else mapOf("type" to "tile-nav-right", "data" to mapOf("title" to "Reinstate my plan", "desc" to "Your service ends on ${java.time.Instant.ofEpochMilli(s.terminate_at).atZone(java.time.ZoneId.systemDefault()).toLocalDate()}", "label" to "", "icon" to ""),
                "action" to mapOf("type" to "action_reinstate", "data" to emptyMap<String, Any>())),
        ) + s.addons.map { text(it.name, "+${amountText(it.amount)} ${it.allowance}" + if (it.recurring) ", every month" else "") }),
        offers(s),
        // an unused birthday bonus, claimed from its popup (bonus_popup)
        s.bonuses.firstOrNull { !it.used && it.id.startsWith("BDAY") }?.let { b -> section("list", "A gift for you", listOf(mapOf("type" to "tile-nav-right",
            "data" to mapOf("title" to b.title, "desc" to "Tap to claim", "label" to "", "icon" to ""), "action" to mapOf("type" to "bonus_popup", "data" to mapOf("bonus_popup" to mapOf(
                "bonusId" to b.id, "title" to "Happy birthday!", "description" to "${b.title} on us, added to your plan.",
                "shareOnIgImageUrl" to "$origin/static/promo.png", "popupAction" to "birthday_bonus")))))) },
        // the partner subscriptions taken, each cancelled from its popup (product_action "unsubscribe")
        section("list", "Your subscriptions", state.catalogue.products.filter { it.kind == "partner" && it.id in s.partners }
            .map { productRow(it.id, it.name, it.price, true, "subscription", "unsubscribe") }).takeIf { s.partners.isNotEmpty() },
        promotions(origin),
    )

    /** The operator's promotions: a card for each kind of card action (ActionTypeControllerDelegate, DashboardActionHandler). */
    private fun promotions(origin: String): Map<String, Any?> {
        fun card(title: String, desc: String, type: String, data: Map<String, Any?>, key: String = type) = mapOf("type" to "tile-nav-right",
            "data" to mapOf("title" to title, "desc" to desc, "label" to "", "icon" to ""), "action" to mapOf("type" to type, "data" to mapOf(key to data)))
        return section("list", "Discover", listOf(
            card("Travel tips", "Before you fly", "popup", mapOf("title" to "Travel tips", "description" to "Turn roaming on before you leave.",
                "button" to mapOf("title" to "Got it", "action" to mapOf("type" to "quit", "data" to emptyMap<String, Any>())))),
            card("Phone deals", "On our website", "web_view", mapOf("url" to "https://www.example.com/deals")),
            card("Watch TV", "Signed in on the web", "web_view_ott", mapOf("url" to "https://www.example.com/tv?from=app"), key = "web_view"),
            card("Share your plan", "On your Instagram story", "share_on_ig", mapOf("image_url" to "$origin/static/promo.png", "message" to "Join me on this plan")),
            card("Summer poster", "See it in full", "full_screen_banner", mapOf("image_url" to "$origin/static/promo.png")),
        ))
    }

    /** A row whose tap opens a purchase popup (product_popup, a DiscountAddon) for product [id] of [category]. */
    private fun productRow(id: String, name: String, price: Double, monthly: Boolean, category: String, action: String = "subscribe"): Map<String, Any?> {
        val verb = if (action == "subscribe") "added" else "removed"
        val done = { title: String, text: String -> mapOf("popupV2" to mapOf("title" to title, "description" to text)) }
        return mapOf(
            "type" to "tile-nav-right", "data" to mapOf("title" to name, "desc" to moneyText(price) + if (monthly) " a month" else "", "label" to "", "icon" to ""),
            "action" to mapOf("type" to "product_popup", "data" to mapOf("product_popup" to mapOf(
                "id" to id, "title" to name, "popup_title" to name, "price" to moneyText(price), "enabled" to true,
                "popup_description" to if (action == "subscribe") "${moneyText(price)} goes on your bill." else "$name ends today.",
                "product_category" to category, "product_action" to action,
                "popup_button" to mapOf("title" to if (action == "subscribe") "Buy" else "Cancel it"), "popup_cancel" to mapOf("title" to "Not now"),
                "purchase_status" to mapOf("purchase_success" to done("$name $verb", "$name is $verb."),
                    "purchase_failure" to done("$name not $verb", "Please try again later."))))))
    }

    /** Products offered from the dashboard: the data boosts, the monthly add-ons not on the plan, the partner subscriptions not taken. */
    private fun offers(s: Subscriber): Map<String, Any?> {
        val products = state.catalogue.products
        return section("list", "Add to your plan",
            products.filter { it.kind == "boost" && it.allowance == "data" }.map { productRow(it.id, it.name, it.price, false, "boost") } +
            products.filter { it.kind == "addon" && s.addons.none { a -> a.id == it.id } }.map { productRow(it.id, it.name, it.price, true, "addon") } +
            // the first add-on not taken at half price: the app asks promotions/details for it (DiscountAddonDialogFragment)
            products.filter { it.kind == "addon" && s.addons.none { a -> a.id == it.id } }.take(1).map {
                mapOf("type" to "tile-nav-right", "data" to mapOf("title" to "${it.name}: half price", "desc" to "First month ${moneyText(it.price / 2)}", "label" to "", "icon" to ""),
                    "action" to mapOf("type" to "product_purchase_popup", "data" to mapOf("product_purchase_popup" to mapOf("request_meta" to it.id))))
            } +
            products.filter { it.kind == "partner" && it.id !in s.partners }.map { productRow(it.id, it.name, it.price, true, "subscription") })
    }

    private fun guestDashboard() = listOf(section("list", "Welcome", listOf(text("You are browsing as a guest", "Log in to see your plan and usage"))))

    fun planDetails(s: Subscriber) = listOf(
        section("user-base-card", s.plan.name, s.plan.allowances.map { gauge(it) }),
        section("list", "Plan", listOf(text(s.plan.name, moneyText(s.plan.price) + " a month"), text("Renews", s.plan.renewal_date))),
    )

    fun roaming(s: Subscriber) = listOf(
        section("roaming-card-base", "Roaming", listOf(
            text("Roaming", if (s.settings.roaming) "On" else "Off"),
            text("Roaming cap", moneyText(s.settings.roaming_cap)),
        ) + s.addons.filter { it.kind == "roam" }.map { p -> // each roaming pass bought (the stand-in meters no roaming use)
            mapOf("type" to "user-roaming-card-usage", "data" to mapOf("title" to p.name, "subtitle" to moneyText(p.price),
                "description" to if (s.settings.roaming) "Roaming is on" else "Turn roaming on in Settings", "gauge" to usage(Allowance("roaming", "Roaming data", "GB", p.amount))))
        }),
    )

    /** The 5G dashboard: the plan that carries 5G and its data gauge. */
    fun fiveG(s: Subscriber) = listOf(
        section("user-base-card", "5G", listOf(text("5G", "Included in ${s.plan.name}")) + s.plan.allowances.filter { it.kind == "data" }.map { gauge(it) }),
    )

    fun profile(s: Subscriber) = listOf(
        section("list", "Profile", listOf(
            mapOf("type" to "tile-telco-profile", "data" to mapOf("name" to s.fullName, "subtitle" to s.email, "imageUrl" to "", "camIcon" to "")),
            text("Mobile number", "+${s.isd_code} ${s.phone_no}"),
            text("Email", s.email + if (s.email_confirmed) "" else " (not verified)"),
            text("Account number", s.billing_account_number),
            navRow("Personal details", "Name, email and photo", "", "settings/updatepersonal"),
            // the profile's logout row (ProfileActionHandler's "logout-user"; the main screen drops actions without data)
            mapOf("type" to "tile-nav-right", "data" to mapOf("title" to "Log out", "desc" to "", "label" to "", "icon" to ""), "action" to mapOf("type" to "logout-user", "data" to emptyMap<String, Any>())),
        )),
    )

    fun settings(s: Subscriber) = listOf(
        section("list", "Settings", listOf(
            toggle("Roaming", "Use your plan overseas", "roaming", s.settings.roaming, "roaming_idd_control"),
            toggle("Auto-boost", "Add data when you run out", "auto_boost", s.settings.auto_boost, "auto_boost_action_control"),
            toggle("Directory listing", "List your number in the White Pages", "directory_listing", s.settings.directory_listing),
            toggle("Marketing", "News and offers", "marketing", s.settings.marketing),
            toggle("Voicemail", "Divert missed calls to voicemail", "voicemail", s.settings.voicemail),
            navRow("Roaming cap", "Spending limit overseas", moneyText(s.settings.roaming_cap), "settings-roaming-cap"),
            carrierBilling(s.settings.carrier_billing),
            auIdLinking,
        )),
    )

    /** The carrier-billing row: a popup asks to confirm, and its button's toggle_carrier_billing action posts the setting. */
    private fun carrierBilling(on: Boolean) = mapOf(
        "type" to "tile-nav-right", "data" to mapOf("title" to "Carrier billing", "desc" to "Pay for apps and games on your bill", "label" to if (on) "On" else "Off", "icon" to ""),
        "action" to mapOf("type" to "popup", "data" to mapOf("popup" to mapOf(
            "title" to "Turn ${if (on) "off" else "on"} carrier billing?", "description" to "Purchases in app stores ${if (on) "will no longer" else "will"} go on your bill.",
            "button" to mapOf("title" to "Turn ${if (on) "off" else "on"}", "action" to mapOf("type" to "toggle_carrier_billing",
                "data" to mapOf("toggle_carrier_billing" to mapOf("body" to mapOf("key" to "carrier_billing", "value" to (!on).toString()))))),
        ))),
    )

    /** Carrier billing's au ID row: a popup asks to confirm, and its button's linking_au action opens the linking page. */
    private val auIdLinking = mapOf(
        "type" to "tile-nav-right", "data" to mapOf("title" to "Link au ID", "desc" to "Pay with your au ID on your bill", "label" to "", "icon" to ""),
        "action" to mapOf("type" to "popup", "data" to mapOf("popup" to mapOf(
            "title" to "Link your au ID?", "description" to "You will sign in to au ID to link it to this account.",
            "button" to mapOf("title" to "Link", "action" to mapOf("type" to "linking_au", "data" to emptyMap<String, Any>())),
        ))),
    )

    /**
     * The voicemail guide: how to reach voicemail, and its toggle (a "toggle" action the guide's view model posts);
     * once the setting is changed the guide opens again with it, and a failure says so.
     */
    fun voicemailGuide(s: Subscriber) = listOf(
        section("list", "Voicemail", listOf(
            text("Listen to your messages", "Call 101 from your phone"),
            text("Set your greeting", "Call 101 and follow the prompts"),
            toggle("Voicemail", "Divert missed calls to voicemail", "voicemail", s.settings.voicemail, "voicemail", mapOf(
                "action_success" to mapOf("action" to deeplinkAction("voicemail-guide")),
                "action_failure" to mapOf("action" to mapOf("type" to "popup", "data" to mapOf("popup" to mapOf("title" to "Voicemail not changed",
                    "description" to "Please try again later.", "button" to mapOf("title" to "OK", "action" to mapOf("type" to "quit", "data" to emptyMap<String, Any>())))))))),
        )),
    )

    fun orders(s: Subscriber) = listOf(
        section("list", "Orders", s.orders.map { text(it.title, "${it.status} · ${it.date} · ${moneyText(it.amount)}") }
            .ifEmpty { listOf(text("No orders", "")) }),
    )

    /** The number transfer's steps, each marked done or still to come. */
    fun portIn(s: Subscriber): List<Map<String, Any?>> {
        val p = s.port_in ?: return listOf(section("list", "Number transfer", listOf(text("No number transfer", ""))))
        val steps = listOf("requested" to "Transfer requested", "approved" to "Approved by ${p.from}", "done" to "Number moved")
        val reached = steps.indexOfFirst { it.first == p.status }
        return listOf(section("list", "+${s.isd_code} ${p.number} from ${p.from}",
            steps.mapIndexed { i, (_, title) -> text(title, if (i <= reached) "Done" else "To come") }))
    }

    fun family(s: Subscriber) = listOf(
        section("list", "Family plan", s.family.map { text(it.name, "+${s.isd_code} ${it.phone_no} · ${amountText(it.data_used)} GB used") }
            .ifEmpty { listOf(text("No family members yet", "")) } + navRow("Add a SIM", "Share your plan", "", "family-plan-add-sims?parent=${s.service_instance_no}&child=family-sim")),
    )

    private fun allowancesText(p: Plan) =
        p.allowances.joinToString(", ") { a -> if (a.total < 0) "unlimited ${a.name}" else "${amountText(a.total)} ${a.unit} ${a.name}" }

    /** The plans on sale, the current one marked; each other plan opens its details (plan-upgrade-details). */
    fun plans(s: Subscriber) = listOf(
        section("list", "Change plan", state.catalogue.plans.map { p ->
            if (p.id == s.plan.id) text(p.name + " (your plan)", moneyText(p.price) + " a month · " + allowancesText(p))
            else navRow(p.name, moneyText(p.price) + " a month · " + allowancesText(p), "", "plan-upgrade-details?plan_id=${p.id}")
        }),
    )

    /** One plan's details and its switch button, which asks to confirm (plan_update_popup) before the switch. */
    fun planOffer(s: Subscriber, planId: String?): List<Map<String, Any?>> {
        val p = state.catalogue.plans.firstOrNull { it.id == planId } ?: throw ApiError(404, 404013, "No such plan")
        val done = { title: String, text: String -> mapOf("popup" to mapOf("title" to title, "description" to text, "button" to mapOf("title" to "OK", "action" to mapOf("type" to "quit", "data" to emptyMap<String, Any>())))) }
        val popup = mapOf("id" to p.id, "popup_title" to "Switch to ${p.name}?", "popup_description" to allowancesText(p),
            "popup_footer" to "Your usage so far carries over.", "price" to moneyText(p.price) + " a month", "popup_button" to mapOf("title" to "Switch plan"),
            "purchase_status" to mapOf("purchase_success" to done("Plan changed", "You are now on ${p.name}."),
                "purchase_failure" to done("Plan not changed", "Please try again later.")))
        return listOf(section("list", p.name, listOf(
            text(p.name, moneyText(p.price) + " a month (now ${moneyText(s.plan.price)})"),
            text("Includes", allowancesText(p)),
            mapOf("type" to "tile-nav-right", "data" to mapOf("title" to "Switch to ${p.name}", "desc" to "", "label" to "", "icon" to ""),
                "action" to mapOf("type" to "plan_update_popup", "data" to mapOf("plan_update_popup" to popup))),
        )))
    }

    /** The policies; each row offers to take out or cancel its policy. */
    fun insurance(s: Subscriber) = listOf(
        section("list", "Insurance", s.insurance.map { text(it.name, (if (it.active) "Active" else "Not active") + " · ${moneyText(it.price)} a month") } +
            s.insurance.map { productRow(it.id, if (it.active) "Cancel ${it.name}" else "Get ${it.name}", it.price, true, "insurance", if (it.active) "unsubscribe" else "subscribe") }),
    )
}
