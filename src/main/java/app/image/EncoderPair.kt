/*
 * Keeps two untyped slots, first and second, whose contents depend on which constructor set kind,
 * and acts as a Glide encoder for BitmapDrawable resources. Encoding takes the drawable's bitmap,
 * wraps it in a BitmapResource with first as the pool, and hands it to second; the encode strategy
 * also comes from second. For kind 0, equality, hash code and text behave like a pair of first and
 * second. The other kinds use identity and the default text.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.util.Pair
import app.model.ModelEncoder
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.io.File

class EncoderPair : ResourceEncoder<BitmapDrawable> {
    // 0: pair, 1: bitmap drawable encoder, 2: string resources, 3: model encoder with a string
    val kind: Int
    var first: Any? = null
    var second: Any? = null

    constructor(
            modelEncoder: ModelEncoder,
            string: String
    ) {
        this.kind = 3
        this.second = modelEncoder
        this.first = string

    }

    /**
     * Resolves every resource id to its string at once and in order, so ids [a, b] give a
     * two-element string array in second.
     */
    constructor(context: Context, resourceIds: IntArray) {
        this.kind = 2
        this.first = context
        this.second = arrayOfNulls<String>(resourceIds.size).mapIndexed { index, _ ->
            context.getString(resourceIds[index])
        }.toTypedArray()
    }

    constructor(bitmapPool: BitmapPool, bitmapEncoder: BitmapEncoder) {
        this.kind = 1
        this.first = bitmapPool
        this.second = bitmapEncoder
    }

    /**
     * The casts match only what the BitmapPool/BitmapEncoder constructor (kind 1) stores; the
     * other constructors put a string, a context or a string array in these slots.
     */
    override fun encode(data: Resource<BitmapDrawable>, file: File, options: com.bumptech.glide.load.Options): Boolean {
        val drawable = data.get()
        val bitmap = drawable.bitmap
        return (second as ResourceEncoder<Bitmap>).encode(BitmapResource(bitmap, this.first as BitmapPool), file, options)
    }

    override fun getEncodeStrategy(option: com.bumptech.glide.load.Options): com.bumptech.glide.load.EncodeStrategy {
        return (second as ResourceEncoder<Bitmap>).getEncodeStrategy(option)
    }

    override fun equals(o: Any?): Boolean {
        return when (kind) {
            // Equal only to an androidx Pair whose first and second are equal to these slots;
            // another EncoderPair never matches, because it is not a Pair.
            0 -> o is Pair<*, *> && o.first == first && o.second == second
            else -> super.equals(o)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // A null slot counts as 0, so two null slots hash to 0 and two equal slots cancel to
            // 0.
            0 -> (if (first == null) 0 else first?.hashCode() ?: 0) xor if (second == null) 0 else second?.hashCode() ?: 0
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> "Pair{$first $second}"
            else -> super.toString()
        }
    }

    constructor() {
        this.kind = 0
    }
}
