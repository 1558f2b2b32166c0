package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

/**
 * Convenient [ViewModelProvider.Factory] implementation for instances of [Initializer]
 *
 * @param initializers list of [Initializer]
 */
public class InitializerViewModelFactory(
    public vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {

    /**
     * Not supported: this factory requires [CreationExtras].
     *
     * @param modelClass The [ViewModel] class to create
     * @throws UnsupportedOperationException always
     */
    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method."
        )
    }

    /**
     * {@inheritDoc}
     *
     * @param modelClass The [ViewModel] class to create
     * @param extras A [CreationExtras] might be used when creating a viewModel instance.
     * @return The constructed [ViewModel]
     * @throws IllegalArgumentException if there's no [Initializer] set for modelClass
     */
    public override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Stays null until an initializer whose class equals modelClass returns a T.
        var viewModel: T? = null
        // Every matching initializer is run; the last one wins.
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                // as? gives null when the result is not a T; this overwrites any earlier match and
                // ends in the exception below.
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // Reached with no initializers, or none whose class equals modelClass exactly; subclasses
        // never match.
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
