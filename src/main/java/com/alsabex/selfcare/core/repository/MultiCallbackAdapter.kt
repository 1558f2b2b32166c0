package com.alsabex.selfcare.core.repository

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import app.polls.PollsContent as BonusItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.payments.PaymentFlowResult
import io.reactivex.functions.Function
import io.reactivex.ObservableSource
import io.reactivex.SingleSource

/**
 * Result callback and mapping function in one; [kind] selects which behaviour applies to [target].
 */
class MultiCallbackAdapter (
        @JvmField
        val kind: Int,
        @JvmField
        val target: Any?): Function<Any?, Any?>, ActivityResultCallback<Any?> {

    /**
     * Kind 0 expects a permission map, kind 1 a Google Pay result, and any other kind a 3DS2
     * payment flow result. A result of another type throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as SendEmailTicketFragment
                val permissions = result as Map<*, *>
                // Both media permissions have to be granted; a denied one keeps the result false.
                var granted = true
                // Other keys are ignored, so a map lacking both media permissions leaves granted
                // true and still opens the file picker. A null value for either key
                // throws on the Boolean cast.
                for (entry in permissions.entries) {
                    if (entry.key == "android.permission.READ_MEDIA_VIDEO") {
                        granted = granted && entry.value as Boolean
                    }
                    if (entry.key == "android.permission.READ_MEDIA_IMAGES") {
                        granted = granted && entry.value as Boolean
                    }
                }
                if (granted) {
                    fragment.openFilePicker()
                }
            }
            1 -> (target as GooglePayLauncher.ResultCallback).onResult(result as GooglePayLauncher.Result)
            // Stripe's 3DS2 transaction activity finishes with the flow result as its extras.
            else -> (target as Activity).run {
                setResult(Activity.RESULT_OK, Intent().putExtras((result as PaymentFlowResult.Unvalidated).toBundle()))
                finish()
            }
        }
    }

    /**
     * For kinds 0 to 10, target must be a one-argument function, and its result is cast per kind.
     * Any other kind ignores t and returns target cast to ThickContent.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> (target as ((Any?) -> Any?)).invoke(t) as BonusItem?
            1 -> (target as ((Any?) -> Any?)).invoke(t) as PromotionBanner?
            2 -> (target as ((Any?) -> Any?)).invoke(t) as Iterable<*>?
            3 -> (target as ((Any?) -> Any?)).invoke(t) as BillItem?
            4 -> (target as ((Any?) -> Any?)).invoke(t) as BillItem?
            5 -> (target as ((Any?) -> Any?)).invoke(t) as String?
            6 -> (target as ((Any?) -> Any?)).invoke(t) as SingleSource<*>?
            7 -> (target as ((Any?) -> Any?)).invoke(t) as Unit?
            8 -> (target as ((Any?) -> Any?)).invoke(t) as SettingsViewModel.UiEvent?
            9 -> (target as ((Any?) -> Any?)).invoke(t) as EntertainerResponse?
            10 -> (target as ((Any?) -> Any?)).invoke(t) as ObservableSource<*>?
            else -> target as ThickContent
        }
    }

}
