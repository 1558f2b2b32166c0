// Library names under obfuscated spellings: AndroidX view binding.
package l3

typealias a_2 = androidx.viewbinding.ViewBinding
