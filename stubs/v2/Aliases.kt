// Library names under obfuscated spellings: AndroidX paging 2's paged list and page-keyed source.
package v2

typealias h_2<T> = androidx.paging.PagedList<T>
typealias f_2<K, V> = androidx.paging.PageKeyedDataSource<K, V>
