/*
 * Shows a dialog whose message is HTML text. Builder.create stores the title, button labels and
 * message string in the fragment arguments. bindContent reads "x-msg" back and renders it through
 * SpanUtils.toHtmlSpanned.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.listeners.DiscoverDialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.SpanUtils

class SphereMessageDialog : DiscoverDialogFragment() {

    override fun getContentLayoutId(): Int = R.layout.dialog_sphere_message

    override fun bindContent(view: View) {
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val msg = arguments?.getString("x-msg")
        // A null or missing message skips the conversion and leaves the TextView's text null.
        val spanned = msg?.let { SpanUtils.toHtmlSpanned(it) }
        tvMessage.text = spanned
    }

    object Builder {
        fun create(configure: Params.() -> Unit): SphereMessageDialog {
            val args = Params().apply(configure)
            return SphereMessageDialog().also {
                val bundle = bundleOf(
                    "x_title" to args.title,
                    "x_pos_btn" to args.positiveLabel,
                    "x_neg_btn" to args.negativeLabel,
                    "x-msg" to args.message
                )
                // Extras are merged last, so an entry with the same key overrides the values set
                // above.
                bundle.putAll(args.extras)
                it.arguments = bundle
            }
        }

        class Params: DiscoverDialogFragment.DiscoverDialogArgs() {
            var message: String? = null
        }
    }

    companion object {
        const val ZERO = 0
    }
}
