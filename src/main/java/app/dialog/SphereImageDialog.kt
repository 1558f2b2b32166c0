/*
 * Shows a dialog with a message and an image. Builder.create packs the title, button labels,
 * message and image resource into the fragment arguments, and bindContent reads them back to fill
 * the layout. The image comes from a drawable resource id, from an "x-img-url" string, or from
 * both, each loaded with Glide into the same ImageView.
 */
package app.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.listeners.DiscoverDialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper

class SphereImageDialog : DiscoverDialogFragment() {

    override fun getContentLayoutId(): Int = R.layout.dialog_sphere_image

    override fun bindContent(view: View) {
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = arguments?.getCharSequence("x-msg")
        val ivContent: ImageView = view.findViewById(R.id.ivContent)
        // -1 is the default of Params.imageRes and marks that no resource image is wanted.
        arguments?.getInt("x-img")?.let { resId ->
            if (resId != -1) {
                GlideHelper.withFragment(this)
                    .load(resId)
                    .into(ivContent)
            }
        }
        // This load is issued after the resource load, so when both are present the URL request is
        // the last one aimed at the ImageView.
        arguments?.getString("x-img-url")?.let { imageUrl ->
            if (!imageUrl.isNullOrEmpty()) {
                GlideHelper.withFragment(this)
                    .load(imageUrl)
                    .into(ivContent)
            }
        }
    }

    object Builder {
        fun create(configure: Params.() -> Unit): SphereImageDialog {
            val args = Params().apply(configure)
            return SphereImageDialog().also {
                val bundle = bundleOf(
                    "x_title" to args.title,
                    "x_pos_btn" to args.positiveLabel,
                    "x_neg_btn" to args.negativeLabel,
                    "x-img-url" to null,
                    "x-msg" to args.message,
                    "x-img" to args.imageRes
                )
                // Extras are merged after the fixed keys, so an extras entry such as "x-img-url"
                // replaces the null set above.
                bundle.putAll(args.extras)
                it.arguments = bundle
            }

        }
        class Params: DiscoverDialogFragment.DiscoverDialogArgs() {
            var message: CharSequence? = null
            var imageRes: Int = -1
        }
    }

    companion object {
        const val ZERO = 0
    }
}
