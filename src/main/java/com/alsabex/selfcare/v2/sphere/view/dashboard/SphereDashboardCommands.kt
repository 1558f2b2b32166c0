package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.SphereDashboardBaseBinding
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.delight.DelightButtonClickListener
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogClickListener
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The sheet under the wallet dashboard that holds the transaction list. */
val SphereDashboardBaseBinding.bottomSheet: View
    get() = root.findViewById(R.id.bottomSheet)

/**
 * Runs a wallet dashboard action:
 * - 5000 reveals the card's CVV for a while;
 * - 5001 opens the account and card management;
 * - 5002 activates the physical card;
 * - 5003 opens the travel pass (12018), as the shared dashboard click does;
 * - 5004 tops the wallet up (12014);
 * - 5005 opens the transaction list sheet;
 * - 5006 reorders the card, as a redelivery of the dashboard's order (12017), as the shared
 *   dashboard button does;
 * - 5010 picks the wallet's home country and currency.
 * Screens that take the card type get it as "x-cardtype".
 */
fun sendCommand(fragment: SphereDashboardFragment, command: Int) {
    val cardType = Bundle().apply { putString("x-cardtype", fragment.currentCardType?.value) }
    when (command) {
        5000 -> fragment.viewModel.generateCVV()
        5001 -> fragment.open(SphereManageAccountFragment().apply { arguments = cardType }, "SphereManageAccountFrag")
        5002 -> fragment.open(SphereActivatePhysicalCardFragment().apply { arguments = cardType }, "SphereActivatePhysicalCardFragment")
        5003 -> DelightDialogClickListener(6, fragment).onClick(fragment.requireView())
        5004 -> fragment.mapFragmentFactory?.createFragmentWithArgs(12014, false, cardType)
        5005 -> BottomSheetBehavior.from(fragment.binding.bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        5006 -> DelightButtonClickListener(5, fragment).onClick(fragment.requireView())
        // the picked country is reported to the wallet screen (the dashboard's parent) under 100
        5010 -> fragment.open(SphereSelectCountryFragment().apply { arguments = cardType; setTargetFragment(fragment.parentFragment, 100) }, "SphereSelectCountryFragment")
    }
}

/** Captions the dashboard's action cards; the CVV card's caption follows the card's state. */
fun labelActions(binding: SphereDashboardBaseBinding) {
    val context = binding.root.context
    binding.firstActionCard.setText(context.getString(R.string.sphere_action_activate_card))
    binding.thirdActionCard.setText(context.getString(R.string.sphere_action_travel_pass))
    binding.fourthActionCard.setText(context.getString(R.string.sphere_action_transactions))
}

/** Shows [screen] over the wallet on the main screen's back stack. */
private fun Fragment.open(screen: Fragment, tag: String) {
    (activity as? LegacyDashboardActivity)?.pushFragment(screen, tag, 2, true)
}
