/*
 * Either casts a wrapped function's result or, for the repository kind, assembles a Flowable that
 * picks cached or freshly fetched data and then runs the metadata step. The cache side tries one
 * cached source, then a second, keeps a value only if a predicate on the cache passes, and turns
 * errors into empty. The fetch side runs a call from repo.g and combines two installation values
 * into a stats step. The test-device flags fix which side leads, and nothing runs until the
 * Flowable is subscribed.
 */
package com.alsabex.quilt.repo

import androidx.compose.animation.core.AnalyticsHelpers
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.alsabex.selfcare.dashboard.telco.viewmodel.HolderConsumer
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.ui.fragment.EmptyStateFragment
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCreate
import io.reactivex.internal.operators.maybe.MaybeFlatten
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty
import io.reactivex.internal.operators.maybe.MaybeToFlowable
import io.reactivex.internal.operators.maybe.MaybeZipArray
import app.account.parse.TopUpListResponse
import ql.j0_2
import ql.k0_2
import ql.l0_2
import ql.m0_2
import ql.n0_2
import ql.r_2
import ql.u0_2
import app.profile.render.RenderDelegate
import io.reactivex.internal.fuseable.FuseToFlowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Kinds 0 to 8 wrap a function whose result type is selected by [kind]; any other kind
 * builds the message stream of the repository held in [target].
 */
