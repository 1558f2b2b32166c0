/*
 * Shows a loaded image as the right-hand compound drawable of the gauge's text view, at its
 * intrinsic size; clearing with null removes it.
 */
package app.ui.widgets

import android.graphics.drawable.Drawable
import com.alsabex.commonui.views.BaseCardGaugeView
import image.ImageTarget

class GaugeDrawableTarget(val view: BaseCardGaugeView) : ImageTarget<Drawable>() {
    override fun onLoadCleared(resource: Drawable?) {
        view.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null)
    }

    override fun onResourceReady(resource: Any) {
        view.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, resource as Drawable?, null)
    }
}
