package audio;

/**
 * Told the new volume ratio when it changes.
 */
public interface VolumeCallback {

    /**
     * A ratio as VolumeListener returns it, not the raw stream level.
     */
    void onVolumeChanged(float volume);
}
