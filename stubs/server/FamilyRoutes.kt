/*
 * Family plan part of the self-care server stand-in: app.priveria.PriveRiaApi (eligibility for
 * another SIM, the plan and SIM variants, delivery slots, the order of a secondary SIM, the
 * family's usage), answered from and written to the subscriber's family members and orders in ServerState.
 */
package server

import java.time.LocalDate

class FamilyRoutes(private val server: SelfcareServer) {
    private val state get() = server.state

    /** The subscriber of the session, who must own the service instance the app names. */
    private fun owner(call: Call, session: Session?, key: String): Subscriber {
        val s = state.subscriber(session!!.userId)
        val sin = call.str(key) ?: call.str(key, "order")
        if (sin != null && sin != s.service_instance_no) throw ApiError(403, 403002, "This service is not yours")
        return s
    }

    private fun checkRoom(s: Subscriber) {
        if (s.family.size >= MAX_MEMBERS) throw ApiError(400, 400024, "Your family plan already has $MAX_MEMBERS extra SIMs.")
    }

    fun register() = with(server) {
        route("POST", "oms/orders/check_eligibility", wrapped = true) { call, session ->
            val s = owner(call, session, "serviceInstanceNumber")
            checkRoom(s)
            mapOf("eligible" to true, "sims_left" to MAX_MEMBERS - s.family.size)
        }
        // preHookSecondarySimOrder: the delivery slots of the next three days and who receives the SIM.
        route("POST", "oms/secondary_sim/pre_hook_order_data", wrapped = true) { call, session ->
            val s = owner(call, session, "service_instance_number")
            checkRoom(s)
            val slots = (1L..3L).flatMap { day ->
                val date = LocalDate.now().plusDays(day).toString()
                listOf("09:00-13:00", "13:00-18:00").mapIndexed { i, slot ->
                    mapOf("delivery_method" to "courier", "slot_id" to (day * 10 + i).toInt(), "delivery_date" to date,
                        "delivery_slot" to slot, "delivery_slot_fee" to 0, "date_time" to "${date}T${slot.take(5)}")
                }
            }
            mapOf("delivery_slots" to slots, "selected_planid" to s.plan.id,
                "user" to mapOf("name" to s.fullName, "email" to s.email, "phone_number" to s.phone_no, "address" to s.address))
        }
        // createOrder: a secondary SIM joins the family and the order is kept.
        route("POST", "oms/orders/create_order", wrapped = true) { call, session ->
            val s = owner(call, session, "service_instance_number")
            checkRoom(s)
            val count = call.body.getAsJsonObject("order")?.get("sim_count")?.asInt ?: 1
            if (count < 1 || s.family.size + count > MAX_MEMBERS) throw ApiError(400, 400024, "Your family plan has room for ${MAX_MEMBERS - s.family.size} more SIMs.")
            val slot = call.body.getAsJsonObject("order")?.getAsJsonObject("delivery_slot")
            val order = Order(state.nextId("ORD-"), "Family SIM x$count", "Processing", LocalDate.now().toString(), 0.0)
            s.orders.add(0, order)
            repeat(count) { s.family += FamilyMember("New SIM ${s.family.size + 1}", "", 0.0) }
            mapOf("order_ref" to order.id, "service_instance_number" to s.service_instance_no, "status" to order.status,
                "order_details" to mapOf("header" to "Order placed", "description" to "$count SIM card(s) for your family plan.",
                    "delivery_details" to (slot?.let { "${it.get("delivery_date")?.asString} ${it.get("delivery_slot")?.asString}" } ?: "We will send a delivery date.")))
        }
        // getProductVariants (sku twice: the parent's service, then the child's): the plan shared and the extra SIMs left.
        route("GET", "product_variants") { call, session ->
            val s = state.subscriber(session!!.userId)
            val skus = call.exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.startsWith("sku=") }.map { java.net.URLDecoder.decode(it.substring(4), "UTF-8") }
            if (skus.isEmpty()) throw ApiError(400, 400001, "Missing field sku")
            mapOf("code" to 0, "result" to skus.map { sku ->
                if (sku == s.service_instance_no) mapOf("sku" to s.plan.id, "description" to s.plan.name, "available_quantity" to 1, "price" to mapOf("value" to s.plan.price.toInt(), "currency" to "AUD", "prefix" to "$"))
                else mapOf("sku" to "family-sim", "description" to "Family SIM", "available_quantity" to MAX_MEMBERS - s.family.size, "price" to mapOf("value" to 0, "currency" to "AUD", "prefix" to "$"))
            })
        }
        // loadCurrentFamilyUsage: each member's data use.
        route("POST", "1/bss/customer/loadcurrentfamilyusage/details") { call, session ->
            val s = owner(call, session, "serviceInstanceNumber")
            mapOf("members" to s.family.map { mapOf("name" to it.name, "number" to it.phone_no, "data_used_gb" to it.data_used) })
        }
    }

    companion object {
        const val MAX_MEMBERS = 3
    }
}
