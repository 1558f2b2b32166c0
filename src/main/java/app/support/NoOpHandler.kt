/*
 * NoOpHandler implements many callback and stream interfaces with empty bodies or fixed results
 * (false, a new LinkedTreeMap, the text "noop"), so one object can stand in wherever any of them
 * is expected. Its companion holds static helpers that do not depend on the handler.
 * isSerializableValue checks values against serializableTypes and recursively unwraps certain
 * state wrappers. drawText paints a paragraph and clips it only for overflowing single-line text.
 * The alpha helpers choose between two alphas from a colors flag and the content color's
 * luminance, and toBrush turns a color or shader into a brush.
 */
package app.support

import actions.PurchaseAction
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import androidx.compose.material.ColorsKt
import androidx.compose.material.ContentColorKt
import androidx.core.content.res.ComplexColorCompat
import app.units.PackedIntSize
import callbacks.Callback
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.r8_2
import com.google.android.gms.internal.measurement.s9_2
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import components.Component
import disposables.DisposableBag
import geometry.PackedFloatMath
import io.grpc.Status
import io.grpc.internal.ClientStreamListener
import java.io.InputStream
import java.io.Serializable
import java.util.LinkedHashSet
import measurement.MeasurementFlags
import measurement.ValueSupplier
import io.grpc.DecompressorRegistry
import io.grpc.Compressor
import io.grpc.Deadline

