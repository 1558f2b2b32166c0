/*
 * State of the self-care server stand-in (see SelfcareServer): the subscribers read from
 * subscribers.json and changed by the calls, the one-time codes it makes (printed to its log in
 * place of the SMS or email), and the signed-in sessions with their tokens.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** One allowance of the plan: what it gives and how much of it is used. total < 0 is unlimited. */
class Allowance(
    var kind: String = "data",
    var name: String = "",
    var unit: String = "GB",
    var total: Double = 0.0,
    var used: Double = 0.0,
)

class Plan(
    var id: String = "",
    var name: String = "",
    var price: Double = 0.0,
    var renewal_date: String = "",
    var allowances: MutableList<Allowance> = ArrayList(),
)

/** A product of the catalogue: a boost, add-on or top-up, and what buying it adds. */
class Product(
    var id: String = "",
    var name: String = "",
    var kind: String = "boost",
    var allowance: String = "data",
    var amount: Double = 0.0,
    var price: Double = 0.0,
    var recurring: Boolean = false,
    /** The partner that sells a shop voucher (its owner code). */
    var owner: String = "",
)

class Bill(
    var id: String = "",
    var label: String = "",
    var date: String = "",
    var start_date: String = "",
    var end_date: String = "",
    var amount: Double = 0.0,
    var paid: Double = 0.0,
)

class Payment(var id: String = "", var bill_id: String = "", var amount: Double = 0.0, var date: String = "", var method: String = "card")

class Card(var brand: String = "", var last4: String = "", var expiry: String = "")

/** An inbox entry; [type] is the push mime type ("text", "boost_added", ...), [date] epoch milliseconds. */
class Notification(var id: String = "", var title: String = "", var message: String = "", var date: String = "", var read: Boolean = false, var deeplink: String = "", var type: String = "text")

class Ticket(var id: String = "", var subject: String = "", var description: String = "", var status: String = "open", var date: String = "",
    var attachments: List<String> = emptyList())

class Order(var id: String = "", var title: String = "", var status: String = "", var date: String = "", var amount: Double = 0.0)

class Bonus(var id: String = "", var title: String = "", var allowance: String = "data", var amount: Double = 0.0, var used: Boolean = false)

/** A number moving in from another carrier: the number, the carrier it leaves and the steps done ("requested", "approved", "done"). */
class PortIn(var number: String = "", var from: String = "", var status: String = "requested")

class FamilyMember(var name: String = "", var phone_no: String = "", var data_used: Double = 0.0)

class Insurance(var id: String = "", var name: String = "", var price: Double = 0.0, var active: Boolean = false)

class WalletTransaction(var id: String = "", var merchant: String = "", var amount: Double = 0.0, var currency: String = "AUD", var date: String = "", var type: String = "purchase")

class Wallet(
    var active: Boolean = false,
    var balance: Double = 0.0,
    var currency: String = "AUD",
    var card_last4: String = "",
    var card_expiry: String = "",
    /** The name that the card order gave for the card (its user's preferred_name); the subscriber's full name until one is given. */
    var name_on_card: String = "",
    var card_locked: Boolean = false,
    var physical_card_active: Boolean = false,
    var pin_set: Boolean = false,
    var pin_hash: String = "",
    /** The card PIN as the app sends it: a PIN block (hex) encrypted under the operator's key, which this stand-in doesn't hold. */
    var card_pin_block: String = "",
    /** The wallet PIN as the app sends it (its hash of user id and PIN), handed back in the preference so the app can check an entered PIN. */
    var security_code: String? = null,
    var country: String = "AU",
    var transactions: MutableList<WalletTransaction> = ArrayList(),
    /** Card and travel-pass orders (status pending, success or failed; date an ISO instant), and an open checkout. */
    var orders: MutableList<Order> = ArrayList(),
    var cart: String = "",
    /** The travel pass: its status key, the start (epoch ms) and the roaming data left of its allowance (GB). */
    var passport: String = "",
    var passport_start: Long = 0,
    var passport_data: Double = 0.0,
)

