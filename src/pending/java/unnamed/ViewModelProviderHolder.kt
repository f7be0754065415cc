/*
 * Looks up a view model by key in a store under one lock, so the check and the creation cannot
 * interleave. An existing model of the right class goes to onRequery if the factory supports it.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider

class ViewModelProviderHolder(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    private val lock = SyncLock()
    
    /**
     * The key defaults to one derived from the class. A stored object of another class is replaced
     * by a newly created model.
     */
    fun <T : ViewModel> getOrCreate(modelClass: ModelClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
        synchronized(lock) {
            var viewModel = store.get(key)
            if (modelClass.isInstance(viewModel)) {
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }
            } else {
                val attributes = MapBackedAttributes(extras)
                attributes.putAttribute(ViewModelProvider.VIEW_MODEL_KEY, key)
                
                viewModel = ViewModelCreator.resolveViewModel(factory, modelClass, attributes)
                store.put(key, viewModel)
            }
            return viewModel as T
        }
    }
}
