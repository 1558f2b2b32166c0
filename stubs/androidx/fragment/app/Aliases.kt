// Library names under obfuscated spellings: AndroidX fragment pager adapter.
package androidx.fragment.app

typealias g0_2 = FragmentStatePagerAdapter
