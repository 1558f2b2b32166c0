/*
 * Fills the app's configuration when an instance is built: init derives a key from a fixed string,
 * then runs one StringDecoder call chain per value and stores the results in instance fields and
 * in companion fields shared by every instance. Every chain after obsKey has the same arguments,
 * so nothing but its place in the sequence ties a value to its field; keep the order when editing.
 * setBaseUrl later picks the active API base and may change the shared port. toString turns part
 * of the values into JSON.
 */
package app.config

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import java.util.HashMap

import app.network3.StringDecoder
import logging.AppLogger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Instrumented
class AppConfig {

    /**
     * Null until setBaseUrl runs; the subdomain and parsed-URL branches always produce a trailing
     * slash.
     */
    @JvmField
    var baseUrl: String? = null

    /**
     * Assigned first in init and sent to the debug log straight away.
     */
    @JvmField
    val configId: String

    /**
     * Fallback API base, used by setBaseUrl when neither a subdomain nor a base URL is given.
     */
    @JvmField
    val prodUri: String

    @JvmField
    val prprodUri: String

    @JvmField
    val uatUri: String

    @JvmField
    val devUri: String

    @JvmField
    val newRelicKey: String

    @JvmField
    val newRelicXLicenseKey: String

    @JvmField
    val newRelicUrl: String

    @JvmField
    val zenAcctUri: String

    @JvmField
    val zenHelpUri: String

    @JvmField
    val zenBaseUri: String

    /**
     * Help-centre new-request page under zenAcctUri, built in init instead of decoded.
     */
    @JvmField
    val zenReqUrl: String

    @JvmField
    val webUri: String

    @JvmField
    val zenAppKey: String

    /**
     * Holds the zenBaseUri value; AppUrlProvider returns it as the message URL.
     */
    @JvmField
    val supportUri: String

    /**
     * Holds the zenAppKey value; PushRegistration returns it as the chat app key.
     */
    @JvmField
    val appKey: String

    @JvmField
    val pushGroupKey: String

    @JvmField
    val btBrdKey: String

    @JvmField
    val defaultVersionName: String = "7.11.0-AU"

    // No clickstream host is given: "invalid" is the value the app treats as unusable.
    @JvmField
    val clickstreamUrl: String = "invalid"

    // The speed test downloads from the host of the base URL that the server setting gives.
    val speedTestHost: String
        get() = java.net.URI(baseUrl ?: prodUri).host.orEmpty()

    init {
        // Key from which every other configuration value is decoded
        val obsKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey("com.example.selfcare.au")))
        // obsKey must already exist here, because each later chain derives its key from obsKey
        // rather than from the fixed string.
        configId = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        AppLogger.debug(configId)
        // sharedKey, clientId, clientSecret and salt are companion fields, so building a second
        // AppConfig reassigns them for all readers.
        sharedKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        clientId = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        clientSecret = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        salt = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        // If the decoded text is not an integer, the companion value (6443 by default) is kept;
        // otherwise it is replaced for the whole class.
        version = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey))).toIntOrNull() ?: version
        prodUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        prprodUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        uatUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        devUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        newRelicKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        newRelicXLicenseKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        newRelicUrl = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        zenAcctUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        zenHelpUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        zenBaseUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        // Must stay after the zenAcctUri line, since Kotlin rejects reading a val before init
        // assigns it; an account URI X gives X/hc/en-us/requests/new.
        zenReqUrl = "$zenAcctUri/hc/en-us/requests/new"
        webUri = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        zenAppKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        // These copies read values assigned just above, so they must follow the zenBaseUri and
        // zenAppKey lines.
        supportUri = zenBaseUri
        appKey = zenAppKey
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        pushGroupKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        btBrdKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        txBrdKey = StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
        StringDecoder.decode(StringDecoder.decrypt("", StringDecoder.deriveKey(obsKey)))
    }

    /**
     * A non-empty subdomain wins even when baseUrl is also set, and that branch and the prodUri
     * branch leave port as it was. A parsed URL loses its path and sets port from OkHttp, which
     * reports the scheme default when none is written: an https URL with no port gives 443, one
     * ending in :8443 gives 8443. An unparsable non-empty baseUrl is stored as given.
     */
    fun setBaseUrl(subdomain: String?, baseUrl: String?) {
        // A subdomain takes precedence, then an explicit base URL, then the production URI
        this.baseUrl = if (subdomain?.isNotEmpty() == true) {
            "https://" + subdomain + ".selfcare.example/"
        } else if (baseUrl?.isNotEmpty() == true) {
            // A setting such as https://127.0.0.1:8443/ carries the API port beside the host
            baseUrl.toHttpUrlOrNull()?.let { port = it.port; "${it.scheme}://${it.host}/" } ?: baseUrl
        } else {
            prodUri
        }
    }

    /**
     * A HashMap gives no fixed key order, so the JSON field order may differ between runs.
     */
    override fun toString(): String {
        val mapping: MutableMap<String, String> = HashMap()
        mapping[""] = configId
        mapping["prodUri"] = prodUri
        mapping["prprodUri"] = prprodUri
        mapping[""] = uatUri
        mapping["newRelicKey"] = newRelicKey
        mapping["newRelicXLicenseKey"] = newRelicXLicenseKey
        mapping[""] = newRelicUrl
        mapping["zenAcctUri"] = zenAcctUri
        mapping[""] = zenHelpUri
        mapping[""] = zenBaseUri
        mapping["zenReqUrl"] = zenReqUrl
        mapping[""] = webUri
        mapping[""] = zenAppKey
        // GsonInstrumentation.toJson goes through the instrumentation agent and returns the same
        // JSON the plain Gson instance would.
        return GsonInstrumentation.toJson(Gson(), mapping)
    }

    companion object {
        /**
         * Build number shared by all instances; init may replace it.
         */
        @JvmField
        var version: Int = 6443

        @JvmField
        val statusNames = arrayOf(
            "Active",
            "Grace",
            "Suspended",
            "Inactive"
        )

        /**
         * Companion string fields start empty and stay so until an AppConfig is built, so anything
         * read before that sees the empty string.
         */
        @JvmField
        var sharedKey: String = ""

        @JvmField
        var clientSecret: String = ""

        @JvmField
        var salt: String = ""

        @JvmField
        var clientId: String = ""

        @JvmField
        var txBrdKey: String = ""

        /**
         * Not assigned anywhere in this class; it keeps its empty default unless other code sets
         * it.
         */
        @JvmField
        var gcmSenderId: String = ""

        @JvmField
        var recaptchaSiteKey: String = ""

        /** Port of the API host; the server setting's URL may carry another (setBaseUrl). */
        @JvmField
        var port: Int = 443

        @JvmField
        var basicAuthUser: String = ""

        @JvmField
        var basicAuthPassword: String = ""

        /** Path of the web shop's pages under its host (SIM activation builds on it). */
        @JvmField
        var pathPrefix: String = ""

        /** Path of the web shop's SIM page, which takes a scanned ICCID. */
        @JvmField
        var URL_WEBCSR_SMS: String = ""
    }
}
