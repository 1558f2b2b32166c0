/*
 * Adapts one target object to four callback interfaces, so a single class can act as a fragment
 * result listener, an Rx Predicate, an Rx BiFunction or a Tasks success continuation. Each method
 * casts target to the type it needs, so the caller must pass a target matching the callback it
 * uses. A mismatch throws ClassCastException only when the callback fires.
 */
package com.alsabex.selfcare.model.bills

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import timber.log.Timber

class CallbackDispatcher(private val kind: Int, private val target: Any) :
        FragmentResultListener, Predicate<Any>, BiFunction<Any, Any, Boolean>,
        SuccessContinuation<Any?, ConfigFetchHandler.FetchResponse> {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Kind 1 copies the profile_2fa_auth_id string, which may be null, into pendingImagePath,
        // logs it and calls submitProfile. Every other kind just calls onRefresh.
        when(kind) {
            1 -> with (target as ProfileEditFragment) {
                this.pendingImagePath = result.getString("profile_2fa_auth_id")
                Timber.d("Auth ID received is %s", this.pendingImagePath)
                this.submitProfile()
            }

            else -> with (target as BaseQuiltFragment) {
                this.onRefresh()
            }
        }
    }

    override fun test(value: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Boolean).invoke(value)
    }

    override fun apply(first: Any, second: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?, Any?) -> Boolean).invoke(first, second)
    }

    /**
     * Ignores result and completes at once, with target as the fetch response.
     */
    override fun then(result: Any?): Task<ConfigFetchHandler.FetchResponse> =
            Tasks.forResult(target as ConfigFetchHandler.FetchResponse)

}
