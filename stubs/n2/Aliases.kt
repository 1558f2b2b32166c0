// Library names under obfuscated spellings: AndroidX interpolators.
package n2

typealias b_2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
