/*
 * Drives a share bottom sheet. attachSheet binds it to a view once, setting up its
 * BottomSheetBehavior and back-key handling on the view's message queue, and setContact records
 * the contact to share with and expands the sheet. Clicks on share targets go out through
 * listener.
 */
package com.alsabex.selfcare.ui.referrals

import android.view.LayoutInflater
import android.view.View
import app.notification3.DeferredAction
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.AppLogger

class ShareSheet(listener: IntlBottomSheetListener) {

    @JvmField var contact: ContactViewable? = null
    var behavior: BottomSheetBehavior<View>? = null
    var sheetView: View? = null
    val listener: ItemClickListener = listener

    fun setContact(contact: ContactViewable?) {
        this.contact = contact
        if (behavior?.state != BottomSheetBehavior.STATE_EXPANDED)
            // Posting puts the expand after attachSheet's queued setup when both use the same
            // view, so behavior is set by then; if it is still null, nothing happens.
            sheetView?.post {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    fun attachSheet(bottomSheet: View, layoutInflater: LayoutInflater) {
        if (bottomSheet !== sheetView) {
            sheetView = bottomSheet
            bottomSheet.post {
                behavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheet.setOnKeyListener(SheetKeyListener(this))
            }
            // Lists the share targets in the sheet, each sending through the listener.
            bottomSheet.post(DeferredAction(1, this, bottomSheet, layoutInflater))
        }else {
            AppLogger.logWarning("Bottom sheet was initialized already")
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: SocialItem, contact: ContactViewable)
    }
}