open class NoOpHandler : Callback, ObjectConstructor<Any>, io.grpc.internal.q_2,
    kotlin.reflect.jvm.internal.impl.load.kotlin.r_2,
    ValueSupplier, PurchaseAction, Component {

    override fun getCount(): Any {
        val flags = MeasurementFlags.all
        return s9_2.b.zza().f().toInt()
    }

    /**
     * These hooks and the ones below have empty bodies, so every call is accepted and ignored.
     */
    override fun f(timeout: Deadline) {}

    override fun r(registry: DecompressorRegistry) {}

    override fun flush() {}

    override fun b(i: Int) {}

    /**
     * Always reports false, whatever bag is passed.
     */
    override fun perform(a: DisposableBag): Boolean = false

    /**
     * Each call returns a new, empty insertion-ordered map, so no caller ever shares a map with
     * another.
     */
    override fun construct(): Any = LinkedTreeMap<Any, Any>()

    override fun d(i: Int) {}

    override fun a(codec: Compressor) {}

    override fun e(i: Int) {}

    override fun g(status: Status) {}

    override fun k() {}

    override fun n(streamListener: ClientStreamListener) {}
    override fun i(s: String) {}

    override fun q() {}

    override fun o(stream: InputStream) {}

    override fun h(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor) {}

    /**
     * The only hook that writes output: it appends the marker "noop" to the builder it is given.
     */
    override fun l(builder: io.grpc.internal.InsightBuilder) {
        builder.append("noop")
    }

    override fun m(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor) {}

    /**
     * Never returns: it throws AssertionError listing the set's elements, joined by ", ".
     */
    fun failOnIntersection(types: LinkedHashSet<*>): kotlin.reflect.jvm.internal.impl.types.KotlinType = throw AssertionError("There should be no intersection type in existing descriptors, but found: ${types.joinToString()}")

    override fun isReady(): Boolean {
        return false
    }

    override fun isConfirmed(): Boolean {
        return false
    }

    override fun s(value: Boolean) {}

    override fun restoreState(state: Bundle) {}

    companion object {
        /**
         * Types are matched with isInstance, so subclasses and implementers count too; for
         * example, any String or Parcelable matches.
         */
        @JvmField
        val serializableTypes = arrayOf(
            Serializable::class.java, Parcelable::class.java, String::class.java,
            SparseArray::class.java, Binder::class.java, Size::class.java,
            SizeF::class.java
        )

        @JvmStatic
        fun drawText(canvas: androidx.compose.ui.graphics.j0_2, textLayout: androidx.compose.ui.text.l_2) {
            var skipPaintingClip = false
            // The high 32 bits of the packed c hold the width; for example, (100 shl 32) or 40
            // gives 100.
            val clipWidth = (textLayout.c.toLong() shr 32).toInt()
            val value = textLayout.b
            val clipHeight = PackedIntSize.getHeight(textLayout.c)
            val widthMismatch = clipWidth.toFloat() < value.d
            // Clipping is needed when the layout is narrower than value.d or shorter than value.e,
            // or when the value.c flag is set; for example, width 100 against d 120 needs it.
            val clipNeeded = widthMismatch || value.c || clipHeight.toFloat() < value.e
            val effectiveStyle = textLayout.a
            val maxLines = effectiveStyle.f
            // A clip is only applied for single-line text; with maxLines 2 the same overflow
            // paints unclipped.
            if (clipNeeded && maxLines == 1) skipPaintingClip = true

            // Clip to the layout size while painting overflowing text.
            if (skipPaintingClip) {
                val clipRect = ComposeStates.rectOf(PackedFloatMath.origin, com.facebook.litho.SharedHelpers.packSize(clipWidth.toFloat(), clipHeight.toFloat()))
                // g() runs before j(), and q() runs in finally only on this same path, so the
                // calls stay paired.
                canvas.g()
                canvas.j(clipRect, 1)
            }

            // finally makes q() run even if painting the paragraph throws.
            try {
                val paragraph = textLayout.b
                val paragraphStyle = effectiveStyle.b
                paragraph.a(canvas, paragraphStyle.a, paragraphStyle.n, paragraphStyle.m)
            } finally {
                if (skipPaintingClip) {
                    canvas.q()
                }
            }
        }

        @JvmField
        val q8Provider = q8_2()
        @JvmField
        val r8Provider = r8_2()

        /**
         * The three instances hold no state and behave the same, but each has its own identity.
         */
        @JvmField
        val noOpInstance1 = NoOpHandler()
        @JvmField
        val noOpInstance2 = NoOpHandler()
        @JvmField
        val noOpInstance3 = NoOpHandler()

        @JvmStatic
        fun isSerializableValue(value: Any?): Boolean {
            // Plain values pass only if they match a listed type; null matches none, so a
            // top-level null gives false.
            if (value !is androidx.compose.runtime.snapshots.l_2) {
                for (type in serializableTypes) {
                    if (type.isInstance(value)) return true
                }
                return false
            }

            // The wrapper's b() must be identically one of these three objects; any other makes
            // the value fail.
            if (value.b() !== androidx.compose.runtime.h0_2.a && value.b() !== androidx.compose.runtime.l1_2.a && value.b() !== androidx.compose.runtime.s0_2.a) {
                return false
            }

            val underlyingValue = value.getValue()
            // Inside an accepted wrapper, a null value passes, and any other value is checked
            // again; nested wrappers recurse.
            return if (underlyingValue == null) true else isSerializableValue(underlyingValue)
        }

        @JvmStatic
        fun pickContentAlpha(a: Float, b: Float, composer: androidx.compose.runtime.e): Float {
            // c() with a fixed key is paired with z() before returning, and each helper below
            // brackets its call the same way.
            composer.c(-1499253717)
            val contentColor = (composer.C(ContentColorKt.a) as androidx.compose.ui.graphics.m0_2).a
            val localColors = composer.C(ColorsKt.a) as androidx.compose.material.f_2
            // If the flag is true, b is chosen when luminance <= 0.5; if false, when luminance >=
            // 0.5. For example, with the flag false and luminance 0.2 the result is a.
            val baseAlpha = if (if (localColors.j()) !com.facebook.litho.SharedHelpers.luminance(contentColor).let { it > 0.5 } else !com.facebook.litho.SharedHelpers.luminance(contentColor).let { it < 0.5 }) b else a
            composer.z()
            return baseAlpha
        }

        @JvmStatic
        fun disabledAlpha(composer: androidx.compose.runtime.e, param: Int): Float {
            composer.c(-651892877)
            // Both candidates are 0.38, so the result is 0.38 whatever the colors.
            val result = pickContentAlpha(0.38f, 0.38f, composer)
            composer.z()
            return result
        }

        @JvmStatic
        fun highEmphasisAlpha(composer: androidx.compose.runtime.e): Float {
            composer.c(-1305244065)
            // Gives 1.0 or 0.87; for example, with the flag false and luminance 0.9 the result is
            // 0.87.
            val result = pickContentAlpha(1.0f, 0.87f, composer)
            composer.z()
            return result
        }

        @JvmStatic
        fun mediumEmphasisAlpha(composer: androidx.compose.runtime.e): Float {
            composer.c(575700177)
            // Gives 0.74 or 0.6 under the same rule as pickContentAlpha.
            val result = pickContentAlpha(0.74f, 0.6f, composer)
            composer.z()
            return result
        }

        @JvmStatic
        fun toBrush(cssColor: ComplexColorCompat): androidx.compose.ui.graphics.h0_2? {
            // A shader takes priority over the color, and a color of 0 with no shader gives null.
            return if (cssColor.shader != null || cssColor.color != 0) {
                if (cssColor.shader != null) androidx.compose.ui.graphics.i0_2(cssColor.shader) else androidx.compose.ui.graphics.c1_2(com.facebook.litho.SharedHelpers.packColor(cssColor.color))
            } else null
        }
    }
}
