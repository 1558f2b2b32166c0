// Stand-in for Koin 3.3's view-model resolver (resolveViewModel), which the Koin 3.2 in the build
// lacks, under the name the app gives it; called by app.support.RowCountFilter.getViewModel. It
// resolves the view model from the Koin scope through an AndroidX ViewModelProvider on the store.
package resolution

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

object ViewModelResolver {
    @JvmStatic
    fun resolve(
        vmClass: KClass<*>,
        store: ViewModelStore?,
        extras: CreationExtras,
        qualifier: Qualifier?,
        scope: Scope,
        parameters: ParametersDefinition?
    ): ViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                scope.get(vmClass, qualifier, parameters) as T
        }
        @Suppress("UNCHECKED_CAST")
        val modelClass = vmClass.java as Class<ViewModel>
        val provider = ViewModelProvider(requireNotNull(store) { "No view-model store" }, factory)
        return if (qualifier != null) provider.get(qualifier.value + modelClass.name, modelClass) else provider.get(modelClass)
    }
}
