/*
 * Holds the in-memory list of feature flags and keeps it in step with a private preferences entry.
 * On construction the stored JSON array is read back, with built-in defaults used only when
 * nothing is stored or there is no context. A remote JSON config is reduced to one boolean per
 * feature by picking the most specific version pattern that matches the SDK version. A result that
 * parses is both persisted and made active.
 */
package tv.melsadex.sdk.featureFlags;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import tv.melsadex.logger.ConsoleLog;

class ActiveFeatureConfig {
    private static String logTag = "ActiveFeatureConfig";
    private Context context;
    private List<Feature> features;

    ActiveFeatureConfig(Context context) {
        this.context = context;
        // Null comes back only for a missing context or an absent or empty stored string; a stored
        // value that fails to parse gives a possibly empty list, which is kept instead of the
        // defaults.
        features = loadStoredConfig();
        if (features == null) {
            features = DefaultFeatureConfig.createDefaults();
        }
    }

    List<Feature> getFeatures() {
        if (features == null) {
            features = new ArrayList<>();
        }
        return features;
    }

    /**
     * A null parse result (empty input, bad JSON, no featureAndroid object, or an entry
     * getJSONObject or getBoolean cannot read) leaves the current list unchanged; an empty list,
     * where no pattern matched, still replaces and is stored.
     */
    void applyRemoteConfig(String remoteConfig) {
        List<Feature> parsedFeatures = parseRemoteConfig(remoteConfig);
        if (parsedFeatures != null) {
            storeConfig(parsedFeatures);
            features = parsedFeatures;
        }
    }

    private List<Feature> loadStoredConfig() {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("MelsadexActiveFeatureConfigFile", Context.MODE_PRIVATE);

        String json = prefs.getString("MelsadexActiveFeatureConfigKey", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<Feature> configs = new ArrayList<>();
        Gson gson = new Gson();

        try {
            final JsonReader reader = new JsonReader(new StringReader(json));
            // Parse the array
            JsonArray arr = new JsonParser().parse(reader).getAsJsonArray();

            for (JsonElement jsonElement : arr) {
                Feature f = gson.fromJson(jsonElement, Feature.class);
                // Null elements and those with a null a field are skipped; an exception instead
                // ends the loop and keeps what was added so far.
                if (f != null && f.a != null) {
                    configs.add(f);
                }
            }
            reader.close();
        } catch (Exception e) {
            ConsoleLog.w(logTag, "Could not parse stored config: " + e);
        }

        return configs;
    }

    private void storeConfig(List<Feature> jsonFeatures) {
        if (jsonFeatures == null || this.context == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(jsonFeatures);

        SharedPreferences prefs = this.context.getSharedPreferences("MelsadexActiveFeatureConfigFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("MelsadexActiveFeatureConfigKey", json);
        // apply writes in the background; the list is stored as a Gson JSON array, the same shape
        // loadStoredConfig parses.
        editor.apply();
    }

    private List<Feature> parseRemoteConfig(String jsonconfig) {
        if (TextUtils.isEmpty(jsonconfig)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(jsonconfig);
            JSONObject androidConfig = root.getJSONObject("featureAndroid");
            Iterator<String> featureIterator = androidConfig.keys();

            List<Feature> jsonFeatures = new ArrayList<>();
            while (featureIterator.hasNext()) {
                String key = featureIterator.next();

                JSONObject feature = androidConfig.getJSONObject(key);
                Iterator<String> featureFlagIterator = feature.keys();
                int weight = -1;
                Feature f = null;
                while (featureFlagIterator.hasNext()) {

                    String currentConfigRootKey = featureFlagIterator.next();
                    // Weight is the key's length, less one for a trailing star: "2.5.12" weighs 6,
                    // "2.5.*" 4, "*" 0. An empty key makes substring throw, so the whole config
                    // parses to null.
                    int currentWeight = currentConfigRootKey.length();
                    String lastSubstring = currentConfigRootKey.substring(currentWeight - 1);
                    if (lastSubstring.equals("*")) {
                        currentWeight--;
                    }

                    // The most specific version pattern matching the SDK version wins
                    if (weight < currentWeight && matchesPattern("2.5.12", currentConfigRootKey)) {
                        weight = currentWeight;
                        f = new Feature(key, feature.getBoolean(currentConfigRootKey));
                    }
                }

                if (f != null && f.a != null) {
                    jsonFeatures.add(f);
                }

            }
            return jsonFeatures;
        } catch (Exception e) {
            ConsoleLog.w(logTag, "Could not parse remote config: " + e);
        }

        return null;
    }

    private boolean matchesPattern(String version, String config) {
        return matchesSegments(version.split("\\."), config.split("\\."));
    }

    private boolean matchesSegments(String[] version, String[] config) {
        if (config.length == 0 || version.length == 0) {
            return false;
        }
        if (config.length == 1
                && (config[0].equals("*")
                || (config[0].equals(version[0]) && version.length == 1))) {
            return true;
        }
        if (config[0].equals(version[0])) {
            return matchesSegments(Arrays.copyOfRange(version, 1, version.length), Arrays.copyOfRange(config, 1, config.length));
        }
        return false;
    }
}
