/*
 * Stand-in for Branch's link service, which can't be reached here: the calls that the app makes through
 * Branch's SDK (the splash's initSession, as an install or an open; setIdentity; logout), at the path
 * prefix "branch/" that the run's and the tests' host hand to Branch.setAPIUrl. Each answer comes from the
 * request: a session for the device that asked and, where the request names the app link the app was
 * opened with, that link's data as the app reads it (DeeplinkParser.parseDeeplink; DeeplinkManager routes
 * on `path`, with its query, and reads the query's keys).
 */
package server

import com.google.gson.JsonObject
import java.net.URI
import java.net.URLDecoder
import java.util.UUID

class BranchRoutes(private val server: SelfcareServer) {
    /** The bundle token of each identity that a device named, so that one user keeps one token. */
    private val identities = HashMap<String, String>()

    fun register() = with(server) {
        route("POST", "branch/v1/install", auth = false) { call, _ -> session(call) }
        route("POST", "branch/v1/open", auth = false) { call, _ -> session(call) }
        route("POST", "branch/v1/profile", auth = false) { call, _ ->
            val bundle = identities.getOrPut(call.need("identity")) { token() }
            JsonObject().apply { addProperty("randomized_bundle_token", bundle); addProperty("link", userLink(call, bundle)) }
        }
        route("POST", "branch/v1/logout", auth = false) { call, _ ->
            val bundle = token()
            JsonObject().apply {
                addProperty("session_id", token())
                addProperty("randomized_bundle_token", bundle)
                addProperty("link", userLink(call, bundle))
            }
        }
    }

    /** A new session for the device that asked (its tokens kept, or made at its first call), with the opening link's data. */
    private fun session(call: Call): JsonObject {
        val bundle = call.str("randomized_bundle_token") ?: token()
        return JsonObject().apply {
            addProperty("session_id", token())
            addProperty("randomized_device_token", call.str("randomized_device_token") ?: token())
            addProperty("randomized_bundle_token", bundle)
            addProperty("link", userLink(call, bundle))
            addProperty("data", linkData(call.str("android_app_link_url")).toString())
        }
    }

    /** A link's data: the link, and its path with its query, each of the query's keys beside it. */
    private fun linkData(link: String?): JsonObject = JsonObject().apply {
        addProperty("+clicked_branch_link", link != null)
        if (link == null) return@apply
        val uri = URI(link)
        addProperty("~referring_link", link)
        addProperty("path", uri.rawPath.orEmpty().removePrefix("/") + (uri.rawQuery?.let { "?$it" } ?: ""))
        uri.rawQuery?.split('&')?.filter { '=' in it }?.forEach {
            addProperty(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('='), "UTF-8"))
        }
    }

    private fun userLink(call: Call, bundle: String) = "${call.origin}/branch/a/$bundle"

    private fun token() = UUID.randomUUID().toString().replace("-", "").take(18)
}
