package app.resource

import androidx.appcompat.app.AppCompatActivity
import java.io.Closeable

/**
 * A [Closeable] created for an owner; closing it does nothing.
 */
public class ScopedResource(owner: AppCompatActivity, name: String?) : Closeable {
    /**
     * Calling close more than once has no further effect.
     */
    override fun close() {}
}
