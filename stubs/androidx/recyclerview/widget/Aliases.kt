// Library names under obfuscated spellings: AndroidX RecyclerView snap helper.
package androidx.recyclerview.widget

typealias a0_2 = PagerSnapHelper
