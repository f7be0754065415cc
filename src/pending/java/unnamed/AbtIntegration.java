/*
 * Writes an experiment into Analytics as a conditional user property, reaching the SDK through
 * analyticsProvider on each call. recordEvent checks that the SDK is present, validates the
 * experiment, rebuilds it from its string map without the triggerEvent entry, and hands it to
 * addUserProperties. That method reads the properties already set for origin and the SDK's
 * property limit, which is cached after the first read. It then clears properties from the front
 * of that list until the new one fits.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Records experiments as conditional user properties in Analytics.
 */
public class AbtIntegration {

    private final Provider3<Key> analyticsProvider;

    /**
     * The origin tag is used both to list existing properties and to build each new one.
     */
    private final String origin;

    /** Local cache of the user property limit, as reported by the Analytics SDK. */
    private Integer cachedLimit;

    public AbtIntegration(Context context, Provider3<Key> analyticsProvider, String origin) {
        this.analyticsProvider = analyticsProvider;
        this.origin = origin;
        this.cachedLimit = null;
    }

    private void setConditionalUserProperty(Key.ConditionalUserProperty conditionalUserProperty) {
        analyticsProvider.get().setConditionalUserProperty(conditionalUserProperty);
    }

    private void addUserProperties(List<ActiveExperiment> activeExperiments) {

        // Seeded with the existing properties in the order the SDK returned them, and each new
        // property goes to the tail, so later experiments in the same call can evict it. Example:
        // with a limit of 3 and 3 existing properties, the first is cleared, leaving 2, and the
        // new one makes 3.
        Deque<Key.ConditionalUserProperty> clearedUserProperties =
                new ArrayDeque<Key.ConditionalUserProperty>(getConditionalUserProperties());
        int maxUserProperties = getMaxUserProperties();

        for (ActiveExperiment experiment : activeExperiments) {
            // drop the oldest properties until there is room for a new one
            while (clearedUserProperties.size() >= maxUserProperties) {
                Key.ConditionalUserProperty prop = clearedUserProperties.pollFirst();
                clearConditionalUserProperty2(prop.name);
            }
            Key.ConditionalUserProperty propToSet = experiment.toUserProperty(origin);
            setConditionalUserProperty(propToSet);
            clearedUserProperties.offer(propToSet);
        }
    }

    /** Returns the user properties the app has already set. */
    private List<Key.ConditionalUserProperty> getConditionalUserProperties() {

        return analyticsProvider.get().getConditionalUserProperties(origin, "");
    }

    private int getMaxUserProperties() {
        // Fetched once per instance, so a later change of the SDK limit is not seen.
        if (cachedLimit == null) {
            cachedLimit = analyticsProvider.get().getMaxUserProperties(origin);
        }
        return cachedLimit;
    }

    private void clearConditionalUserProperty2(String name) {
        analyticsProvider.get().clearConditionalUserProperty(name, null, null);
    }

    private void checkAvailable() throws ExperimentException {

        if (analyticsProvider.get() == null) {
            throw new ExperimentException(
                    "The Analytics SDK is not available. Please check that the Analytics SDK is included in"
                            + " your app dependencies.");
        }
    }

    /** Records an experiment as a user property in Analytics. */
    public void recordEvent(ActiveExperiment experiment) throws ExperimentException {
        checkAvailable();

        ActiveExperiment.validate(experiment);

        ArrayList<ActiveExperiment> activeExperimentProtos = new ArrayList<>();
        Map<String, String> payloadMap = experiment.toStringMap();
        payloadMap.remove("triggerEvent");

        activeExperimentProtos.add(ActiveExperiment.fromMap(payloadMap));

        this.addUserProperties(activeExperimentProtos);
    }
}
