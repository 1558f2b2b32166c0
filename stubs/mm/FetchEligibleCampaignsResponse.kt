// Stand-in for Firebase In-App Messaging's fetch response (not served by any registry here), under
// the obfuscated name mm.e the app uses: B() lists the fetched campaigns.
package mm

import com.google.internal.firebase.inappmessaging.v1.CampaignProto

class e(private val messages: List<CampaignProto.ThickContent>) {
    fun B(): List<CampaignProto.ThickContent> = messages

    /** Reads a stored response. The stand-in service's responses list no campaigns, so none is kept. */
    fun interface Parser {
        fun a(bytes: ByteArray): e
    }

    companion object {
        /** The parser of stored responses. */
        @JvmStatic
        fun D(): Parser = Parser { e(emptyList()) }
    }
}
