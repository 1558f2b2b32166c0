package app.support

import android.graphics.RectF
import androidx.compose.runtime.MutableState
import geometry.PackedFloatMath
import androidx.recyclerview.widget.RecyclerView
import common.applyListDefaults
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** Static helpers under this name (only the members the screens call). */
object ComposeStates {
    /** Keeps [disposable] in [bag], to be disposed with it. */
    @JvmStatic
    fun addDisposable(bag: DisposableContainer, disposable: Disposable): Boolean = bag.add(disposable)

    /** Gives [list] the FAQ lists' common setup. */
    @JvmStatic
    fun configureList(list: RecyclerView) = list.applyListDefaults()

    /** Compose's snapshot state holding [value]. */
    @JvmStatic
    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)

    /** The rectangle at [offset] of [size], each two floats packed as [PackedFloatMath] keeps them. */
    @JvmStatic
    fun rectOf(offset: Long, size: Long): RectF {
        val left = PackedFloatMath.unpackX(offset)
        val top = PackedFloatMath.unpackY(offset)
        return RectF(left, top, left + PackedFloatMath.unpackX(size), top + PackedFloatMath.unpackY(size))
    }
}
