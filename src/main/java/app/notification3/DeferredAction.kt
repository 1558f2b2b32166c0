/*
 * Bundles two deferred UI jobs into one Runnable, chosen by kind: kind 0 shows a notification
 * dialog through a HandlerNotificationManager's wrapped manager, and any other kind prepares a
 * ShareSheet's bottom sheet. owner, first and second are untyped and run casts them by kind, so a
 * caller must pass matching objects or the cast throws ClassCastException when the job runs.
 */
package app.notification3

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.PushNotification
import app.util.HexDigits
import com.alsabex.quilt.adapter.cadapters.ActionClickListener3
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.referrals.ShareSheet
import com.alsabex.selfcare.ui.referrals.SheetKeyListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DeferredAction(val kind: Int, val owner: Any,
                     val first: Any, val second: Any): Runnable {
    override fun run() {
        when (kind) {
            0 -> (owner as HandlerNotificationManager).let {
                val notification = first as PushNotification
                val closeListener = second as Runnable
                // Calls the wrapped manager, not the HandlerNotificationManager, whose own
                // showDialog would only post this task again.
                it.manager.showDialog(notification, closeListener)
            }
            else -> (owner as ShareSheet).let { shareSheet ->
                // Sets up the share bottom sheet and adds one view per social item to it.
                val bottomSheet = first as View
                val layoutInflater = second as LayoutInflater
                // The sheet starts hidden but hideable, and its behavior is handed to the
                // ShareSheet's behavior field.
                BottomSheetBehavior.from(bottomSheet)
                    .apply {
                        isHideable = true
                        state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    .let { shareSheet.behavior = it }
                // The view must take focus in touch mode for the key listener to receive key
                // events.
                bottomSheet.apply {
                    isFocusableInTouchMode = true
                    requestFocus()
                    setOnKeyListener(SheetKeyListener(shareSheet))
                }
                val sociaContainer = bottomSheet.findViewById<LinearLayout>(R.id.refer_bottom_social_item_holder)
                HexDigits.socialItems().forEach {
                    // Inflated with attachToRoot false so the container's layout params apply,
                    // then added to the container explicitly.
                    layoutInflater.inflate(R.layout.contact_botton_social_item, sociaContainer, false)
                        .apply {
                            val img = findViewById<ImageView>(R.id.contact_bottom_social_item_image)
                            img.setImageResource(it.imgId)
                            findViewById<TextView>(R.id.contact_bottom_social_item_txt).setText(sociaContainer.context.getString(it.nameResId))
                            img.setOnClickListener(ActionClickListener3(shareSheet, 3, it))
                            sociaContainer.addView(this)
                        }
                }
            }
        }
    }
}
