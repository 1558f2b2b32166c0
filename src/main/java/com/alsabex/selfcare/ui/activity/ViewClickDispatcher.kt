/*
 * Serves many unrelated screens through one click listener: the kind given at construction selects
 * a branch, and target is cast to the screen that branch drives, throwing ClassCastException on a
 * mismatch. Unlike the two splash dispatchers, the kind constants are public. Branches close a PDF
 * view, bulk-toggle contact selection, open roaming settings, log and finish a termination flow,
 * decline a speed test, track and open card top-up screens, start a top-up, open passport details
 * and end a PIN-reset lock. Every kind not listed, not only KIND_PIN_RESET_DONE, runs the
 * PIN-reset branch.
 */
package com.alsabex.selfcare.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments.CancelTerminationSuccessFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStartFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import app.instrumentation.model.InstrumentationLogger
import strings.StringResolver

/**
 * Shared click listener: [kind] selects the action and [target] is the
 * screen the action runs on.
 */
class ViewClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      KIND_BILL_PDF_CLOSE -> {
        (target as BillPDFViewActivity).onBackPressed()
      }
      KIND_CONTACT_BROADCAST_SELECT_ALL -> {
        val fragment = target as ContactBroadcastFragment
        // The clicked view must be the checkbox itself; a checkbox toggles before its click
        // listener runs, so isChecked already holds the new select-all value.
        val selectAllBox = view as AppCompatCheckBox
        val adapter = fragment.adapter
        val selectAll = selectAllBox.isChecked
        for (item in adapter.visibleItems) {
          if (item is ContactViewable) {
            // Only contacts whose state differs are changed and reported, so the listener gets one
            // onContactClick per real toggle: with 5 visible contacts, 2 already selected and
            // select-all on, there are 3 callbacks; items that are not ContactViewable are
            // skipped.
            if (item.isSelected != selectAll) {
              item.isSelected = selectAll
              adapter.listener.onContactClick(item)
            }
          }
        }
        // One full refresh after the loop covers every changed row.
        adapter.notifyDataSetChanged()
        // Selection mode follows the checkbox, and the empty state is recomputed only after that
        // flag is set.
        fragment.isSelectionEnabled = selectAllBox.isChecked
        fragment.updateEmptyState()
      }
      KIND_ROAMING_TURN_ON_CLICK -> {
        val dialog = target as UpdateRoamingSettingsDialog
        dialog.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
      }
      KIND_TERMINATION_DONE -> {
        val fragment = target as CancelTerminationSuccessFragment
        // The click is logged, with a resolved label, before the done callback runs.
        InstrumentationLogger.logEvent(
            "73fae4a5-6c06-4b54-a1e5-9448fa8e412d",
            ViewIdentifierType.uuid,
            UserAction.click,
            StringResolver.resolve("2b65e128-8d37-42c3-9f62-d505e3e4ac73"))
        fragment.mCallback.onDone()
      }
      KIND_NETREG_BACK_TO_DASHBOARD -> {
        val fragment = target as ReportDiagnosisFragment
        fragment.viewModel.declineSpeedTest()
      }
      KIND_SPHERE_CANCEL_SUCCESS_VIRTUAL_SELECTED -> {
        // Select the card type shown on the dashboard, then open the next
        // screen with that type and target it at the parent fragment.
        val fragment = target as SphereDashboardFragment
        val cardType = fragment.currentCardType
        if (cardType != null) {
          // Any type other than PHYSICAL is tracked as VIRTUAL; a null type tracks nothing but
          // still navigates.
          if (cardType == Card.Type.PHYSICAL) {
            fragment.cardService.trackTopupClick(CardType.PHYSICAL)
          } else {
            fragment.cardService.trackTopupClick(CardType.VIRTUAL)
          }
        }
        // Creates screen 12014 with an x-cardtype argument, null when no type is set; request code
        // 300 targets the dashboard's parent fragment, and if the navigator or the created
        // fragment is null no target is set.
        fragment.navigator?.createFragmentWithArgs(
            12014,
            false,
            Bundle().apply { putString("x-cardtype", fragment.currentCardType?.value) }
        )?.let { it.setTargetFragment(fragment.parentFragment, 300) }
      }
      KIND_SPHERE_TOPUP_START_DONE -> {
        val fragment = target as SphereTopupStartFragment
        val cardType = fragment.navParent.cardType
        // Tracking needs a card type, but doTopup runs whether or not one is set.
        if (cardType != null) {
          fragment.navParent.cardController.trackConfirmTopupClick(cardType, fragment.getViewModel().amountBigValue)
        }
        fragment.getViewModel().doTopup()
      }
      KIND_SPHERE_PASSPORT_DETAILS_CLICK -> {
        val fragment = target as SpherePassportFragment
        fragment.openPassportDetails()
      }
      else -> {
        // Reached by KIND_PIN_RESET_DONE and any other unlisted kind.
        val fragment = target as SpherePinResetLinkSentFragment
        fragment.navParent.onLockExpired()
      }
    }
  }

  /**
   * Public, so callers can name the kind instead of passing a raw integer.
   */
  companion object {
    const val KIND_BILL_PDF_CLOSE: Int = 0
    const val KIND_CONTACT_BROADCAST_SELECT_ALL: Int = 1
    const val KIND_ROAMING_TURN_ON_CLICK: Int = 2
    const val KIND_TERMINATION_DONE: Int = 3
    const val KIND_NETREG_BACK_TO_DASHBOARD: Int = 4
    const val KIND_SPHERE_CANCEL_SUCCESS_VIRTUAL_SELECTED: Int = 5
    const val KIND_SPHERE_TOPUP_START_DONE: Int = 6
    const val KIND_SPHERE_PASSPORT_DETAILS_CLICK: Int = 7
    const val KIND_PIN_RESET_DONE: Int = 8
  }
}
