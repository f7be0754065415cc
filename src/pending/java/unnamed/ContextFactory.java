/*
 * Provider-style factory for ContextProduct: get reads a Context from the injected provider on
 * each call and wraps it in a new ContextProduct, while create and newInstance offer the same
 * steps statically.
 */
package unnamed;

import android.content.Context;

/**
 * Creates a {@link ContextProduct} from the provided {@link Context}.
 */
public final class ContextFactory implements TypedConsumer<ContextProduct> {
  private final Provider4<Context> contextProvider;

  public ContextFactory(Provider4<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextProduct get() {
    return newInstance(contextProvider.get());
  }

  public static ContextFactory create(Provider4<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static ContextProduct newInstance(Context context) {
    return new ContextProduct(context);
  }
}
