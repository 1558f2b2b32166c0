// Library names under obfuscated spellings: AndroidX transitions.
package i3

typealias u_2 = androidx.transition.TransitionManager
