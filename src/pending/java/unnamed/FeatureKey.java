/*
 * Pair of a ServiceKey and a Feature that compares by value. equals requires both fields to match
 * under HashUtil.isEqual, and hashCode combines the same two fields, so equal keys hash alike and
 * suit map or set use. The class and its methods are final, so subclasses can't alter this.
 */
package unnamed;

import com.google.android.gms.common.Feature;

final class FeatureKey {
    private final ServiceKey key;
    private final Feature feature;

    FeatureKey(ServiceKey key, Feature feature, byte[] marker) {
        this.key = key;
        this.feature = feature;
    }

    final ServiceKey getKey() {
        return key;
    }

    final Feature getFeature() {
        return feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FeatureKey) {
            FeatureKey otherFeatureKey = (FeatureKey) obj;
            if (HashUtil.isEqual(key, otherFeatureKey.key) &&
                    HashUtil.isEqual(feature, otherFeatureKey.feature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashUtil.hash(key, feature);
    }

    @Override
    public final String toString() {
        return HashUtil.toStringHelper(this).add("key", key).add("feature", feature).toString();
    }
}
