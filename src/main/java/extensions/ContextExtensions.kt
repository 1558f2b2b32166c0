package extensions

import android.content.Context
import android.net.http.SslError
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** This colour resource as a colour value. */
fun @receiver:ColorRes Int.toColor(context: Context): Int = ContextCompat.getColor(context, this)

/** Tells the user that a page's certificate failed; the page's load stays cancelled. */
fun Context.toastSSLError(error: SslError) {
    Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
}
