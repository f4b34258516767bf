package audio;

import android.content.Context;
import android.os.Handler;

/**
 * Makes the device's volume observer; the caller registers it.
 */
public class DeviceInfo {

    /**
     * Each call returns a new observer; keep the registered one to unregister it later.
     */
    public VolumeContentObserver createVolumeObserver(Handler handler, Context context, VolumeListener listener, VolumeCallback callback) {
        return new VolumeContentObserver(handler, context, listener, callback);
    }
}
