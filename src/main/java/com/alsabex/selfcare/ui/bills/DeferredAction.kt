/*
 * Runs a deferred step on a fragment picked by type: 0 asks the IntlBillHistory view model to
 * reload bill history, and any other value shows the bonus fragment's dialog for "b1".
 */
package com.alsabex.selfcare.ui.bills

import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment

class DeferredAction(
    private val fragment: BaseFragment,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (fragment as IntlBillHistory).viewModel.getBillsHistory()
            else -> {
                val bonusFragment: BaseFragment = fragment as BonusFragment
                bonusFragment.showDelightDialog("b1", true)
            }
        }
    }
}
