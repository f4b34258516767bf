package tv.melsadex.sdk.featureFlags;

/**
 * One feature flag: its name (a) and whether it is on (b), stored as JSON under these names.
 */
class Feature {

    /**
     * Renaming either field changes the stored JSON keys, so flags stored earlier would no longer
     * be read.
     */
    String a;
    boolean b;

    Feature(String a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
