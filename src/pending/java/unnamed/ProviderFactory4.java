/*
 * Builds a new StoreService from five providers on each get call. get resolves the two Store
 * providers and the config and callbacks providers at that moment, but passes the String provider
 * itself, so the service can read the string later. newInstance takes the config and callbacks as
 * Object and casts them, so a wrong type fails there with a ClassCastException.
 */
package unnamed;

public final class ProviderFactory4 implements Factory<StoreService> {
    private final Provider4<Store> firstProvider;
    private final Provider4<Store> secondProvider;
    private final Provider4<StoreConfig> thirdProvider;
    private final Provider4<StoreCallbacks> fourthProvider;
    private final Provider4<String> stringProvider;

    public ProviderFactory4(Provider4<Store> firstProvider, Provider4<Store> secondProvider, Provider4<StoreConfig> thirdProvider, Provider4<StoreCallbacks> fourthProvider, Provider4<String> stringProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.stringProvider = stringProvider;
    }

    /**
     * create and the constructor only store the providers; nothing is resolved until get.
     */
    public static ProviderFactory4 create(Provider4<Store> firstProvider, Provider4<Store> secondProvider, Provider4<StoreConfig> thirdProvider, Provider4<StoreCallbacks> fourthProvider, Provider4<String> stringProvider) {
        return new ProviderFactory4(firstProvider, secondProvider, thirdProvider, fourthProvider, stringProvider);
    }

    public static StoreService newInstance(Store store1, Store store2, Object thirdProvider, Object fourthProvider, Provider4<String> stringProvider) {
        return new StoreService(store1, store2, (StoreConfig) thirdProvider, (StoreCallbacks) fourthProvider, stringProvider);
    }

    @Override
    public StoreService get() {
        return newInstance(this.firstProvider.get(),
                this.secondProvider.get(),
                this.thirdProvider.get(),
                this.fourthProvider.get(),
                this.stringProvider);
    }
}
