/*
 * Builds absolute HTTPS URL strings on the configured host and port for a requested path. The path
 * can optionally be followed by the stored user key and by a digest that ties that key to the
 * current session. Configuration and credentials are resolved lazily through Koin the first time
 * they are read.
 */
package network

import app.config.AppConfig
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences
import com.alsabex.api.ezkrypt.CryptoHasher
import com.alsabex.api.ezkrypt.DigestAlgorithm
import logging.AppLogger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.java.KoinJavaComponent.inject

class StandAloneUrlGenerator {

    val settings: Lazy<AppConfig> = inject(
        AppConfig::class.java
    )
    val credentials: Lazy<CredentialsPreferences> = inject(
        CredentialsPreferences::class.java
    )

    fun buildUrl(
        pathSegments: String,
        withUserKey: Boolean,
        withParams: Boolean
    ): String {
        val requestParams: MutableMap<String, String> = HashMap()
        val instanceNumber: String = UserPreferences.getInstance().serviceInstanceNumber.orEmpty()
        requestParams["sin"] = instanceNumber

        var url: HttpUrl? = HttpUrl.Builder()
            .scheme("https")
            .host(
                settings.value.baseUrl!!.replace("https://".toRegex(), "")
                    .replace("http://".toRegex(), "")
                    .replace("/".toRegex(), "")
            )
            .port(AppConfig.port)
            .addPathSegments(pathSegments)
            .build()
            .toString().toHttpUrlOrNull()
        val builder = url?.newBuilder()
        val stringBuilder = StringBuilder()
        AppLogger.tag("ParamStringBuilder")
            .log(stringBuilder.toString())
        val userKey: String? = credentials.value.getString("user_key")

        // With no stored user key, the URL carries only the path, whatever withUserKey and
        // withParams say.
        if (!userKey.isNullOrEmpty()) {
            val session: String = credentials.value.sessionKey
            val md5Digest1 = CryptoHasher.hashToHex(
                "".toByteArray(), DigestAlgorithm.MD5
            )
            // The digest is the MD5 hex of the earlier digest, the user key and the session key
            // joined by semicolons, so it changes whenever the session key changes.
            val md5Digest = CryptoHasher.hashToHex(

                "$md5Digest1;$userKey;$session".toByteArray(),
                DigestAlgorithm.MD5
            )
            // withParams alone adds nothing. withUserKey adds the key, and both flags together add
            // the key and then the digest. For example, path "a" gives ".../a/KEY/DIGEST/", and
            // the trailing slash leaves the URL ending in "/".
            if (withParams && withUserKey) {
                builder?.addPathSegments("$userKey/$md5Digest/")
            } else if (withUserKey) {
                builder?.addPathSegments("$userKey/")
            }
        }

        url = builder?.build() ?: url
        // The full URL carries the user key and its session digest, so only the host and requested path are logged
        AppLogger.tag("StandAloneUrlGenerator").log("${url?.host}/$pathSegments")
        return url.toString()
    }

}
