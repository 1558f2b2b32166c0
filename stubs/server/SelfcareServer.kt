/*
 * Stand-in for the operator's self-care server, which the app's Retrofit interfaces call and which
 * can't be had here. It answers the endpoints that the app's jobs call from the state it holds
 * (ServerState, read from subscribers.json), on 127.0.0.1 only, over HTTPS when a key store is
 * given (the app always calls https://) and plain HTTP otherwise. Started by build/server.sh.
 */
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** An answer other than success: the HTTP status, and the error body the app's ErrorMapper reads. */
class ApiError(val status: Int, val code: Int, override val message: String) : Exception(message)

/** One request: method, path with its version, locale and prefix segments taken off, query and body. */
class Call(val exchange: HttpExchange, val path: String, val params: Map<String, String>) {
    val method: String = exchange.requestMethod.uppercase()
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val bytes: ByteArray = exchange.requestBody.readBytes()
    val bodyText: String = bytes.toString(Charsets.UTF_8)

    /** A JSON body as it came, or a form body as an object of strings. */
    val body: JsonObject by lazy {
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        when {
            bodyText.isBlank() -> JsonObject()
            type.contains("x-www-form-urlencoded") ->
                JsonObject().also { o -> parseForm(bodyText).forEach { (k, v) -> o.addProperty(k, v) } }
            else -> runCatching { JsonParser.parseString(bodyText) }.getOrNull()
                ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        }
    }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A body field as text: top level, or under one nested object (e.g. "mobile_auth"). */
    fun str(name: String, inObject: String? = null): String? {
        val holder = if (inObject == null) body else body.getAsJsonObject(inObject) ?: return null
        val value = holder.get(name) ?: return null
        return if (value.isJsonNull) null else if (value.isJsonPrimitive) value.asString else value.toString()
    }

    fun need(name: String, inObject: String? = null): String =
        str(name, inObject)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, 400001, "Missing field $name")

    fun param(name: String): String = params[name] ?: throw ApiError(404, 404000, "Not found")

    /** This server's own address as the app reached it, for links back to it. */
    val origin: String get() = (if (exchange is com.sun.net.httpserver.HttpsExchange) "https://" else "http://") + header("Host")

    /** The bytes of one file part of a multipart body, or null. */
    fun part(name: String): ByteArray? {
        val boundary = header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
        val text = String(bytes, Charsets.ISO_8859_1)
        val start = text.split("--$boundary").firstOrNull { it.contains("name=\"$name\"") } ?: return null
        val content = start.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        return content.toByteArray(Charsets.ISO_8859_1)
    }
}

/** A raw answer (an image): its bytes and content type. */
class Raw(val type: String, val bytes: ByteArray)

/**
 * One endpoint. [wrapped] is true for the interface methods marked @ErrorClassified: their answers
 * come as {"success": true, "code": 0, "result": ...}, the others as the bare model.
 * [auth] is true where the call needs a signed-in session (X-AUTH).
 */
class Route(
    val method: String,
    val pattern: String,
    val wrapped: Boolean,
    val auth: Boolean,
    val handler: (Call, Session?) -> Any?,
) {
    private val parts = pattern.split('/')

    /** The path parameters when [path] matches, else null. */
    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val segments = path.split('/')
        if (segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for ((p, s) in parts.zip(segments)) {
            if (p.startsWith("{")) params[p.trim('{', '}')] = URLDecoder.decode(s, "UTF-8")
            else if (p != s) return null
        }
        return params
    }
}

class SelfcareServer(val state: ServerState) {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    val routes = ArrayList<Route>()

    init {
        val account = AccountRoutes(this)
        // Before QuiltRoutes: their quilt pages match its quilt/page/{page} too.
        RewardRoutes(this).register()
        ShopRoutes(this, account).register()
        LoginRoutes(this).register()
        QuiltRoutes(this).register()
        // Before account: its addon_switch matches the account's account-workflows/plan/{actionId} too.
        PlanRoutes(this, account).register()
        account.register()
        BillingRoutes(this).register()
        CardRoutes(this).register()
        CareRoutes(this).register()
        SphereRoutes(this).also { it.register(); SphereOrderRoutes(this, it, account).register() }
        FamilyRoutes(this).register()
        SpeedTestRoutes(this).register()
        BranchRoutes(this).register()
    }

    fun route(method: String, pattern: String, wrapped: Boolean = false, auth: Boolean = true, handler: (Call, Session?) -> Any?) {
        routes += Route(method, pattern, wrapped, auth, handler)
    }

