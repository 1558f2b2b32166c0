/*
 * Sets a WhitePagesListingDialog's result, with the subscribe flag under "subscribe_action", and
 * then finishes it.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Intent

class SubscribeResultRunnable(private val resultCode: Int, private val dialog: WhitePagesListingDialog, private val subscribe: Boolean) : Runnable {

    override fun run() {
        dialog.setResult(resultCode, Intent().putExtra("subscribe_action", subscribe))
        dialog.finish()
    }
}
