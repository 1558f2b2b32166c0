// Stand-in for Crashlytics' blocking analytics event logger under the obfuscated name mk.c_2: it
// logs through the origin logger and waits up to a timeout in the given unit. Only its constructor
// is called, by the core.repository.ListenerAdapter.
package mk

import java.util.concurrent.TimeUnit

class c_2(@JvmField val logger: com.google.i18n.phonenumbers.internal.a_2, @JvmField val unit: TimeUnit)
