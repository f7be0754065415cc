/*
 * Creates a view model through a factory. It first tries the KClass-with-extras create, then on
 * AbstractMethodError the Class-with-extras overload.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

fun <VM : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<VM>,
    extras: CreationExtras,
): VM =
    try {
        factory.create(modelClass, extras)
    } catch (_: AbstractMethodError) {
        // Older factories may not implement the newer create overloads.
        try {
            factory.create(modelClass.java, extras)
        } catch (_: AbstractMethodError) {
            // Last fallback, which drops the extras entirely.
            factory.create(modelClass.java)
        }
    }
