package com.alsabex.commonui.fragments.onboarding

import android.os.Bundle
import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.accountverification.view.VerifyOtpFragment
import com.alsabex.selfcare.v2.dialogs.BonusPopupBottomSheetDialog
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.HypeClickAction
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.HypeViewHolder
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereCountriesAdapter
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereCardConfirmationFragment
import app.ui.counter.CounterView
import extensions.navigate

// Shared click listener: [kind] selects which handler runs for [target].
class DispatchClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    /**
     * Each kind casts target to its own type and throws ClassCastException on a mismatch; any kind
     * outside 0 to 12 does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            // view.tag holds the action stored on the tapped button at bind time, or null when
            // that slot had none.
            0 -> (target as TutorialSlideAdapter).onItemClick(view.tag)
            1 -> (target as ProactiveChurnDialog).onBackPressed()
            2 -> (target as OutstandingBillDialogFragment).dismiss()
            3 -> {
                val counterView = target as CounterView<*>
                // Pre-decrement lowers position first and passes the lowered value, so a position
                // of 5 becomes 4 and updateButtons receives 4.
                counterView.updateButtons(--counterView.position)
            }
            4 -> (target as VerifyOtpFragment).navigator?.navigate(20001, false, Bundle())
            5 -> {
                val dialog = target as BonusPopupBottomSheetDialog
                // Set before claiming, so the sheet can no longer be cancelled once a claim has
                // started.
                dialog.isCancelable = false
                val popup: Action.BonusPopup = dialog.bonusPopup
                // On success the view model posts the popup's share url.
                dialog.viewModel.activateBirthdayBonus(popup.shareToIgUrl, popup.bonusId)
            }
            6 -> {
                val holder = target as HypeViewHolder
                holder.actionListener.onAction(HypeClickAction())
                holder.setExpanded(false)
            }
            7 -> LoginSignupMVVMFragment.submitNumberWithRecaptcha(target as LoginSignupMVVMFragment)
            8 -> (target as ManualDiagnosisFragment).viewModel.finishSubject.onNext(true)
            9 -> (target as ShopPhoneFragment).showErrorState()
            10 -> {
                val fragment = target as SphereDashboardFragment
                val type = fragment.currentCardType
                // Tracking is skipped when no card type is selected; every type other than
                // PHYSICAL is reported as VIRTUAL.
                if (type != null) {
                    if (type == Card.Type.PHYSICAL) {
                        fragment.cardService.trackTopupClick(CardType.PHYSICAL)
                    } else {
                        fragment.cardService.trackTopupClick(CardType.VIRTUAL)
                    }
                }
                val next = fragment.navigator?.navigate(12002, false, Bundle().apply {
                    // Stores a null string when no card type is selected.
                    putString("x-cardtype", fragment.currentCardType?.value)
                })
                // If there is no navigator or navigate returns null, no target fragment is set;
                // otherwise results go to the parent with request code 100.
                next?.setTargetFragment(fragment.parentFragment, 100)
            }
            11 -> {
                val adapter = target as SphereCountriesAdapter
                adapter.isFiltered = false
                val items = adapter.displayedCountries
                // The list is cleared and refilled in place from countries, then fully redrawn.
                items.clear()
                items.addAll(adapter.countries)
                adapter.notifyDataSetChanged()
            }
            12 -> {
                val fragment = target as SphereCardConfirmationFragment
                fragment.tracker.trackOrderSuccessContinueClick()
                // The parent gets the companion's hash as request code and -1 (Activity.RESULT_OK)
                // right after the flow is reported finished.
                fragment.parentFragment?.onActivityResult(SphereCardConfirmationFragment.Companion.hashCode(), -1, null)
            }
        }
    }

}
