package ta

import android.content.Intent
import android.view.View
import com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog
import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog

/**
 * "Use passcode" on the fingerprint dialog: the passcode dialog opens in its place, with the texts
 * handed to it before, or its own default texts.
 */
class PasscodeClickListener(private val dialog: UserTouchIdValidateDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (UserPasscodeValidateDialog.UserPasscodeDialogData.instance == null) {
            UserPasscodeValidateDialog.UserPasscodeDialogData.instance = UserPasscodeValidateDialog.UserPasscodeDialogData()
        }
        dialog.startActivity(Intent(dialog, UserPasscodeValidateDialog::class.java))
        dialog.finish()
    }
}
