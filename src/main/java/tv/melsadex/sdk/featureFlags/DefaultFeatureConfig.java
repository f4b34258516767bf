/*
 * Supplies the fallback flag list used when no stored config exists: a single VPAID feature,
 * enabled.
 */
package tv.melsadex.sdk.featureFlags;

import java.util.ArrayList;
import java.util.List;

class DefaultFeatureConfig {
    static List<Feature> createDefaults() {
        List<Feature> features = new ArrayList<>();
        features.add(new Feature("VPAID", true));
        return features;
    }
}
