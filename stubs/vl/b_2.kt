// Stand-in for Firebase components' provider under the obfuscated name vl.b_2: get gives the value.
package vl

fun interface b_2<T> {
    fun get(): T
}
