// Stand-in for DataStore's corruption handler under its obfuscated name: the library's
// CorruptionHandler is internal to datastore-core, so it can't be aliased from here.
package androidx.datastore.core

interface a_2<T> {
    suspend fun handleCorruption(ex: CorruptionException): T
}
