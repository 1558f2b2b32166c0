// Part of the PDF viewer stand-in (see PDFView): which side of a page fills the view.
package com.github.barteksc.pdfviewer.util

enum class FitPolicy { WIDTH, HEIGHT, BOTH }
