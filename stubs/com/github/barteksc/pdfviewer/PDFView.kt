// Stand-in for the PDF viewer library, which no registry here serves. It hands the document to the
// served Pdfium binding (PdfiumCore) and shows its pages one image each, fitted to the view's
// width; Pdfium reports a PdfPasswordException for a document whose password is missing or wrong.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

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
        /** Whether annotations are drawn. */
        @JvmField var f = false
        @JvmField var b: lg.b_2? = null
        @JvmField var c: lg.c_2? = null
        /** Space between pages, in pixels. */
        @JvmField var i = 0
        @JvmField var j = FitPolicy.WIDTH
        /** The document's password, if it has one. */
        @JvmField var g: String? = null

        /** Loads and shows the pages, then tells the load-complete or the error listener. */
        fun a() {
            pages.removeAllViews()
            try {
                val descriptor = context.contentResolver.openFileDescriptor(source.uri, "r")
                    ?: throw IllegalArgumentException("Cannot open ${source.uri}")
                val pdfium = PdfiumCore(context)
                val document = pdfium.newDocument(descriptor, g)
                try {
                    showPages(pdfium, document)
                } finally {
                    pdfium.closeDocument(document)
                }
                c?.n()
            } catch (t: Throwable) {
                b?.onError(t)
            }
        }

        private fun showPages(pdfium: PdfiumCore, document: PdfDocument) {
            val width = this@PDFView.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
            for (index in e until pdfium.getPageCount(document)) {
                pdfium.openPage(document, index)
                val height = width * pdfium.getPageHeightPoint(document, index) / pdfium.getPageWidthPoint(document, index)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                pdfium.renderPageBitmap(document, bitmap, index, 0, 0, width, height, f)
                pages.addView(ImageView(context).apply {
                    setImageBitmap(bitmap)
                    setPadding(0, 0, 0, i)
                })
            }
        }
    }
}
