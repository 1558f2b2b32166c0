/*
 * Handles DataStore corruption by rethrowing the CorruptionException, so no replacement value is
 * ever produced.
 */
package app.datastore.error

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.a_2

class CorruptionThrower<T> : a_2<T> {
    override suspend fun handleCorruption(t: CorruptionException): T {
        throw t
    }
}
