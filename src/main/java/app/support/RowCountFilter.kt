/*
 * RowCountFilter is a transform predicate that accepts a cursor only when it holds at least one
 * row. Its companion gathers separate static helpers: a multiply-add, view-model lookup through
 * Koin's resolveViewModel, string concatenation, an always-throwing fail, and a composer group
 * start.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.support

import android.database.Cursor
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import app.metadata.value.MetadataValue
import androidx.lifecycle.viewmodel.CreationExtras
import mapping.Transform
import org.koin.core.parameter.ParametersDefinition
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.scope.Scope

class RowCountFilter : Transform.Function {
    override fun apply(cursor: Any?): Boolean {
        // An empty cursor gives false; a null or non-Cursor argument makes the cast throw instead.
        return (cursor as Cursor).count > 0
    }

    companion object {
        @JvmStatic
        fun multiplyAndAdd(a: Long, b: Long, c: Long, d: Long): Long {
            // Long arithmetic wraps silently on overflow; for example, (3, 4, 5, 6) gives 12 + 5 +
            // 6 = 23.
            return a * b + c + d
        }

        @JvmStatic
        fun getViewModel(
            clazz: Class<*>,
            owner: ViewModelStore,
            key: String?,
            factory: ViewModelStore?,
            extras: CreationExtras,
            parameters: MetadataValue,
            scope: Scope,
            parametersFactory: ParametersDefinition
        ): ViewModel {
            // The unchecked cast does not verify that clazz extends ViewModel; owner, key, extras,
            // parameters, scope and parametersFactory are passed through unchanged.
            @Suppress("UNCHECKED_CAST")
            return resolveViewModel((clazz as Class<ViewModel>).kotlin, owner, key, extras, parameters, scope, parametersFactory)
        }

        @JvmStatic
        fun appendMessage(exception: Exception, builder: StringBuilder): String {
            // The builder is changed in place, and a null message is appended as "null". The
            // result includes anything the builder already held.
            builder.append(exception.message)
            return builder.toString()
        }

        @JvmStatic
        fun concatUri(prefix: String, uri: Uri): String {
            return StringBuilder(prefix).append(uri).toString()
        }

        @JvmStatic
        fun concatFragment(prefix: String, fragment: Fragment?, suffix: String): String {
            // A null fragment is appended as "null".
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        // Always throws.
        @JvmStatic
        fun fail(context: Int, message: Int, targetClass: Class<*>) {
            throw NullPointerException()
        }

        @JvmStatic
        fun startKeyedGroup(
            key: Number,
            key2: androidx.compose.ui.d_2,
            forceStart: String,
            composer: androidx.compose.runtime.e,
            isMovable: Int
        ) {
            key.toInt()
            // Only isMovable reaches the composer, through the same c() call the alpha helpers
            // use.
            composer.c(isMovable)
        }
    }
}
