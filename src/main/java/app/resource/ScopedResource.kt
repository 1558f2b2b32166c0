package app.resource

import androidx.appcompat.app.g_2
import java.io.Closeable

/**
 * A [Closeable] created for an owner; closing it does nothing.
 */
public class ScopedResource(owner: g_2, name: String?) : Closeable {
    /**
     * Calling close more than once has no further effect.
     */
    override fun close() {}
}
