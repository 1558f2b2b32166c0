package d

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

/** Writes a line of text across a shared image, such as a referral code on a story background. */
object ImageOverlay {

    /**
     * Returns a copy of [bitmap] with [text] centred across it; [verticalPosition] is the text's
     * baseline as a fraction of the height, [textSize] is in dp, and [showBg] puts a
     * translucent black band behind the text.
     */
    @JvmStatic
    fun overlay(
        bitmap: Bitmap,
        text: String?,
        context: Context,
        verticalPosition: Float,
        textSize: Int,
        textColor: Int,
        showBg: Boolean,
    ): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        if (text.isNullOrEmpty()) return result
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            this.textSize = textSize * context.resources.displayMetrics.density
            textAlign = Paint.Align.CENTER
        }
        val x = result.width / 2f
        val y = result.height * verticalPosition
        if (showBg) {
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            val padding = paint.textSize / 2
            val background = Paint().apply { color = Color.argb(128, 0, 0, 0) }
            canvas.drawRect(
                x - bounds.width() / 2f - padding, y + bounds.top - padding,
                x + bounds.width() / 2f + padding, y + bounds.bottom + padding, background,
            )
        }
        canvas.drawText(text, x, y, paint)
        return result
    }
}
