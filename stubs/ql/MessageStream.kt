// Stand-ins for the parts of Firebase In-App Messaging's message stream (not served by any registry here)
// that the app's copy of the stream (QuiltRefreshAdapter) builds on, under the obfuscated names it uses.
// Local work is done for real (the in-memory campaign cache, the impression store, matching campaigns to
// a trigger); the campaign service is not rebuilt: once the installation is known it answers no campaigns.
package ql

import android.util.Log
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.Callable

internal const val TAG = "FIAM.Headless"

/** The stream's schedulers: a the one the installation lookup is delivered on. */
class InAppSchedulers(@JvmField val a: Scheduler?)

/** Campaign ids already shown, kept in memory; a() reads them all. */
class ImpressionStorageClient {
    private var impressions: mm.b_2? = null

    fun a(): Maybe<mm.b_2> = Maybe.fromCallable { impressions }

    /** Records that campaignId was shown. */
    fun b(campaignId: String) {
        impressions = mm.b_2((impressions?.a().orEmpty()) + campaignId)
    }

    fun isImpressed(campaignId: String): Boolean = impressions?.a().orEmpty().contains(campaignId)
}

/** The installation id and its auth token, from Firebase Installations. */
class InstallationsClient(private val installations: FirebaseInstallationsApi) {
    fun getId() = installations.id

    fun a() = installations.getToken(false)
}

/** Reads the cache's in-memory response (none: the Maybe completes empty). */
class e(private val cache: h_2) : Callable<mm.e?> {
    override fun call(): mm.e? = cache.d
}

/** Reads the cache's file, if any, through parser. */
class u0_2(private val storage: v0_2, private val parser: mm.e.Parser) : Callable<mm.e?> {
    override fun call(): mm.e? =
        File(storage.a.filesDir, storage.b).takeIf { it.exists() }?.readBytes()?.let { parser.a(it) }
}

/** On a cache read error, drops the in-memory response. */
class f_2(private val kind: Int, private val cache: h_2) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        cache.d = null
    }
}

/** Logs a cache read error. */
class j0_2(private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.w(TAG, "Cache read error: " + error.message)
    }
}

/** Keeps a fetched response in the campaign cache. */
class k0_2(private val manager: n0_2, private val kind: Int) : Consumer<mm.e> {
    override fun accept(response: mm.e) {
        manager.c.d = response
    }
}

/** Passes a campaign on unless it was already shown (test campaigns always pass). */
class r_2(private val kind: Int, private val manager: n0_2) :
    Function<CampaignProto.ThickContent, MaybeSource<CampaignProto.ThickContent>> {
    override fun apply(content: CampaignProto.ThickContent): MaybeSource<CampaignProto.ThickContent> {
        val id = if (content.C() == CampaignProto.ThickContent.PayloadCase.VANILLA_PAYLOAD) content.F().A() else content.A().A()
        return if (content.B() || !manager.g.isImpressed(id)) Maybe.just(content) else Maybe.empty()
    }
}

/**
 * Picks the first of response's campaigns that trigger names (a built-in trigger or an analytics event)
 * and that the three filters pass.
 */
class l0_2(
    private val manager: n0_2,
    private val trigger: String,
    private val notImpressed: Function<CampaignProto.ThickContent, MaybeSource<CampaignProto.ThickContent>>,
    private val rateLimited: Function<CampaignProto.ThickContent, MaybeSource<CampaignProto.ThickContent>>,
    private val displayable: Function<CampaignProto.ThickContent, MaybeSource<CampaignProto.ThickContent>>,
) : Function<Any?, MaybeSource<CampaignProto.ThickContent>> {
    override fun apply(response: Any?): MaybeSource<CampaignProto.ThickContent> =
        Flowable.fromIterable((response as mm.e).B())
            .filter { content -> content.E().any { it.z().name == trigger || it.y().z() == trigger } }
            .concatMapMaybe(notImpressed).concatMapMaybe(rateLimited).concatMapMaybe(displayable)
            .firstElement()
}

/** Fetches the campaigns once the installation id and token arrive; the service answers none. */
class m0_2(private val manager: n0_2, private val installation: Maybe<*>) : Function<Any?, MaybeSource<mm.e>> {
    override fun apply(impressions: Any?): MaybeSource<mm.e> = installation.map { mm.e(emptyList()) }
}
