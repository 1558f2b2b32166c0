// Stand-in for Firebase Remote Config's defaults reader (see FirebaseRemoteConfig), which no
// registry here serves: reads an XML resource of <entry><key>..</key><value>..</value></entry>.
package com.google.firebase.remoteconfig.internal

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * Builds a key-to-value map from the XML entries. An XML read or parse error is thrown here,
 * whereas Firebase's reader catches it, logs it and returns the entries read so far.
 */
object DefaultsXmlParser {
    @JvmStatic
    fun getDefaultsFromXml(context: Context, resourceId: Int): MutableMap<String, String> {
        val defaults = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null && value != null) defaults[key] = value
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
            event = parser.next()
        }
        return defaults
    }
}
