// Stand-in for Crashlytics' origin event logger, under the obfuscated name the app gives it
// (com.google.i18n.phonenumbers.internal.a_2): it logs events under the Crashlytics origin through
// the analytics connector. Only its constructor is called, by the
// core.repository.ListenerAdapter.
package com.google.i18n.phonenumbers.internal

class a_2(@JvmField val connector: fk.a_2)
