// Stand-in for Firebase Crashlytics' report queue under its shrunk name, as app.dispatch2.QueueTask
// reaches it (the served ReportQueue is package-private and keeps its transport private): it holds
// the transport whose scheduled reports a forced send flushes.
package uk

import com.google.android.datatransport.Transport

class c_2(@JvmField val h: Transport<*>)
