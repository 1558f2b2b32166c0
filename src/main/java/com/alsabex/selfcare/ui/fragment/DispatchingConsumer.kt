/*
 * Handles one callback in one of two ways, chosen by actionId. When actionId is 0, it treats
 * target as a ProfileEditFragment, shows an updating progress dialog and stores that dialog on the
 * fragment. Any other id treats target as an EmailVerificationViewModel and reports an error on
 * it.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import functions.ThrowableConsumer

class DispatchingConsumer(val actionId: Int, val target: Any) : ThrowableConsumer {
    override fun accept(value: Any?) {
        when (actionId) {
            0 -> {
                val fragment = target as ProfileEditFragment
                val dialog = DialogUtils.createProgressDialog(0, fragment.activity, R.string.progress_updating)
                fragment.progressDialog = dialog
                dialog.show()
            }
            else -> {
                val model = target as EmailVerificationViewModel
                model.loading.value = false
                // Loading is switched off first, and then the error state is posted. The value
                // must be a Throwable, because the cast throws on null or on any other type.
                model.state.value = EmailVerificationViewModel.UiState.ErrorState(value as Throwable)
            }
        }
    }
}
