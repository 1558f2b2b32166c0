// Library name under an obfuscated spelling: AndroidX lifecycle's view-model store (used by
// app.support.RowCountFilter.getViewModel).
package androidx.lifecycle

typealias s0_2 = ViewModelStore
