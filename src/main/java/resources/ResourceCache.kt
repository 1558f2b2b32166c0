/*
 * Maps a theme and resource id to a weakly held ImageVector with its configuration flags; any
 * entry's reference may already be cleared.
 */
package resources

import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference
import java.util.HashMap

class ResourceCache {
    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    data class Key(
        val theme: Resources.Theme,
        val id: Int,
    )

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int,
    )
}
