/*
 * Shows a foreground notification in a dialog. The notification is passed as a parcelable under
 * the "ForegroundNotification" argument key. The layout is inflated in onCreateView, bound in
 * onViewCreated and sized in onStart, and both buttons only dismiss the dialog.
 */
package app.notification2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.listeners.BaseDialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.ForegroundNotification
import ui.map.MapFragmentFactory

/**
 * Shows notification that occurred while application was in foreground.
 */
class ForegroundNotificationDialog : BaseDialogFragment() {

    private lateinit var title: TextView
    private lateinit var message: TextView
    private lateinit var positiveBtn: Button
    private lateinit var negativeBtn: Button
    var listener: MapFragmentFactory? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast never throws, so this stays null when the hosting context does not
        // implement MapFragmentFactory.
        listener = context as? MapFragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // return a view associated to a layout
        return inflater.inflate(R.layout.dialog_foreground_notification, container, false)
    }

    override fun onStart() {
        super.onStart()

        // width set to 90% of the current screen width
        val dialog = dialog ?: return
        // Ninety percent of the display width, truncated to an integer: a screen 1080 pixels wide
        // gives 972.
        val width = (requireContext().resources.displayMetrics.widthPixels * 0.90f).toInt()

        // If the dialog has no window, the sizing is skipped.
        dialog.window?.run {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With a transparent window background, only the inflated layout's own drawing shows.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.title)
        message = view.findViewById(R.id.message)
        positiveBtn = view.findViewById(R.id.positiveBtn)
        negativeBtn = view.findViewById(R.id.negativeBtn)

        // If there are no arguments or no parcelable under that key, the views keep their layout
        // text and the buttons get no click listener.
        arguments?.run {
            (getParcelable<ForegroundNotification>("ForegroundNotification"))?.let { notification ->
                title.text = notification.title
                message.text = notification.message
                positiveBtn.setOnClickListener { dismiss() }
                negativeBtn.setOnClickListener { dismiss() }
            }
        }
    }

}
