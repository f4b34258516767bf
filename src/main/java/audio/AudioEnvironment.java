package audio;

/**
 * The audio side of the device: gives the volume as a ratio of the maximum, 0 when there is no
 * maximum.
 */
public class AudioEnvironment {

    private final VolumeListener listener = new VolumeListener() {
        @Override
        public float getVolumeRatio(int current, int max) {
            if (max <= 0) {
                return 0f;
            }
            // Clamped to 0..1, so current 12 of max 10 gives 1 and a negative current gives 0.
            return Math.min(1f, Math.max(0f, (float) current / max));
        }
    };

    public VolumeListener getListener() {
        return listener;
    }
}
