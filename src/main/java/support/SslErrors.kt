package support

import android.content.Context
import android.net.http.SslError
import app.support.AdapterFactory

/** Tells the user that a page's certificate failed, as AdapterFactory does. */
fun Context.error(error: SslError?) = AdapterFactory.showSslErrorDialog(this, error)
