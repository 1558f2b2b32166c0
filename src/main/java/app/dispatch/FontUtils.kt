/*
 * Passes font and drawable lookups straight to ResourcesCompat; getFont takes the id before the
 * context, reversing ResourcesCompat's order, and both return null when the library does.
 */
package app.dispatch

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** Loads fonts and drawables from resources on every API level. */
object FontUtils {
    @JvmStatic
    fun getFont(id: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, id)

    object DrawableLoader {
        @JvmStatic
        fun getDrawable(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? =
            ResourcesCompat.getDrawable(resources, id, theme)
    }
}
