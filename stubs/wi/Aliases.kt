// Library names under obfuscated spellings: Material's colour evaluator.
package wi

typealias b_2 = com.google.android.material.animation.ArgbEvaluatorCompat
