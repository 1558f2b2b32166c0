/*
 * Sign-in part of the self-care server stand-in: the user-service endpoints of LoginApi (login
 * actions, one-time codes, login, registration, guest users, token refresh, profile, devices,
 * one-time web token, logout), answered from ServerState.
 */
package server

class LoginRoutes(private val server: SelfcareServer) {
    private val state get() = server.state

    fun register() = with(server) {
        // LoginApi.loginAction / loginActionWithCaptcha: the codes this number or email must enter.
        route("POST", "users/login/action", wrapped = true, auth = false) { call, _ ->
            val email = call.str("email")
            val subscriber = if (!email.isNullOrBlank()) {
                state.byEmail(email) ?: throw ApiError(404, 200103, "No account uses this email address.")
            } else {
                state.byNumber(call.str("isdCode"), call.str("nn"))
                    ?: throw ApiError(404, 200103, "This number is not one of our subscribers.")
            }
            val action = when {
                !email.isNullOrBlank() -> "EMAIL_OTP"
                subscriber.registered -> "LOGIN_OTP"
                else -> "REGISTER_OTP"
            }
            mapOf("actions" to listOf(mapOf("action" to action, "metadata" to mapOf("message" to null))), "message" to null)
        }
        // LoginApi.sendOtp (path "auth" or a user id) and submitOtp: makes a code and logs it.
        val sendCode = { call: Call, session: Session? ->
            val email = call.str("email")
            val target = if (!email.isNullOrBlank()) {
                // An email being verified belongs to the signed-in user; a login email to its owner.
                val owner = state.byEmail(email) ?: session?.let { state.subscriber(it.userId) }
                    ?: throw ApiError(404, 200103, "No account uses this email address.")
                email to owner.user_id
            } else {
                val owner = state.byNumber(call.str("isd_code"), call.str("phone_no"))
                    ?: throw ApiError(404, 200103, "This number is not one of our subscribers.")
                "+${owner.isd_code} ${owner.phone_no}" to owner.user_id
            }
            mapOf("auth_id" to state.sendCode(target.first, target.second).authId)
        }
        route("POST", "users/{path}/otp/send", wrapped = true, auth = false) { call, _ ->
            sendCode(call, state.sessionOf(call.header("X-AUTH")))
        }
        route("POST", "otp", wrapped = true, auth = false) { call, _ -> sendCode(call, state.sessionOf(call.header("X-AUTH"))) }
        // LoginApi.validateOtp: checks a code without signing in.
        route("POST", "otp/validate", wrapped = true, auth = false) { call, _ ->
            val code = state.checkCode(call.str("auth_id"), call.str("otp"), consume = false)
            mapOf("auth_id" to code.authId, "otp_code" to code.code)
        }
        // LoginApi.fetchOtpStatus: whether the code of this id has been entered.
        route("GET", "users/auth/otp/{authId}", wrapped = true, auth = false) { call, _ ->
            val code = state.codes[call.param("authId")] ?: throw ApiError(404, 200102, "The code has expired. Please request a new one.")
            mapOf("auth_id" to code.authId, "status" to if (code.verified) "VERIFIED" else "PENDING")
        }
        // LoginApi.login (v3) and authenticateUser (v4): every code of the login actions must be right.
        val login = { call: Call, _: Session? ->
            val codes = listOf("mobile_auth", "email_auth").mapNotNull { key ->
                call.body.getAsJsonObject(key)?.let { state.checkCode(call.str("auth_id", key), call.str("otp_code", key)) }
            }
            val userIds = codes.map { it.userId }
            if (userIds.isEmpty()) throw ApiError(400, 200101, "The code you entered is incorrect.")
            if (userIds.distinct().size != 1) throw ApiError(400, 200104, "The number and the email belong to different accounts.")
            // An email that more than one subscriber holds names no single account: the app asks for another to link.
            if (codes.any { c -> c.target.contains('@') && state.subscribers.count { it.email.equals(c.target, true) } > 1 })
                throw ApiError(400, 200104, "This email belongs to more than one account.")
            val subscriber = state.subscriber(userIds[0]!!)
            if (!subscriber.registered) throw ApiError(400, 200105, "Please register this number first.")
            mapOf("auth_token" to state.startSession(subscriber.user_id, guest = false), "first_login" to false)
        }
        route("POST", "users/login", wrapped = true, auth = false, handler = login)
        route("POST", "users/auth", wrapped = true, auth = false, handler = login)
        // LoginApi.registerUser: the path holds "isd::number"; the code must be the one sent to it.
        route("POST", "users/register/{isd_phone}", wrapped = true, auth = false) { call, _ ->
            val (isd, number) = call.param("isd_phone").split("::").let { it.first() to it.last() }
            val subscriber = state.byNumber(isd, number) ?: throw ApiError(404, 200103, "This number is not one of our subscribers.")
            val code = state.checkCode(call.str("auth_id", "mobile_auth"), call.str("otp_code", "mobile_auth"))
            if (code.userId != subscriber.user_id) throw ApiError(400, 200101, "The code you entered is incorrect.")
            val firstLogin = !subscriber.registered
            subscriber.registered = true
            mapOf("auth_token" to state.startSession(subscriber.user_id, guest = false), "first_login" to firstLogin)
        }
        // LoginApi.createUser: a guest session for this device.
        route("POST", "users", wrapped = true, auth = false) { call, _ ->
            val device = call.str("device_id") ?: state.nextId("device")
            mapOf("auth_token" to state.startSession("guest-$device", guest = true), "first_login" to true)
        }
        // LoginApi.fetchToken: a new token for the session of the one sent, even when that one expired.
        route("GET", "users/token", wrapped = true, auth = false) { call, _ ->
            val session = state.sessionOf(call.header("X-AUTH")) ?: throw ApiError(401, 401002, "Session is no longer valid")
            mapOf("auth_token" to state.issue(session), "first_login" to false)
        }
        // LoginApi.getUserProfile (v4) and getProfileByUserId (v3).
        route("GET", "users", wrapped = true) { _, session -> profile(session!!) }
        route("GET", "users/{userId}/profile", wrapped = true) { call, session ->
            if (call.param("userId") != session!!.userId) throw ApiError(403, 403001, "Not your profile")
            profile(session)
        }
        // LoginApi.verifyEmail: the code sent to the email confirms it.
        route("POST", "users/{userId}/verify/email", wrapped = true) { call, session ->
            val code = state.checkCode(call.str("auth_id"), call.str("otp_code"))
            val subscriber = state.subscriber(session!!.userId)
            if (code.userId != subscriber.user_id || !code.target.contains('@')) throw ApiError(400, 200101, "The code you entered is incorrect.")
            subscriber.email = code.target
            subscriber.email_confirmed = true
            mapOf("email" to subscriber.email, "email_confirmed" to true)
        }
        // LoginApi.updateDevice (v3) and updateDeviceInfo (v4): the device and its push token.
        val device = { call: Call, session: Session? ->
            if (!session!!.guest) {
                val subscriber = state.subscriber(session.userId)
                val id = call.str("device_id") ?: call.params["deviceId"]
                subscriber.devices.removeAll { it.get("device_id")?.asString == id }
                subscriber.devices += call.body.deepCopy().apply { addProperty("device_id", id); remove("uuid") }
            }
            mapOf("updated" to true)
        }
        route("POST", "devices/{deviceId}/update", wrapped = true, handler = device)
        route("PUT", "users/devices", wrapped = true, handler = device)
        // LoginApi.requestOneTimeToken: a single-use token the web pages take in place of the session.
        route("POST", "ott") { _, session ->
            val token = java.util.UUID.randomUUID().toString()
            SelfcareServer.log("one-time web token for ${session!!.userId}: $token")
            mapOf("success" to true, "data" to mapOf("token" to token))
        }
        // LoginApi.logout / logoutSession: the token stops working.
        route("POST", "users/logout", auth = false) { call, _ ->
            state.sessionOf(call.header("X-AUTH"))?.let { state.end(it) }
            null
        }
    }

