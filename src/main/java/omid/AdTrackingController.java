/*
 * Coordinates ad tracking reactions to volume and foreground changes, and implements both listener
 * interfaces. getInstance lazily builds one controller with a new AudioEnvironment and DeviceInfo.
 * startObserving then asks DeviceInfo for a volume observer that reports back to this controller.
 * Foreground changes are forwarded to the shared TreeWalker, and the session registry is fetched
 * lazily on first use.
 */
package omid;

import android.content.Context;
import android.os.Handler;

import audio.AudioEnvironment;
import audio.DeviceInfo;
import audio.VolumeCallback;
import audio.VolumeContentObserver;
import audio.VolumeListener;

import com.iab.omid.library.prebidorg.adsession.a_2;
import com.iab.omid.library.prebidorg.walking.TreeWalker;

import java.util.Iterator;

public class AdTrackingController implements ActivityForegroundMonitor.ForegroundListener, VolumeCallback {
    /**
     * Last reported volume; it stays 0 until the first volume callback.
     */
    private float volume = 0;
    private final AudioEnvironment foregroundMonitor;
    private final DeviceInfo deviceInfo;
    private AdSessionRegistry registry;
    private VolumeContentObserver volumeObserver;
    private static AdTrackingController instance = null;

    public AdTrackingController(DeviceInfo deviceInfo, AudioEnvironment foregroundMonitor) {
        this.deviceInfo = deviceInfo;
        this.foregroundMonitor = foregroundMonitor;
    }

    private AdSessionRegistry getRegistry() {
        if (registry == null) {
            registry = AdSessionRegistry.getInstance();
        }
        return registry;
    }

    /**
     * Later calls return the same controller once one exists; the public constructor still allows
     * separate instances.
     */
    public static AdTrackingController getInstance() {
        if (instance == null) {
            AudioEnvironment audioEnv = new AudioEnvironment();
            DeviceInfo deviceInfo = new DeviceInfo();
            instance = new AdTrackingController(deviceInfo, audioEnv);
        }
        return instance;
    }

    @Override
    public void onVolumeChanged(float newVolume) {
        volume = newVolume;
        Iterator<a_2> iterator = getRegistry().getActiveSessions().iterator();
        if (iterator.hasNext()) {
            iterator.next().getAdSessionStatePublisher();
            throw null;
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one. Each call replaces the stored observer reference.
     */
    public void startObserving(Context context) {
        VolumeListener volumeListener = foregroundMonitor.getListener();
        volumeObserver = deviceInfo.createVolumeObserver(new Handler(), context, volumeListener, this);
    }

    @Override
    public void onForegroundChanged(boolean inForeground) {
        // A true argument calls h on the TreeWalker; false calls g.
        TreeWalker treeWalker = TreeWalker.getInstance();
        if (inForeground) {
            treeWalker.h();
        } else {
            treeWalker.g();
        }
    }

}
