// Part of the PDF viewer stand-in (see com.github.barteksc.pdfviewer.PDFView): its load listeners.
package lg

/** Told when a document cannot be shown. */
interface b_2 {
    fun onError(t: Throwable?)
}

/** Told when a document's pages are shown. */
interface c_2 {
    fun n()
}
