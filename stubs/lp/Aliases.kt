// Library names under other spellings: RxJava 2's plugin hooks.
package lp

typealias RxPlugins = io.reactivex.plugins.RxJavaPlugins