class QuiltRefreshAdapter(
    val kind: Int,
    val target: Any,
) : Function<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? = when (kind) {
        // Kinds 0 to 8 require target to be a function. A result of the wrong type throws, and
        // null passes.
        0 -> (target as (Any?) -> Any?).invoke(input) as QuiltResponseV2?
        1 -> (target as (Any?) -> Any?).invoke(input) as TopUpListResponse?
        2 -> (target as (Any?) -> Any?).invoke(input) as List<*>?
        3 -> (target as (Any?) -> Any?).invoke(input) as SingleSource<*>?
        4 -> (target as (Any?) -> Any?).invoke(input) as BillItem?
        5 -> (target as (Any?) -> Any?).invoke(input) as Iterable<*>?
        6 -> (target as (Any?) -> Any?).invoke(input) as ObservableSource<*>?
        7 -> (target as (Any?) -> Any?).invoke(input) as Boolean?
        8 -> (target as (Any?) -> Any?).invoke(input) as ObservableSource<*>?
        else -> {
            val repo = target as n0_2
            val trigger = input as String
            val cacheSource = repo.c
            val nullableCache = ql.e(cacheSource)
            // A null from the callable makes this Maybe complete empty, which lets the switch
            // below try the second cache source.
            val hasNullableCache = io.reactivex.internal.operators.maybe.MaybeFromCallable(nullableCache)

            val parser = mm.e.D()
            val basicEnvelopeCache = u0_2(cacheSource.a, parser)
            val hasBasicEnvelopeCache = io.reactivex.internal.operators.maybe.MaybeFromCallable(basicEnvelopeCache)
            // MaybePeek takes the source, then its subscribe, success, error, complete,
            // after-terminate and dispose handlers. Here the consumer is in the success slot, so
            // it sees only values from the second cache source.
            val basicEnvelopeSync = io.reactivex.internal.operators.maybe.MaybePeek(
                hasBasicEnvelopeCache,
                Functions.emptyConsumer(),
                HolderConsumer(17, cacheSource),
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
            )

            val shouldRefreshCache = MaybeSwitchIfEmpty(hasNullableCache, basicEnvelopeSync)
            val shouldRefreshWithJitter = b2.e(cacheSource)

            // A cached value that fails the predicate is dropped, so the chain completes empty
            // and, unless the fetch is forced, the fetch path runs.
            val resolveRefreshDecision = io.reactivex.internal.operators.maybe.MaybeFilter(
                shouldRefreshCache,
                shouldRefreshWithJitter,
            )
            // This handler is in the error slot, so it runs only when a lookup or the predicate
            // throws.
            val beginRefreshIfNeeded = io.reactivex.internal.operators.maybe.MaybePeek(
                resolveRefreshDecision,
                Functions.emptyConsumer(),
                Functions.emptyConsumer(),
                ql.f_2(0, cacheSource),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
            )

            val fallbackToRefreshResult = io.reactivex.internal.operators.maybe.MaybePeek(
                beginRefreshIfNeeded,
                Functions.emptyConsumer(),
                b.a_2(),
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
            )

            // Errors from any cache step become empty, so a broken cache falls through to the
            // fetch path instead of failing the stream.
            val markEmptyAsEmpty = io.reactivex.internal.operators.maybe.MaybePeek(
                fallbackToRefreshResult,
                Functions.emptyConsumer(),
                Functions.emptyConsumer(),
                j0_2(0),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
            ).onErrorResumeNext(io.reactivex.Maybe.empty())

            val createCacheThenEmpty = k0_2(repo, 0)
            val loadCache = r_2(1, repo)
            val createCacheOrEmpty = p7.f_2(repo, 0, trigger)

            val processMetadataPipeline = l0_2(
                repo,
                trigger,
                loadCache,
                createCacheOrEmpty,
                a3.d_2(),
            )

            val fetchNowFirst = repo.g.a()
            val emptyStatsCallback = io.reactivex.internal.operators.maybe.MaybePeek(
                fetchNowFirst,
                Functions.emptyConsumer(),
                Functions.emptyConsumer(),
                androidx.compose.animation.b_2(),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION,
            )
            // An empty fetch and a failed fetch are both replaced by the same default value, so
            // the stats step always receives one item.
            val nowThenStatsCallback = emptyStatsCallback.defaultIfEmpty(mm.b_2.A()).onErrorResumeNext(Maybe.just(mm.b_2.A()))

            val installations = repo.m
            val executor = repo.o
            val installationIdMaybe = MaybeCreate(ah.i(installations.getId(), executor))
            val installationDataMaybe = MaybeCreate(ah.i(installations.a(), executor))
            // The zip emits only when both installation Maybes succeed, pairing their two values.
            // If either one is empty, the result is empty.
            val zipper = Functions.toFunction(io.reactivex.functions.BiFunction<Any?, Any?, Any> { id, token -> id to token })
            val zippedInstallation = MaybeZipArray(
                arrayOf<MaybeSource<*>>(installationIdMaybe, installationDataMaybe),
                zipper,
            )
            // This throws when apply runs, before any subscription, if the scheduler is missing.
            val scheduler = repo.f.a ?: throw NullPointerException("scheduler is null")
            // Signals from the zip are delivered on the repository scheduler rather than on the
            // executor's threads.
            val observedInstallation = MaybeObserveOn(zippedInstallation, scheduler)
            val statsProcess = m0_2(repo, observedInstallation)

            // When c is set, only the trigger matters. With c true, ON_FOREGROUND forces the fetch
            // and any other trigger does not, whatever b is. When c is false, b alone decides.
            val testDevice = repo.k
            // The cache is bypassed for the foreground trigger on a fresh install, or always on a test device.
            val forceFetch = if (testDevice.c) trigger == "ON_FOREGROUND" else testDevice.b

            // A forced fetch never consults the cache, and both branches end in the same metadata
            // pipeline.
            val firstPipeline = if (forceFetch) {
                AnalyticsHelpers.debugLog(
                    String.format(
                        "Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                        testDevice.b,
                        testDevice.c,
                    ),
                )
                val emptyMetadataPipeline = MaybeFlatten(nowThenStatsCallback, statsProcess)
                MaybeFlatten(emptyMetadataPipeline, processMetadataPipeline)
            } else {
                val nowThenStatsProcess = MaybeFlatten(nowThenStatsCallback, statsProcess)
                // This success handler runs only for fetched data and runs before the metadata
                // step.
                val cacheOnSuccess = io.reactivex.internal.operators.maybe.MaybePeek(
                    nowThenStatsProcess,
                    Functions.emptyConsumer(),
                    createCacheThenEmpty,
                    Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_ACTION,
                )
                // Cached data is used when present. The fetch is subscribed only when the cache
                // chain completes empty.
                val cachedOrFetched = MaybeSwitchIfEmpty(markEmptyAsEmpty, cacheOnSuccess)
                MaybeFlatten(cachedOrFetched, processMetadataPipeline)
            }

            // A pipeline of type FuseToFlowable returns its own fuseToFlowable() instead of being wrapped in
            // MaybeToFlowable.
            if ((firstPipeline as Any) is FuseToFlowable<*>) {
                ((firstPipeline as Any) as FuseToFlowable<*>).fuseToFlowable()
            } else {
                MaybeToFlowable(firstPipeline)
            }
        }
    }

    /**
     * onRefresh reads kind separately from apply. Kind 0 needs an EmptyStateFragment target, any
     * other kind needs a RenderDelegate, and a null strategy makes the refresh do nothing.
     */
    override fun onRefresh() {
        when (kind) {
            0 -> {
                val fragment = target as EmptyStateFragment
                fragment.onRefresh()
            }
            else -> {
                val delegate = target as RenderDelegate
                delegate.strategy?.refresh()
            }
        }
    }
}
