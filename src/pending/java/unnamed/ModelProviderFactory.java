/*
 * Provider that builds a new InAppMessagingComponent on each get(), taking a FileStore from the
 * wrapped provider at that moment. newInstance builds one directly from a given store.
 */
package unnamed;

public final class ModelProviderFactory implements Provider5<InAppMessagingComponent> {
  private final Provider4<FileStore> fileStoreProvider;

  public ModelProviderFactory(Provider4<FileStore> fileStoreProvider) {
    this.fileStoreProvider = fileStoreProvider;
  }

  public static ModelProviderFactory create(Provider4<FileStore> fileStoreProvider) {
    return new ModelProviderFactory(fileStoreProvider);
  }

  public static InAppMessagingComponent newInstance(FileStore fileStore) {
    return new InAppMessagingComponent(fileStore);
  }

  @Override
  public InAppMessagingComponent get() {
    // Nothing is cached: two get() calls make two components, each from its own
    // fileStoreProvider.get() call.
    return newInstance(fileStoreProvider.get());
  }
}
