// Part of the PDF viewer stand-in (see com.github.barteksc.pdfviewer.PDFView): a document read
// from a content URI.
package og

import android.net.Uri

class a_2(val uri: Uri)