/** The settings a subscriber changes from the app. */
class Settings(
    var roaming: Boolean = false,
    var roaming_cap: Double = 0.0,
    /** The roaming spend that sends an alert (settings option roaming_cap_notification_amount). */
    var roaming_alert: Double = 25.0,
    var credit_cap: Double = 0.0,
    var auto_boost: Boolean = false,
    var directory_listing: Boolean = false,
    var marketing: Boolean = false,
    var auto_debit: Boolean = false,
    var voicemail: Boolean = true,
    /** Apps and games paid for on the bill. */
    var carrier_billing: Boolean = false,
)

class Subscriber(
    var user_id: String = "",
    var isd_code: String = "61",
    var phone_no: String = "",
    var first_name: String = "",
    var last_name: String = "",
    var email: String = "",
    var email_confirmed: Boolean = false,
    var registered: Boolean = false,
    var user_type: String = "CirclesOne",
    var status: String = "Active",
    var service_instance_no: String = "",
    var billing_account_number: String = "",
    var referral_code: String = "",
    var referred_codes: MutableList<String> = ArrayList(),
    var plan: Plan = Plan(),
    var addons: MutableList<Product> = ArrayList(),
    var bills: MutableList<Bill> = ArrayList(),
    var payments: MutableList<Payment> = ArrayList(),
    /** Roaming charges not yet paid, held against the roaming cap (settings roaming_cap); once they reach it they are due. */
    var roaming_charges: Double = 0.0,
    var card: Card? = null,
    var settings: Settings = Settings(),
    var notifications: MutableList<Notification> = ArrayList(),
    var bonuses: MutableList<Bonus> = ArrayList(),
    var points: Int = 0,
    var tickets: MutableList<Ticket> = ArrayList(),
    var orders: MutableList<Order> = ArrayList(),
    var family: MutableList<FamilyMember> = ArrayList(),
    var insurance: MutableList<Insurance> = ArrayList(),
    var wallet: Wallet = Wallet(),
    /** The address on the account (sphere order form's user): at least its country and state; a card order's delivery address replaces it. */
    var address: JsonObject? = null,
    var devices: MutableList<JsonObject> = ArrayList(),
    /** Poll id to the choice voted for; survey id to its last action ("sent": offered, not yet acted on); loyalty challenges claimed. */
    var votes: MutableMap<String, String> = HashMap(),
    var surveys: MutableMap<String, String> = HashMap(),
    var claimed: MutableList<String> = ArrayList(),
    /** Numbers invited by SMS, partner subscriptions taken, the termination date (epoch ms, 0: none). */
    var invited: MutableList<String> = ArrayList(),
    var partners: MutableList<String> = ArrayList(),
    var terminate_at: Long = 0,
    /** The profile photo's id (app_picture), served at profile/image/get/{id}; empty: none. */
    var photo: String = "",
    /** Date of birth (yyyy-MM-dd) and the ID digits the app checks before sensitive actions. */
    var dob: String = "",
    var id_digits: String = "",
    /** Promotion events opted in to. */
    var optins: MutableList<String> = ArrayList(),
    /** The payment gateway that takes this subscriber's card: "stripe" (the app's card form) or "wirecard" (the web form). */
    var card_gateway: String = "wirecard",
    /** A number transfer in progress (help hub's port-in row, quilt page port-in-status); null: none. */
    var port_in: PortIn? = null,
) {
    val fullName get() = "$first_name $last_name".trim()

    /** What is still owed on the bills. */
    val balanceDue get() = bills.sumOf { (it.amount - it.paid).coerceAtLeast(0.0) }
}

/** A poll with its choices (id to title). */
class PollDef(var id: String = "", var title: String = "", var type: String = "grid", var closes: String = "", var choices: MutableMap<String, String> = LinkedHashMap())

