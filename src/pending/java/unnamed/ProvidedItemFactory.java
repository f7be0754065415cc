/*
 * Provider that obtains a ProvidedItem from a ModuleDef2 using a Key from another provider.
 */
package unnamed;

public final class ProvidedItemFactory implements Provider5<ProvidedItem> {
    private final Provider4<Key> dependencyProvider;
    private final ModuleDef2 module;

    public ProvidedItemFactory(ModuleDef2 module, Provider4<Key> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static ProvidedItemFactory create(ModuleDef2 module, Provider4<Key> dependencyProvider) {
        return new ProvidedItemFactory(module, dependencyProvider);
    }

    public static ProvidedItem provideResult(ModuleDef2 module, Key key) {
        // ProvidesUtil.checkNotNull wraps the module's result before it is returned.
        return ProvidesUtil.checkNotNull(module.provideItem(key));
    }

    @Override
    public ProvidedItem get() {
        // The key is fetched on every get, so each call asks the module again.
        return provideResult(this.module, this.dependencyProvider.get());
    }
}
