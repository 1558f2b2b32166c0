/*
 * Acts as one LiveData observer whose behaviour is picked by kind at construction. Both target and
 * the emitted value are cast to the types that kind expects, so a mismatched pairing throws
 * ClassCastException. Kind 0 renders SpherePassportFragment from a loaded passport state: it fills
 * the component adapter, shows the alert text, and sets the head text, sub text and primary button
 * for the passport's status. The other kinds pass the value on to a pin-reset fragment's back
 * button, a payment activity's result, a function target, or a challenge screen's text. The
 * file-level suppression turns off visibility errors so the code can reach library members that
 * are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.v2.sphere.view.passport

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.ViewClickDispatcher
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogClickListener
import com.alsabex.selfcare.util.TextViewExtensions
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.PassportComponent
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.stripe3ds2.views.ChallengeFragment

class PassportObserver(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val v = target as SpherePassportFragment
                // This hard cast throws on null or any non-StateWithData value, and only
                // LoadedState goes on to render.
                val state = t as SpherePassportViewModel.StateWithData

                (state as? SpherePassportViewModel.StateWithData.LoadedState)?.let {

                    //Skip while the passport state is unknown
                    if (it.passport.status == Passport.Status.UNKNOWN) return@let

                    //Keep current passport
                    v.passport = it.passport

                    //Always load components even if same
                    val data = it.passport.components
                    val adapter = v.adapter
                    // The components are copied into a new list, so later changes to the
                    // passport's list do not reach the adapter. notifyDataSetChanged then rebinds
                    // every row.
                    adapter.components = ArrayList<PassportComponent>().apply { addAll(data) }
                    adapter.notifyDataSetChanged()

                    //Update alert message
                    v.tvMetaString.apply {
                        // The view is hidden only when the message is present and empty. A null
                        // metadata or message leaves it visible with its text cleared.
                        visibility = if (it.passport.metadata?.alertMessage?.isEmpty() == true) View.GONE else View.VISIBLE
                        text = it.passport.metadata?.alertMessage
                    }

                    //Reset current state for button view
                    when (it.passport.status) {
                        Passport.Status.ACTIVE -> {
                            val amount = it.passport.activeDaysLeft
                            //Set active date info
                            v.tvPassportHead.apply {
                                // The spans assume the plural text begins with the number. With
                                // amount 12 the digits span 0 to 2: the whole text is bold, 20sp
                                // runs from index 2 to the end, and 48sp covers 0 to 3,
                                // overlapping the first tail character.
                                val builder = SpannableStringBuilder(v.resources.getQuantityString(R.plurals.sph_passport_days_left, amount, amount))
                                //Bold head
                                builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                //Resize tail
                                builder.setSpan(AbsoluteSizeSpan(20, true), amount.toString().length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                //Resize number
                                builder.setSpan(AbsoluteSizeSpan(48, true), 0, amount.toString().length+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                                text = builder
                            }
                            v.tvPassportSub.apply {
                                text = v.getString(R.string.sph_passport_expires_in, it.passport.activeExpiryDateText)
                                visibility = View.VISIBLE
                            }
                            v.btnPassportPrimary.visibility = View.GONE

                            //Check if passport auto-refresh needed
                            if (v.pendingRefresh) {
                                v.openPassportDetails()
                            }
                        }
                        Passport.Status.PENDING -> {
                            v.tvPassportHead.apply {
                                // Only the start-date text is bolded, by matching it inside the
                                // formatted string.
                                text = v.getString(R.string.sph_passport_start_in, it.passport.activationStartDateText)
                                TextViewExtensions.applyBoldSpans(this, Pair(it.passport.activationStartDateText, Typeface.BOLD))
                                visibility = View.VISIBLE
                            }
                            v.tvPassportSub.visibility = View.GONE

                            v.btnPassportPrimary.visibility = View.GONE
                        }
                        Passport.Status.INACTIVE, Passport.Status.ACTIVATING -> {
                            val amount = it.passport.inactiveDaysLeft
                            //Set head passport activation info
                            v.tvPassportHead.apply {
                                val text = v.resources.getQuantityString(R.plurals.sph_passport_activation_days_left, amount, amount)
                                // This bolds the first place the digits appear in the text. With
                                // amount 5, the first "5" in the string gets the span.
                                val startIdx = text.indexOf(amount.toString())
                                val builder = SpannableStringBuilder(text)
                                builder.setSpan(StyleSpan(Typeface.BOLD), startIdx, startIdx+amount.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                this.text = builder
                            }

                            v.btnPassportPrimary.apply {
                                visibility = View.VISIBLE
                                text = if (it.passport.status == Passport.Status.ACTIVATING) {
                                    v.getString(R.string.btn_sph_passport_activating)
                                } else {
                                    v.getString(R.string.btn_sph_passport_activate_now)
                                }
                                //Handle enabled or not
                                isEnabled = (it.passport.status != Passport.Status.ACTIVATING)
                                // Clicks go through the dispatcher with code 7 and the fragment.
                                setOnClickListener(ViewClickDispatcher(7, v))
                            }
                            v.tvPassportSub.visibility = View.GONE
                        }
                        Passport.Status.EXPIRED, Passport.Status.TERMINATED -> {
                            v.tvPassportHead.apply {
                                text = v.getString(R.string.lbl_sph_passport_travelling_soon)
                            }
                            v.btnPassportPrimary.apply {
                                isEnabled = true
                                visibility = View.VISIBLE
                                text = v.getString(R.string.btn_sph_passport_buy)
                                // For expired or terminated passports, the button is re-enabled
                                // because an earlier ACTIVATING render may have disabled it.
                                setOnClickListener(DelightDialogClickListener(9, v))
                            }
                            v.tvPassportSub.visibility = View.GONE
                        }
                        else -> {}
                    }
                }
                Unit
            }
            1 -> {
                // SpherePinResetLinkSentFragment
                val v = target as SpherePinResetLinkSentFragment
                // The emitted Boolean directly enables or disables the back button.
                v.binding.btnBack.isEnabled = t as Boolean
            }
            2 -> {
                // PaymentLauncherConfirmationActivity
                (target as PaymentLauncherConfirmationActivity).apply {
                    // The payment result is bundled into the result Intent as RESULT_OK, and then
                    // the activity closes.
                    setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtras((t as PaymentResult).toBundle()))
                    finish()
                }
            }
            3 -> {
                // PaymentSheetActivity
                @Suppress("UNCHECKED_CAST") (target as (PaymentSheetViewState) -> Any?)(t as PaymentSheetViewState)
            }
            else -> {
                // ChallengeFragment
                (target as ChallengeFragment).challengeZoneTextView.setText(t as String)
            }
        }
    }
}
