/*
 * Shows a bonus popup in a bottom sheet: the popup's title and description fill the text views,
 * and the price group is hidden. The close and submit buttons get listeners that each receive the
 * code 5 and this dialog. The submit label always comes from a fixed string resource and never
 * from the popup data.
 */
package com.alsabex.selfcare.v2.dialogs

import android.view.View
import bindings.PopupBinding
import bottomsheet.BaseBottomSheetDialog
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.fragments.onboarding.ClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.MainActivity

class BonusPopupBottomSheetDialog(
    context: MainActivity,
    val viewModel: DashBoardApiViewModel,
    val bonusPopup: Action.BonusPopup,
) :
    BaseBottomSheetDialog(context) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun bindView(binding: PopupBinding) {
        with(binding) {
            tvTitle.text = bonusPopup.title
            tvDescription.text = bonusPopup.description

            // A bonus carries no price, so the price row is always removed from the layout.
            groupPrice.visibility = View.GONE
            btnClose.setOnClickListener(
                ClickListener(
                    5,
                    this@BonusPopupBottomSheetDialog
                )
            )
            btnSubmit.apply {
                text = context.getString(R.string.sphere_passport_activation_roam_activate)
                setOnClickListener(
                    DispatchClickListener(
                        5,
                        this@BonusPopupBottomSheetDialog
                    )
                )
            }
        }
    }
}
