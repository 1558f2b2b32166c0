/*
 * Shows a banner image in a dialog. onAttach keeps the host context as listener when it is an
 * ActionHandler, onCreateView reads the banner from the "x-result" argument, and onStart sizes the
 * window. onActivityCreated then loads banner.imageUrl with Glide and sets the close-button and
 * image click listeners. It depends on onCreateView having set banner before onActivityCreated
 * runs.
 */
package ui.imagedialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.listeners.BaseDialogFragment
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.adapter.cadapters.CardClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestBuilder
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.activity.SplashButtonClickDispatcher
import handlers.ActionHandler
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions

class FullImageDialogFragment: BaseDialogFragment() {

    /**
     * Null when the host context is not an ActionHandler, because the safe cast gives null instead
     * of throwing ClassCastException.
     */
    var listener: ActionHandler? = null
    var banner: Action.FullScreenBanner? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionHandler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.full_image_dialog_layout, container, false)?.apply {
            // banner is read from a Serializable FullScreenBanner stored under "x-result", and it
            // stays null when there are no arguments.
            banner = arguments?.getSerializable("x-result") as Action.FullScreenBanner?
        }
    }

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            // use 95% of the screen width
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.95f)

            dialog?.window?.apply {
                // For example, a screen 1080 pixels wide gives a dialog 1026 pixels wide, and the
                // height wraps the content.
                setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                // A transparent window background leaves only the layout's own content visible.
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are looked up on the dialog, and without a dialog none of the listeners or the
        // image load are set up.
        val activity = dialog ?: return

        val progressLayout = activity.findViewById<RelativeLayout>(R.id.progress_layout)
        // The progress layout is hidden before the image load starts, not when it ends.
        progressLayout.visibility = View.GONE
        activity.findViewById<ImageView>(R.id.close_button)
            .setOnClickListener(SplashButtonClickDispatcher(3, activity))
        val imageView = activity.findViewById<ImageView>(R.id.notification_image)
        // A null banner passes a null URL to loadString.
        val request: AppRequestBuilder<Drawable> = GlideHelper.withView(imageView)
            .loadString(banner?.imageUrl)
        // shared options are created once and reused
        request
            .apply(RequestOptions.fitCenterTransform()
                .format(DecodeFormat.PREFER_ARGB_8888))
            .into(imageView)
        imageView.setOnClickListener(CardClickListener(this, 4,activity))
    }
}
