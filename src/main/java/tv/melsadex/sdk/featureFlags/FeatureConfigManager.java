/*
 * Exposes feature flags through one lazily created shared instance wrapping an
 * ActiveFeatureConfig; only the context from the first getInstance call is used. updateConfig
 * ignores empty input and otherwise passes the remote JSON on. isFeatureEnabled returns the
 * boolean of the first entry whose a field equals the given name, or false when none does.
 */
package tv.melsadex.sdk.featureFlags;

import android.content.Context;
import android.text.TextUtils;

public class FeatureConfigManager {
    private static FeatureConfigManager instance;
    private ActiveFeatureConfig activeConfig;

    public static FeatureConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureConfigManager(context);
        }
        return instance;
    }

    private FeatureConfigManager(Context context) {
        activeConfig = new ActiveFeatureConfig(context);
    }

    public void updateConfig(String remoteConfig) {
        if (TextUtils.isEmpty(remoteConfig)) {
            return;
        }

        activeConfig.applyRemoteConfig(remoteConfig);
    }

    public boolean isFeatureEnabled(String feature) {
        for (Feature f : activeConfig.getFeatures()) {
            if (f.a != null && f.a.equals(feature)) {
                return f.b;
            }
        }
        return false;
    }
}
