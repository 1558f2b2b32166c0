// Stand-in for Crashlytics' breadcrumb handler under the obfuscated name nk.a_2; the
// core.repository.ListenerAdapter only hands one on.
package nk

interface a_2
