package audio;

/**
 * Maps a stream volume to a ratio.
 */
public interface VolumeListener {

    /**
     * current and max are stream levels; max may be 0, which AudioEnvironment handles.
     */
    float getVolumeRatio(int current, int max);
}
