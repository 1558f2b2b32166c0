package com.facebook.litho

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alsabex.selfcare.v2.main.MainActivity
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import org.koin.core.module.Module
import org.koin.dsl.module
import java.io.Closeable
import java.io.IOException

/**
 * The app's small shared helpers: view visibility, Koin module building, packed float pairs and
 * colours, quiet closing, and the intent that opens the main screen.
 */
object SharedHelpers {

    /** Shows the view when visible is true, else removes it from the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun koinModule(declaration: Module.() -> Unit, createdAtStart: Boolean): Module =
        module(createdAtStart = createdAtStart, moduleDeclaration = declaration)

    /** Packs x into the high 32 bits and y into the low 32 bits of a Long. */
    @JvmStatic
    fun packFloats(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    /** Packs a width and a height the same way as [packFloats]. */
    @JvmStatic
    fun packSize(width: Float, height: Float): Long = packFloats(width, height)

    /** A packed sRGB colour from an ARGB int: the ARGB bits in the high 32 bits. */
    @JvmStatic
    fun packColor(argb: Int): Long = (argb.toLong() and 0xFFFFFFFFL) shl 32

    /** The relative luminance, 0 to 1, of a colour packed by [packColor]. */
    @JvmStatic
    fun luminance(color: Long): Float {
        val argb = (color ushr 32).toInt()
        fun linear(channel: Int): Double {
            val c = channel / 255.0
            return if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
        }
        return (0.2126 * linear(argb shr 16 and 0xFF) + 0.7152 * linear(argb shr 8 and 0xFF) +
            0.0722 * linear(argb and 0xFF)).toFloat()
    }

    /** Closes the resource, ignoring a failure to close it; null is ignored. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }

    @JvmStatic
    fun newJob(): CompletableJob = Job()

    /** Points the intent at the main screen, which replaces the screens before it (a signed-in start). */
    @JvmStatic
    fun toMainScreen(activity: Activity, intent: Intent, isTelcoEligible: Boolean): Intent =
        intent.setClass(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}
