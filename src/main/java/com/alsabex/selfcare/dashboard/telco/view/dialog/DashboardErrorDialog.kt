/*
 * Shows a full-screen overlay dialog built from an error payload passed in its arguments, with a
 * tappable image taken from the payload's card action. When the host activity implements the link
 * handler or the action interface, onAttach stores it so the image tap can call back into it.
 * onCreate reads the arguments and dismisses the dialog unless the card action is an overlay.
 * onCreateView loads the image through Glide and wires the debounced tap. onStart applies the
 * payload's dismissible flag and stretches the window to full size.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.listeners.BaseDialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import ui.binding.DebouncedClickListener
import ui.map.MapFragmentFactory

class DashboardErrorDialog : BaseDialogFragment() {

    interface ActionListener {
        fun onAction()
    }

    private var errorData: DashboardErrorData? = null
    private var listener: ActionListener? = null
    private var dashboardCallback: MapFragmentFactory? = null

    private var errorCode: Int? = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is MapFragmentFactory) {
            this.dashboardCallback = context
        }
        if (context is ActionListener) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)

        errorData = arguments?.getParcelable("dialog_data_key")
        // With no arguments at all this becomes null, which is not -44001, so the tap takes the
        // deep-link-and-dismiss branch.
        errorCode = arguments?.getInt("code", 0)
        if (errorData == null) {
            dismiss()
        }

        // A null payload also yields a null type, so only a payload whose action type is OVERLAY
        // survives both checks.
        if (errorData?.cardAction?.type != CardAction.Type.OVERLAY) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_error_dashboard_layout, container, false)
        val imageView = view.findViewById<ImageView>(R.id.dialog_error_dashboard_image)

        GlideHelper.withFragment(this)
            .loadString(errorData?.cardAction?.overlayData?.imageUrl)
            .apply(
                com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            )
            .into(imageView)

        imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The deep link is tried for every error code; a missing link becomes an empty
                // string, and isHandled is null when the host is not a link handler.
                val isHandled = dashboardCallback?.handle(errorData?.cardAction?.overlayData?.deepLink.orEmpty(), null)

                // For -44001 the dialog stays open and only the listener is told; for any other
                // code it closes only when the handler returned true.
                if (errorCode != -44001) {
                    if (isHandled == true) {
                        dismiss()
                    }
                } else {
                    listener?.onAction()
                }
            }
        })

        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // A missing flag counts as not dismissible, so back presses and outside taps are
            // ignored.
            val cancellable = errorData?.cardAction?.overlayData?.dismissible ?: false
            setCancelable(cancellable)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
