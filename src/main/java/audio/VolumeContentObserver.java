/*
 * A content observer that, on each change notification, reads the music stream's current and
 * maximum volume and lets the listener turn them into a ratio. It reports that ratio to the
 * callback only when it differs from the last reported value.
 */
package audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public final class VolumeContentObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeListener listener;
    private final VolumeCallback callback;
    /**
     * Starts at 0f, so a first reading of 0f triggers no callback.
     */
    private float lastVolume;

    public VolumeContentObserver(Handler handler, Context context, VolumeListener listener, VolumeCallback callback) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
        this.callback = callback;
    }

    private float readVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return listener.getVolumeRatio(current, max);
    }

    private boolean isVolumeChanged(float volume) {
        // Uses exact float comparison, so any difference, however small, counts as a change.
        return volume != lastVolume;
    }

    private void notifyCallback() {
        callback.onVolumeChanged(lastVolume);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = readVolume();
        if (isVolumeChanged(newVolume)) {
            // Stored before notifying, because notifyCallback reads lastVolume rather than taking
            // the new value as an argument.
            lastVolume = newVolume;
            notifyCallback();
        }
    }
}
