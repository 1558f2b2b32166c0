// Stand-in for the PDF viewer library, which no registry here serves. It is no PDF engine: it shows
// the document's pages with the platform's PdfRenderer, one image each, fitted to the view's width.
// A password-protected document reports a PdfPasswordException, which the platform renderer
// cannot open.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.shockwave.pdfium.PdfPasswordException

class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(pages)
    }

    /** Starts a load of [source]: set the options on the result, then call its [Configurator.a]. */
    fun a_2(source: og.a_2): Configurator = Configurator(source)

    inner class Configurator(private val source: og.a_2) {
        /** First page shown. */
        @JvmField var e = 0
        /** Whether the pages are drawn on white. */
        @JvmField var f = false
        @JvmField var b: lg.b_2? = null
        @JvmField var c: lg.c_2? = null
        /** Space between pages, in pixels. */
        @JvmField var i = 0
        @JvmField var j = FitPolicy.WIDTH
        /** The document's password; the platform renderer cannot use it. */
        @JvmField var g: String? = null

        /** Loads and shows the pages, then tells the load-complete or the error listener. */
        fun a() {
            pages.removeAllViews()
            try {
                val descriptor = context.contentResolver.openFileDescriptor(source.uri, "r")
                    ?: throw IllegalArgumentException("Cannot open ${source.uri}")
                val renderer = try {
                    PdfRenderer(descriptor)
                } catch (e: SecurityException) {
                    descriptor.close()
                    throw PdfPasswordException(e.message)
                }
                renderer.use { showPages(it) }
                c?.n()
            } catch (t: Throwable) {
                b?.onError(t)
            }
        }

        private fun showPages(renderer: PdfRenderer) {
            val width = (this@PDFView.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels)
            for (index in e until renderer.pageCount) {
                renderer.openPage(index).use { page ->
                    val height = width * page.height / page.width
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    if (f) bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(context).apply {
                        setImageBitmap(bitmap)
                        setPadding(0, 0, 0, i)
                    })
                }
            }
        }
    }
}
