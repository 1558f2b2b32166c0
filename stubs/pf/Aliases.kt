// Library names under obfuscated spellings: Litho's component prop annotations.
package pf

typealias a_2 = com.facebook.litho.annotations.Comparable
typealias b_2 = com.facebook.litho.annotations.Prop