    /** Serves every request from the routes; unknown paths get 404. */
    fun handle(exchange: HttpExchange) {
        val path = normalize(exchange.requestURI.rawPath)
        var wrapped = false
        var raw: Raw? = null
        val (status, body) = try {
            val (route, params) = routes.firstNotNullOfOrNull { r -> r.match(exchange.requestMethod.uppercase(), path)?.let { r to it } }
                ?: throw ApiError(404, 404000, "No endpoint ${exchange.requestMethod} $path")
            wrapped = route.wrapped
            val call = Call(exchange, path, params)
            val session = if (route.auth) state.authenticate(call.header("X-AUTH")) else state.sessionOf(call.header("X-AUTH"))
            val result = synchronized(state) { route.handler(call, session) }
            raw = result as? Raw
            200 to when {
                raw != null -> null
                route.wrapped -> JsonObject().apply {
                    addProperty("success", true)
                    addProperty("code", 0)
                    add("result", gson.toJsonTree(result))
                }
                result == null -> null
                else -> gson.toJsonTree(result)
            }
        } catch (e: ApiError) {
            e.status to errorBody(e)
        } catch (e: Exception) {
            log("error on $path: $e")
            500 to errorBody(ApiError(500, 500000, e.toString()))
        }
        log("${exchange.requestMethod} $path -> $status")
        val bytes = raw?.bytes ?: body?.let { gson.toJson(it) }?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", raw?.type ?: "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    /** The error shape that ErrorMapper.parseHttpError and the @ErrorClassified converter read. */
    private fun errorBody(e: ApiError): JsonElement = JsonObject().apply {
        addProperty("success", false)
        addProperty("code", e.code)
        add("result", JsonObject().apply {
            addProperty("code", e.code)
            addProperty("title", "Request failed")
            addProperty("description", e.message)
            addProperty("message", e.message)
        })
    }

    companion object {
        /**
         * Takes off the segments that the app's interceptors put in front of each relative path:
         * the "/api/v3/user-service" prefix, the version ("v4"), the tenant and language ("au/en")
         * and "mobile". So "/api/v3/user-service/v4/au/en/mobile/users/auth" is "users/auth".
         */
        fun normalize(rawPath: String): String {
            val segments = rawPath.split('/').filter { it.isNotEmpty() }.toMutableList()
            var i = 0
            while (i < segments.size) {
                val s = segments[i]
                val strip = s == "api" || s == "mobile" || s == "user-service" || s.matches(Regex("v\\d+")) ||
                    (s == "au" && segments.getOrNull(i + 1)?.matches(Regex("[a-z]{2,3}")) == true)
                if (!strip) break
                i += if (s == "au") 2 else 1
            }
            return segments.drop(i).joinToString("/")
        }

        fun log(message: String) = println("[selfcare-server] $message")
    }
}

/** A PriceModel as the app's parsers read it ("prefix", "value", "postfix"). */
fun priceOf(v: Double) = mapOf("prefix" to "$", "value" to money(v), "postfix" to "", "discount" to money(0.0))

/** An amount of money as the JSON number sent for it, with two decimals: 25.0 is sent as 25.00 (the app keeps BigDecimal amounts as sent). */
fun money(v: Double): java.math.BigDecimal = v.toBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP)

/** An amount without a needless ".0": 5.0 is "5", 7.5 is "7.50". */
fun amountText(v: Double) = if (v % 1.0 == 0.0) v.toLong().toString() else "%.2f".format(v)

fun moneyText(v: Double) = "$" + "%.2f".format(v)

/** An Action that opens one of the app's deep-link paths (DeeplinkAliases). */
fun deeplinkAction(path: String, title: String = path) =
    mapOf("type" to "deeplink", "data" to mapOf("deeplink" to mapOf("title" to title, "link" to "https://selfcare.app.link/$path")))

fun parseForm(text: String?): Map<String, String> =
    text.orEmpty().split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

/**
 * Starts the server. Settings (system properties): selfcare.server.port (default 8443),
 * selfcare.server.data (default stubs/server/subscribers.json), selfcare.server.keystore and
 * selfcare.server.keystore.password (a PKCS12 key store: HTTPS; none: plain HTTP),
 * selfcare.server.tokenSeconds (lifetime of a session token, default 900).
 * The first argument, when given, is the port.
 */
fun main(args: Array<String>) {
    val port = (args.getOrNull(0) ?: System.getProperty("selfcare.server.port", "8443")).toInt()
    val data = File(System.getProperty("selfcare.server.data", "stubs/server/subscribers.json"))
    val state = ServerState.load(data, System.getProperty("selfcare.server.tokenSeconds", "900").toLong())
    state.sessionsFile = System.getProperty("selfcare.server.sessions")?.let(::File)
    val app = SelfcareServer(state)
    val address = InetSocketAddress("127.0.0.1", port)
    val keystore = System.getProperty("selfcare.server.keystore").orEmpty()
    val server = if (keystore.isEmpty()) HttpServer.create(address, 0) else HttpsServer.create(address, 0).apply {
        val password = System.getProperty("selfcare.server.keystore.password", "changeit").toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(keystore).use { load(it, password) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) })
    }
    server.createContext("/") { app.handle(it) }
    server.executor = Executors.newFixedThreadPool(4)
    server.start()
    SelfcareServer.log("listening on ${if (keystore.isEmpty()) "http" else "https"}://127.0.0.1:$port with ${state.subscribers.size} subscribers from $data")
}
