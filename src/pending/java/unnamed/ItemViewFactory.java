/*
 * A Provider2 whose get builds a new CardMessageView from three injected providers. The static
 * create and newInstance methods let generated wiring build the factory, or a view, without
 * calling the constructors directly.
 */
package unnamed;

import android.view.LayoutInflater;

public final class ItemViewFactory implements Provider2 {
    private final Provider4<DisplayDensity> displayDensityProvider;
    private final Provider4<LayoutInflater> inflaterProvider;
    private final Provider4<InAppMessage> inAppMessageProvider;

    public ItemViewFactory(Provider4<DisplayDensity> provider, Provider4<LayoutInflater> provider2, Provider4<InAppMessage> provider3) {
        displayDensityProvider = provider;
        inflaterProvider = provider2;
        inAppMessageProvider = provider3;
    }

    public static ItemViewFactory create(Provider4<DisplayDensity> provider, Provider4<LayoutInflater> provider2, Provider4<InAppMessage> provider3) {
        return new ItemViewFactory(provider, provider2, provider3);
    }

    public static CardMessageView newInstance(DisplayDensity displayDensity, LayoutInflater layoutInflater, InAppMessage inAppMessage) {
        return new CardMessageView(displayDensity, layoutInflater, inAppMessage);
    }

    @Override
    public CardMessageView get() {
        // Each get call asks all three providers for values and builds a fresh view, so nothing is
        // cached between calls.
        return newInstance(displayDensityProvider.get(), inflaterProvider.get(), inAppMessageProvider.get());
    }
}
