// Library names under obfuscated spellings: Kotlin's function types.
package xp

typealias l_2<P1, R> = (P1) -> R
typealias Callback2<P1, R> = (P1) -> R
typealias DatePickerCallback = kotlin.jvm.functions.Function4<android.widget.DatePicker?, Int, Int, Int, Unit>