    /** The UserProfile model: the subscriber's details with its telco_info, or a guest's. */
    fun profile(session: Session): Map<String, Any?> {
        if (session.guest) {
            return mapOf("external_id" to session.userId, "user_type" to "Guest", "telco_user" to false, "email_confirmed" to false)
        }
        val s = state.subscriber(session.userId)
        return mapOf(
            "external_id" to s.user_id, "first_name" to s.first_name, "last_name" to s.last_name,
            "email" to s.email, "phone_no" to s.phone_no, "image_url" to s.photo.ifEmpty { null }, "nick_name" to s.first_name,
            "isd_code" to s.isd_code, "user_type" to s.user_type, "source" to "app",
            "telco_info" to mapOf(
                "service_instance_no" to s.service_instance_no, "service_account_email" to s.email,
                "customer_name" to s.fullName, "isd_code" to s.isd_code, "phone_no" to s.phone_no, "status" to s.status,
                "circles_info" to mapOf(
                    "billing_account_number" to s.billing_account_number, "billing_cycle_name" to "monthly",
                    "customer_account" to s.billing_account_number, "customer_ported" to false,
                    "customer_ported_status" to "", "order_reference_number" to (s.orders.firstOrNull()?.id ?: ""),
                    "referral_code" to s.referral_code,
                ),
            ),
            "email_confirmed" to s.email_confirmed, "phone_confirmed" to true,
            "devices" to s.devices, "telco_user" to true,
        )
    }
}
