/*
 * Builds a screen that lists third-party libraries grouped by license, with each library shown as
 * a link followed by the full license text read from a raw resource. `onCreateView` walks
 * `licenseGroups` in order and builds one HTML string. It converts that string with
 * `SpanUtils.toHtmlSpanned` and shows it in a single `TextView` whose links can be tapped.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.licenses.Library
import app.licenses.SoftwareLicense
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.licenses.License
import com.alsabex.selfcare.util.SpanUtils
import java.io.BufferedReader
import java.io.InputStreamReader

class AboutSoftwareLicenseFragment : BaseFragment() {

    /**
     * Each entry pairs one `License` with the libraries listed above its text, and the list order
     * is the on-screen order. For example, the first group prints nine library links and then one
     * copy of its license body.
     */
    val licenseGroups: List<SoftwareLicense> = listOf(
        SoftwareLicense(
            License.APACHE_LICENSE_V2_0, listOf(
                Library("Glide", "https://github.com/bumptech/glide"),
                Library("OkHttp", "https://github.com/square/okhttp"),
                Library("Gson", "https://github.com/google/gson"),
                Library("Retrofit", "https://github.com/square/retrofit"),
                Library("Koin", "https://github.com/InsertKoinIO/koin"),
                Library("Timber", "https://github.com/JakeWharton/timber"),
                Library("Android PdfViewer", "https://github.com/barteksc/AndroidPdfViewer"),
                Library("RxJava", "https://github.com/ReactiveX/RxJava"),
                Library("ZXing Android Embedded", "https://github.com/journeyapps/zxing-android-embedded")
            )
        ),
        SoftwareLicense(
            License.MIT_LICENSE_MOCKITO, listOf(
                Library("Mockito", "https://github.com/mockito/mockito")
            )
        ),
        SoftwareLicense(
            License.MIT_LICENSE_YOUTUBE_PLAYER, listOf(
                Library(
                    "Android Youtube Player",
                    "https://github.com/PierfrancescoSoffritti/android-youtube-player"
                )
            )
        ),
        SoftwareLicense(
            License.BSD_LICENSE_SHIMMER, listOf(
                Library(
                    "Shimmer",
                    "https://github.com/facebook/shimmer-android"
                )
            )
        )
    )


    override fun getTagName(): String {
        return AboutSoftwareLicenseFragment::class.java.simpleName
    }

    override fun getScreenViewName(): String {
        return "About - Software License"
    }

    override fun getToolbarTitle(): String {
        // The title is resolved through the application instance rather than the fragment's own
        // context, so the lookup does not depend on the fragment being attached.
        return AmApplication.instance.getString(R.string.screen_about_software_licenses)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_about_softwarelicense, container, false)
        val licensesContent = StringBuilder()

        for (licenseGroup in licenseGroups) {
            // When the fragment has no context, the group is skipped silently, and in the worst
            // case the screen ends up with no text.
            this.context?.let { context ->
                val textEditor = StringBuilder()

                // render libraries
                for (library in licenseGroup.libraries) {
                    // Each library becomes one anchor followed by a blank line; for example,
                    // `Library("Gson", link)` becomes `<a href='link'>Gson</a>` plus two newlines.
                    textEditor.append("<a href='")
                        .append(library.link)
                        .append("'>")
                        .append(library.name)
                        .append("</a>\n\n")
                }

                // render the license
                val licenseContent = BufferedReader(
                    InputStreamReader(
                        context.resources.openRawResource(licenseGroup.license.licenseResId)
                    )
                )
                // `readLine` strips line terminators, so each line is re-terminated with a
                // newline. The loop stops at the null returned at end of stream.
                var line = licenseContent.readLine()
                while (line != null) {
                    textEditor.append(line).append('\n')
                    line = licenseContent.readLine()
                }
                licenseContent.close()

                // Groups are separated by two extra newlines after their license text.
                licensesContent.append(textEditor.toString())
                    .append("\n\n")
            }
        }

        val contentTextView = view.findViewById<TextView>(R.id.fragment_about_softwarelicense_text)
        contentTextView.isClickable = true
        // Without `LinkMovementMethod`, the URL spans produced from the anchors would display but
        // would not respond to taps.
        contentTextView.movementMethod = LinkMovementMethod.getInstance()

        contentTextView.text = SpanUtils.toHtmlSpanned(licensesContent.toString())
        return view
    }

}
