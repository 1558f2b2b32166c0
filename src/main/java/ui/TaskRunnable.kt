/*
 * A Runnable that carries two untyped values and an int selector, and performs one of three UI
 * actions chosen by that selector when run. Kind 0 logs and rethrows a fragment strict-mode
 * Violation tagged with first. Kind 1 builds a new boost adapter for a BoostPurchaseDialog, sizes
 * its list to fit up to ten rows and animates the base layout to the new height. Every other kind
 * forwards a playback rate to the player's listeners. The three fields are set once in init and
 * are only read by run.
 */
package ui

import android.content.res.Resources
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.strictmode.Violation
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.util.ViewUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import player.PlayerController

class TaskRunnable(t: Any?, k: Int, c : Any?) : Runnable {

    val second : Any?
    val first : Any?
    val kind: Int

    init {

        kind = k
        second = c
        first = t
    }
    override fun run() {

        // Any kind other than 0 or 1, negatives included, takes the playback branch; if first or
        // second does not match the kind, the cast throws ClassCastException.
        when (kind) {

            0 -> throwViolation(first as String?, (second as Violation ))

            1 -> updateBoostList(first as BoostPurchaseDialog, second as List<*> )

            else -> notifyPlaybackRate(first as PlayerController, second as PlaybackRate)
        }

    }

    private fun notifyPlaybackRate(playerController: PlayerController, playbackRate: PlaybackRate) {
        // Every registered listener receives the same registry instance and rate.
        val registry = playerController.registry
        registry.getListeners().forEach { it.onPlaybackRateChange(registry.getInstance(), playbackRate) }
    }

    private fun throwViolation(tag: String?, violation: Violation) {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
        // The violation leaves run uncaught here, so it reaches whatever thread executes this
        // runnable.
        throw violation
    }

    private fun updateBoostList(mainPurchase: BoostPurchaseDialog, items: List<*>) {

                // The cast to List<BoostAddonModel> is unchecked, so element types are not
                // verified at this point.
                val adapter = mainPurchase.BoostAdapter(
                    mainPurchase.applicationContext,
                    items as List<BoostAddonModel>,
                    mainPurchase.purchaseCallback
                )

                mainPurchase.presenter.setEmpty(adapter.isEmpty)

                mainPurchase.presenter.listView.setAdapter(adapter)

                val listView = mainPurchase.presenter.listView

                // Measure items with listview available width
                listView.adapter?.apply {

                    var count = this.count
                    val limit = 10 // show only up to 10 items
                    // Height is computed for at most 10 rows; with 14 items the list is sized for
                    // the first 10 and the rest are reached by scrolling.
                    if (count > limit) {
                        count = limit
                    }
                    // Rows are bounded by the full screen width, not the list's width; a height
                    // spec of 0 is UNSPECIFIED, so each row takes its natural height.
                    val width = Resources.getSystem().displayMetrics.widthPixels
                    var totalItemHeight = 0

                    for (i in 0 until count) {

                        // A fresh row is requested with no recycled view, used only to read its
                        // measured height.
                        val item: View = this.getView(i, null, listView)
                        item.measure(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                            0
                        )
                        totalItemHeight += item.measuredHeight
                    }

                    val totalHeight =
                        totalItemHeight + ViewUtils.dpToPx(listView.context, 24f + 8f) +
                            ViewUtils.dpToPx(listView.context, 8f)

                    // Set measured height to layout params.
                    var params = listView.layoutParams;
                    // Dividers sit between rows, so count rows need count - 1 of them, and maxOf
                    // covers count 0; e.g. 3 rows of 100px, 120px padding and 2px dividers give
                    // 300 + 120 + 4 = 424.
                    params.height = totalHeight + (listView.dividerHeight * maxOf(0, count - 1));
                    listView.layoutParams = params;
                    listView.requestLayout();

                    val layout: RelativeLayout? =
                        mainPurchase.findViewById<RelativeLayout?>(R.id.base_layout)

                    if ( layout != null) {

                        // Measure new height and start animation if needed.

                        layout.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        val oldHeight: Int = layout.height

                        // The animation runs only when the layout already has a nonzero height
                        // that differs from its unconstrained measured height; a layout not yet
                        // laid out has height 0 and gets no animation.
                        if (oldHeight > 0 && oldHeight != layout.measuredHeight) {


                            ViewUtils.createHeightAnimator(layout, oldHeight, layout.measuredHeight)
                                .start()
                        }

                    }


        }

    }

}