/** A loyalty quest: [measure] names the count of the subscriber's state that must reach [target]; a SPIN reward draws one of [benefits]. */
class Challenge(var id: String = "", var title: String = "", var description: String = "", var measure: String = "", var target: Int = 1, var reward: String = "DIRECT", var benefits: MutableList<Bonus> = ArrayList())

/** A country: call, SMS and data rates, whether roaming is offered there, its currency's rate to the wallet's, and its calling code. */
class Country(var iso: String = "", var name: String = "", var currency: String = "", var call: Double = 0.0, var sms: Double = 0.0, var data: Double = 0.0, var roaming: Boolean = true, var rate: Double = 1.0, var prefix: Int = 0)

/** A promotion event that subscribers opt in to, until it [ends]. */
class PromoEvent(var id: String = "", var title: String = "", var description: String = "", var ends: String = "")

/** What is on sale: boosts and add-ons, and the plans a subscriber may switch to. */
class Catalogue(
    var products: MutableList<Product> = ArrayList(),
    var plans: MutableList<Plan> = ArrayList(),
    var polls: MutableList<PollDef> = ArrayList(),
    var challenges: MutableList<Challenge> = ArrayList(),
    var countries: MutableList<Country> = ArrayList(),
    var events: MutableList<PromoEvent> = ArrayList(),
    /** Survey definitions by id, in the app's SurveyData shape. */
    var surveys: MutableMap<String, JsonObject> = HashMap(),
    /** The newest app version and the oldest one still served (the settings options the app compares with its own). */
    var latest_app_version_android: String = "7.11.0-AU",
    var minimum_supported_app_version_android: String = "0.0.0",
)

class DataFile(var subscribers: MutableList<Subscriber> = ArrayList(), var catalogue: Catalogue = Catalogue())

/** A code sent in place of an SMS or email: whom it is for, and whether it is spent. */
class OneTimeCode(val authId: String, val code: String, val userId: String?, val target: String, val expiresAt: Long, var attempts: Int = 0, var verified: Boolean = false, var spent: Boolean = false)

/** A signed-in device: its current token and the subscriber, or a guest. */
class Session(val id: String, val userId: String, val guest: Boolean) {
    var token: String = ""
    var expiresAt: Long = 0
    var ended = false
}

class ServerState(val subscribers: MutableList<Subscriber>, val catalogue: Catalogue, private val tokenSeconds: Long) {
    val codes = HashMap<String, OneTimeCode>()
    private val sessions = HashMap<String, Session>()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private var counter = 0

    fun nextId(prefix: String) = "$prefix${System.currentTimeMillis() % 100000}${++counter}"

    /** The subscriber signed in as [userId]; a guest session has none and is asked to log in. */
    fun subscriber(userId: String): Subscriber {
        if (userId.startsWith("guest-")) throw ApiError(400, 400023, "Please log in to use this.")
        return subscribers.firstOrNull { it.user_id == userId } ?: throw ApiError(404, 404001, "Unknown user")
    }

    /** The subscriber with this number: national digits, with or without a leading 0 or the ISD code. */
    fun byNumber(isd: String?, number: String?): Subscriber? {
        val digits = number.orEmpty().filter { it.isDigit() }.trimStart('0')
        if (digits.isEmpty()) return null
        return subscribers.firstOrNull { s ->
            (isd.isNullOrEmpty() || isd.trimStart('+') == s.isd_code) && (digits == s.phone_no || digits == s.isd_code + s.phone_no)
        }
    }

    fun byEmail(email: String?): Subscriber? =
        email?.takeIf { it.isNotBlank() }?.let { e -> subscribers.firstOrNull { it.email.equals(e.trim(), true) } }

    /** Makes a six-digit code for [target], prints it to the log in place of sending it, and returns its id. */
    fun sendCode(target: String, userId: String?): OneTimeCode {
        val code = OneTimeCode(UUID.randomUUID().toString(), "%06d".format(random.nextInt(1_000_000)), userId, target, now() + 300_000)
        codes[code.authId] = code
        SelfcareServer.log("one-time code for $target: ${code.code} (auth_id ${code.authId})")
        return code
    }

