// Stand-in for the PDF viewer library, which no registry here serves. It renders the document with
// the served pure-Java PdfBox-Android and shows its pages one image each, fitted to the view's
// width; a document whose password is missing or wrong is reported as Pdfium's PdfPasswordException,
// as the library does.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.shockwave.pdfium.PdfPasswordException
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.AnnotationFilter
import com.tom_roush.pdfbox.rendering.PDFRenderer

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
                PDFBoxResourceLoader.init(context)
                val input = context.contentResolver.openInputStream(source.uri)
                    ?: throw IllegalArgumentException("Cannot open ${source.uri}")
                val document = try {
                    input.use { PDDocument.load(it, g ?: "") }
                } catch (e: InvalidPasswordException) {
                    throw PdfPasswordException(e.message)
                }
                document.use { showPages(it) }
                c?.n()
            } catch (t: Throwable) {
                b?.onError(t)
            }
        }

        private fun showPages(document: PDDocument) {
            val width = this@PDFView.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
            val renderer = PDFRenderer(document)
            if (!f) renderer.annotationsFilter = AnnotationFilter { false }
            for (index in e until document.numberOfPages) {
                val bitmap: Bitmap = renderer.renderImage(index, width / document.getPage(index).cropBox.width)
                pages.addView(ImageView(context).apply {
                    setImageBitmap(bitmap)
                    setPadding(0, 0, 0, i)
                })
            }
        }
    }
}
