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
                        "dashboard" -> dashboard(s)
                        "user-plan-details", "plan-usage" -> planDetails(s)
                        "dashboard-roaming" -> roaming(s)
                        "5g-dashboard" -> fiveG(s)
                        "profile" -> profile(s)
                        "settings" -> settings(s)
                        "order-history" -> orders(s)
                        "family-plan-summary", "family-plan-order-summary" -> family(s)
                        "device-insurance" -> insurance(s)
                        "plan-upgrade", "plan-upgrade-details" -> plans(s)
                        else -> throw ApiError(404, 404002, "No page ${call.param("page")}")
                    },
                )
            }
        }
        // QuiltApi.getNetworkDiagnosisSettings: the data left, which tells a used-up allowance from a fault.
        route("GET", "quilt/settings/network-diagnosis", wrapped = true) { _, session ->
            val data = state.subscriber(session!!.userId).plan.allowances.firstOrNull { it.kind == "data" }
            val unlimited = data == null || data.total < 0
            val kb = if (unlimited) 0L else (left(data!!) * 1024 * 1024).toLong()
            mapOf("network-diagnosis" to mapOf(
                "data_usage_type" to if (unlimited) "unlimited_month" else if (kb == 0L) "throttle" else "limited",
                "data_usage_description" to if (unlimited) "Unlimited data" else "${amountText(left(data!!))} ${data.unit} left",
                "data_left_in_kb" to kb,
            ))
        }
    }

    /** The QuiltResponseV2 model: its sections under "widgets" (pageWidgets copies them in the app). */
    private fun page(sections: List<Map<String, Any?>>) = mapOf("code" to 0, "widgets" to sections, "metadata" to null, "error" to null)

    private fun section(type: String, title: String?, cards: List<Map<String, Any?>>) =
        mapOf("type" to type, "header" to title?.let { mapOf("title" to it) }, "components" to cards)

    private fun text(title: String, subtitle: String) = mapOf("type" to "tile-text", "data" to mapOf("title" to title, "subtitle" to subtitle))

    private fun navRow(title: String, description: String, label: String, path: String) =
        mapOf("type" to "tile-nav-right", "data" to mapOf("title" to title, "desc" to description, "label" to label, "icon" to ""), "action" to deeplinkAction(path))

    /**
     * A toggle whose action posts its setting back (SettingsViewModel.onSettingsUpdate), or, given
     * [control] (e.g. "roaming_idd_control"), a "toggle" action that enables or disables it.
     */
    private fun toggle(title: String, description: String, key: String, on: Boolean, control: String? = null) = mapOf(
        "type" to "tile-toggle-right",
        "data" to mapOf("title" to title, "desc" to description, "isEnabled" to on, "warning" to ""), // no loadFromLocal: the server holds the state
        "action" to if (control != null) mapOf("type" to "toggle", "data" to mapOf("toggle" to mapOf("toggle_action" to (if (on) "disable_" else "enable_") + control)))
        else mapOf("type" to "settings_update", "data" to mapOf("settings_update" to mapOf("params" to mapOf("key" to key, "value" to (!on).toString())))),
    )

    fun left(a: Allowance) = (a.total - a.used).coerceAtLeast(0.0)

    /** One usage gauge: the share left, and what is used of what. */
    private fun gauge(a: Allowance): Map<String, Any?> {
        val unlimited = a.total < 0
        val percent = if (unlimited || a.total == 0.0) 100.0 else left(a) * 100 / a.total
        return mapOf(
            "type" to "user-base-card-usage",
            "data" to mapOf(
                "gauge" to mapOf(
                    "fillPercentage" to percent,
                    "title" to a.name,
                    "subtitle" to if (unlimited) "Unlimited" else "${amountText(left(a))} ${a.unit} left",
                    "description" to if (unlimited) "${amountText(a.used)} ${a.unit} used" else "${amountText(a.used)} of ${amountText(a.total)} ${a.unit} used",
                ),
                "detailsButton" to mapOf("title" to "Details", "action" to deeplinkAction("plan-usage")),
            ),
        )
    }

    /** Home: the subscriber, a gauge for each allowance, the bill due and the boosts on the plan. */
    fun dashboard(s: Subscriber) = listOf(
        section("user-base-card", s.plan.name, listOf(
            mapOf("type" to "tile-telco-profile", "data" to mapOf("name" to s.fullName, "subtitle" to "+${s.isd_code} ${s.phone_no}", "imageUrl" to "", "camIcon" to ""),
                "action" to deeplinkAction("profile")),
        ) + s.plan.allowances.map { gauge(it) }),
        section("list", "Your account", listOf(
            text("Plan renews", s.plan.renewal_date),
            navRow("Bill due", if (s.balanceDue > 0) "Tap to pay" else "All paid", moneyText(s.balanceDue), "bills"),
        ) + s.addons.map { text(it.name, "+${amountText(it.amount)} ${it.allowance}" + if (it.recurring) ", every month" else "") }),
    )

    private fun guestDashboard() = listOf(section("list", "Welcome", listOf(text("You are browsing as a guest", "Log in to see your plan and usage"))))

    fun planDetails(s: Subscriber) = listOf(
        section("user-base-card", s.plan.name, s.plan.allowances.map { gauge(it) }),
        section("list", "Plan", listOf(text(s.plan.name, moneyText(s.plan.price) + " a month"), text("Renews", s.plan.renewal_date))),
    )

    fun roaming(s: Subscriber) = listOf(
        section("roaming-card-base", "Roaming", listOf(
            text("Roaming", if (s.settings.roaming) "On" else "Off"),
            text("Roaming cap", moneyText(s.settings.roaming_cap)),
        )),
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
            // the profile's logout row (ProfileActionHandler's "logout-user")
            mapOf("type" to "tile-nav-right", "data" to mapOf("title" to "Log out", "desc" to "", "label" to "", "icon" to ""), "action" to mapOf("type" to "logout-user")),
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
        )),
    )

    fun orders(s: Subscriber) = listOf(
        section("list", "Orders", s.orders.map { text(it.title, "${it.status} · ${it.date} · ${moneyText(it.amount)}") }
            .ifEmpty { listOf(text("No orders", "")) }),
    )

    fun family(s: Subscriber) = listOf(
        section("list", "Family plan", s.family.map { text(it.name, "+${s.isd_code} ${it.phone_no} · ${amountText(it.data_used)} GB used") }
            .ifEmpty { listOf(text("No family members yet", "")) } + navRow("Add a SIM", "Share your plan", "", "family-plan-add-sims")),
    )

    /** The plans on sale, the current one marked. */
    fun plans(s: Subscriber) = listOf(
        section("list", "Change plan", state.catalogue.plans.map { p ->
            text(p.name + if (p.id == s.plan.id) " (your plan)" else "", moneyText(p.price) + " a month · " +
                p.allowances.joinToString(", ") { a -> if (a.total < 0) "unlimited ${a.name}" else "${amountText(a.total)} ${a.unit} ${a.name}" })
        }),
    )

    fun insurance(s: Subscriber) = listOf(
        section("list", "Insurance", s.insurance.map { text(it.name, (if (it.active) "Active" else "Not active") + " · ${moneyText(it.price)} a month") }),
    )
}
