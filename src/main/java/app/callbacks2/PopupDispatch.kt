package app.callbacks2

import app.dashboard.DashboardStatus
import app.listeners.DashboardDataListener
import app.callbacks.SelfCareScreenListener as DataObserver
import transport.TransportResult
import app.services.CallbackRegistry
import app.services2.ResultManager
import app.util.BuilderUtil
import cache.CacheRecord

import com.alsabex.api.model.account.PopupModel
import com.alsabex.quilt.utils.SwitchFunction
import com.alsabex.selfcare.repo.network.profile.ProfileUpdateCombiner
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

import ql.b1_2
import ql.g1_2
import ql.n0_2

/**
 * Serves two roles, as an Rx Function in apply and as a Callback in invoke; kind selects the
 * types of target and reference in each.
 */
class PopupDispatch(
    val target: Any,
    val kind: Int,
    val reference: Any?
) : CallbackRegistry.Callback, Function<Any, Any> {
    // kind 0 filters content on the foreground trigger, any other kind looks up a stored limit
    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val manager = target as n0_2
                val trigger = reference as String
                val content = o as ThickContent
                // Only content where B() is false and the trigger is exactly ON_FOREGROUND is
                // checked; all other content passes through as Maybe.just.
                return if (!content.B() && trigger == "ON_FOREGROUND") {
                    val client: g1_2 = manager.h
                    val limit: ul.m = manager.i
                    // An empty source falls back to b1_2.z(), which is mapped by a kind-1
                    // PopupDispatch. Content is emitted only when ProfileUpdateCombiner lets that
                    // value through. Errors go to BuilderUtil and resume as false, so content is
                    // still emitted.
                    client.a()
                        .switchIfEmpty(Maybe.just(b1_2.z()))
                        .map(PopupDispatch(client, 1, limit))
                        .cast(CacheRecord::class.java)
                        .filter(ProfileUpdateCombiner(client, limit))
                        .isEmpty()
                        .doOnError(BuilderUtil())
                        .onErrorResumeNext(Single.just(false))
                        .filter { isLimited -> !isLimited }
                        .map(SwitchFunction<Boolean, ThickContent>(9, content))
                } else Maybe.just(content)
            }
            else -> {
                val client = target as g1_2
                val limit = reference as ul.m
                val limits = o as b1_2
                // Values are read from limit and client on each emission, not when the instance is
                // built.
                return limits.A(limit.b(), client.b())
            }
        }
    }

    override fun invoke(o: Any) {
        // invoke's nonzero kind expects a TransportResult and a DashboardStatus, not the client and
        // limit that apply uses, so an instance fits only one role.
        when (kind) {
            0 -> (o as DashboardDataListener).onPopupLoaded(target as ResultManager, reference as PopupModel?)
            else -> (o as DataObserver).showDetails(
                target as TransportResult,
                reference as DashboardStatus?
            )
        }
    }
}
