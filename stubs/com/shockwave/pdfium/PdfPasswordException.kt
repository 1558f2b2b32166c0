// Part of the PDF viewer stand-in (see com.github.barteksc.pdfviewer.PDFView), which no registry
// here serves: the document needs a password.
package com.shockwave.pdfium

import java.io.IOException

class PdfPasswordException(message: String?) : IOException(message)