    /**
     * Checks the code entered for [authId]. A wrong code counts an attempt; after five, or once it
     * has expired, the code is void and a new one must be sent. A code that signs in or confirms
     * is spent ([consume]); one only validated stays, marked verified, for the change it allows.
     */
    fun checkCode(authId: String?, entered: String?, consume: Boolean = true): OneTimeCode {
        val code = codes[authId.orEmpty()] ?: throw ApiError(400, 200102, "The code has expired. Please request a new one.")
        if (code.spent || code.expiresAt < now() || code.attempts >= 5) {
            codes.remove(code.authId)
            throw ApiError(400, 200102, "The code has expired. Please request a new one.")
        }
        if (code.code != entered?.trim()) {
            code.attempts++
            throw ApiError(400, 200101, "The code you entered is incorrect.")
        }
        code.verified = true
        if (consume) code.spent = true
        return code
    }

    /** Where the open sessions are kept, so that a signed-in device stays signed in when the server starts again. */
    var sessionsFile: File? = null
        set(value) {
            field = value
            value?.takeIf { it.isFile }?.let { f -> Gson().fromJson(f.readText(), Array<Session>::class.java)?.forEach { sessions[it.token] = it } }
        }

    private fun saveSessions() {
        sessionsFile?.writeText(Gson().toJson(sessions.values))
    }

    /** Opens a session and returns its first token. */
    fun startSession(userId: String, guest: Boolean): String {
        val session = Session(UUID.randomUUID().toString(), userId, guest)
        return issue(session)
    }

    /** Gives the session a new token; the one it had stops working. */
    fun issue(session: Session): String {
        sessions.remove(session.token)
        session.expiresAt = now() + tokenSeconds * 1000
        session.token = jwt(session)
        sessions[session.token] = session
        saveSessions()
        return session.token
    }

    /** The live session whose current token this is, whatever its expiry; null for anything else. */
    fun sessionOf(token: String?): Session? = token?.let { sessions[it] }?.takeIf { !it.ended }

    /** The session of a call that needs one: 401 when the token is missing, unknown, ended or expired. */
    fun authenticate(token: String?): Session {
        if (token.isNullOrBlank()) throw ApiError(401, 401001, "Not signed in")
        val session = sessionOf(token) ?: throw ApiError(401, 401002, "Session is no longer valid")
        if (session.expiresAt < now()) throw ApiError(401, 401003, "Token expired")
        return session
    }

    fun end(session: Session) {
        session.ended = true
        sessions.remove(session.token)
        saveSessions()
    }

    /**
     * A JWT as the app reads it (Token.JWTTypeAdapter, TokenRefreshInterceptor): issuer
     * "example-issuer", "user_id", and "expiry_time" as a string of epoch seconds; signed with
     * HS256 under a key made at start.
     */
    private fun jwt(session: Session): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = JsonObject().apply {
            addProperty("iss", "example-issuer")
            addProperty("user_id", session.userId)
            addProperty("session_id", session.id)
            addProperty("user_type", if (session.guest) "Guest" else subscribers.firstOrNull { it.user_id == session.userId }?.user_type)
            addProperty("iat", now() / 1000)
            addProperty("jti", UUID.randomUUID().toString())
            addProperty("expiry_time", (session.expiresAt / 1000).toString())
        }
        val payload = enc.encodeToString(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$header.$payload.${enc.encodeToString(mac.doFinal("$header.$payload".toByteArray()))}"
    }

    companion object {
        fun now() = System.currentTimeMillis()

        fun load(file: File, tokenSeconds: Long): ServerState {
            val data = Gson().fromJson(file.readText(), DataFile::class.java)
            return ServerState(data.subscribers, data.catalogue, tokenSeconds)
        }
    }
}
