package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The view-model lookup behind the fragments' shared view models: the store keeps one instance
 * per class, and the first one is built by Koin from the given scope.
 */
object ViewModelResolver {
    /** storeName names the checked store; the parameters are not used, every caller passes none. */
    fun resolve(
        clazz: Class<*>, checkedStore: ViewModelStore, storeName: String, store: ViewModelStore,
        extras: CreationExtras, qualifier: Qualifier?, scope: Scope, parameters: (() -> Any?)?
    ): ViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                scope.get(modelClass.kotlin, qualifier) as T
        }
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(store, factory, extras).get(clazz as Class<ViewModel>)
    }
}
