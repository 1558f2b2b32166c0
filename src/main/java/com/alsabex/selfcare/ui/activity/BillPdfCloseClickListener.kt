/*
 * Closes the PDF bill screen when the dialog button it is attached to is pressed.
 */
package com.alsabex.selfcare.ui.activity

import android.content.DialogInterface

class BillPdfCloseClickListener(val activity: BillPDFViewActivity) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
