/*
 * Gathers the device location and the advertising ID with its limit-ad-tracking flag, and keeps
 * them in static fields shared by all instances. load starts an AsyncTask that reads the
 * advertising ID through reflection when none is stored, and asks LocationProvider for a location
 * when the stored one is empty. Both completion paths, onResponse and handleResult, write their
 * static field and then call notifyIfAvailable, which tells the listener once neither field is
 * null. A failed lookup stores an empty string rather than null, so the listener is still told.
 */
package tv.melsadex.adserver.playservices;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.lang.reflect.InvocationTargetException;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.logger.RemoteLog;

public class AsynchronousParameterManager implements LocationProvider.LocationCallback {

    private static final String STRING_ASYNCHRONOUS_PARAMS = "AsynchParameterManager";

    /**
     * Holds "latitude,longitude", or an empty string after a failure; null means not yet resolved.
     * Because load retries whenever this is empty, a failed location is requested again on the
     * next load.
     */
    public static String sLocation;

    /**
     * Holds an empty string when retrieval failed and null while it is pending; unlike the
     * location, an empty ID is not fetched again by load.
     */
    public static String sAdvertisingId;
    public static Boolean sIsOptout;
    private Context context;
    private AsynchronousParameterListener listener;

    public AsynchronousParameterManager(Context context, AsynchronousParameterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface AsynchronousParameterListener {
        void asynchronousParametersAvailable();
    }

    /**
     * Looks up a public method by name and parameter types and invokes it on object, which is null
     * for static methods; an exception thrown inside the target arrives wrapped in
     * InvocationTargetException.
     */
    private Object invokeMethod(Class clazz, String methodName, Object object,
                                Class[] argumentsType, Object... arguments)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return clazz.getMethod(methodName, argumentsType).invoke(object, arguments);
    }

    private Object invokeInstanceMethod(Object object, String methodName,
                                        Class[] argumentsType, Object... arguments)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(object.getClass(), methodName, object, argumentsType, arguments);
    }

    private Object invokeStaticMethod(String className, String methodName,
                                      Class[] argumentsType, Object... arguments)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class clazz = Class.forName(className);
        return invokeMethod(clazz, methodName, null, argumentsType, arguments);
    }

    private void notifyIfAvailable() {
        if (listener == null) {
            return;
        }
        if (isAllRessourcesAvailable()) {
            listener.asynchronousParametersAvailable();
        }
    }

    /**
     * Constructing LocationProvider needs the Play services classes at runtime, so when they are
     * absent the NoClassDefFoundError is turned into a failed response and the listener can still
     * be notified.
     */
    private void requestLocation(Context context) {
        try {
            LocationProvider locationProvider = new LocationProvider(this);
            locationProvider.resolveLocation(context);
        } catch (NoClassDefFoundError ex) {
            onResponse(false, "No play services");
        }
    }

    // Calls AdvertisingIdClient.getAdvertisingIdInfo(context) through reflection
    private Object fetchAdvertisingInfo(Context context)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return invokeStaticMethod(
                "com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo",
                new Class[]{Context.class}, context);
    }

    public boolean isAllRessourcesAvailable() {
        boolean locationAvailable = sLocation != null;
        boolean advertisingIdAvailable = sAdvertisingId != null;
        return locationAvailable && advertisingIdAvailable;
    }

    /**
     * Also requires a non-empty advertising ID, while an empty location still passes.
     */
    public boolean isAllRessourcesValid() {
        return isAllRessourcesAvailable() && sAdvertisingId != null && !sAdvertisingId.isEmpty();
    }

    /**
     * Each branch either starts a lookup or notifies at once, so when both values are already
     * stored the listener is called twice.
     */
    public void load() {
        if (sAdvertisingId == null) {
            new AdvertisingIdTask().execute();
        } else {
            notifyIfAvailable();
        }
        if (TextUtils.isEmpty(sLocation)) {
            requestLocation(context);
        } else {
            notifyIfAvailable();
        }
    }

    /**
     * On failure the reason is sent as a remote event and the location becomes empty, marking the
     * lookup as finished; a logging error is swallowed so notification still happens.
     */
    @Override
    public void onResponse(boolean isConnected, String locationResolved) {
        if (isConnected) {
            sLocation = locationResolved;
            ConsoleLog.i(STRING_ASYNCHRONOUS_PARAMS, "Location received : " + sLocation);
        } else {
            try {
                RemoteLog.getInstance().sendEvent("loc-fail", false, locationResolved);
            } catch (Exception e) {
                ConsoleLog.w(STRING_ASYNCHRONOUS_PARAMS, "Fail to send event log");
            }
            sLocation = "";
        }
        notifyIfAvailable();
    }

    private class AdvertisingIdTask extends AsyncTask<Void, Void, Pair<String, Boolean>> {

        @Override
        protected Pair<String, Boolean> doInBackground(Void... params) {
            return retrieveAdvertisingId(params);
        }

        @Override
        protected void onPostExecute(Pair<String, Boolean> result) {
            handleResult(result);
        }

        /**
         * Runs on the background thread; any Throwable, including missing Play services classes or
         * a null info object, leaves the defaults of an empty ID and opt-out false.
         */
        protected Pair<String, Boolean> retrieveAdvertisingId(Void... params) {
            String advertisingId = "";
            Boolean isOptout = false;
            try {
                Object advertisingIdInfo = fetchAdvertisingInfo(context);
                advertisingId = (String) invokeInstanceMethod(advertisingIdInfo, "getId", null);
                isOptout = (Boolean) invokeInstanceMethod(advertisingIdInfo,
                        "isLimitAdTrackingEnabled", null);
            } catch (Throwable e) {
                ConsoleLog.e(STRING_ASYNCHRONOUS_PARAMS, "Exception while getting AdvertisingId", e);
            }
            return new Pair<>(advertisingId, isOptout);
        }

        /**
         * Runs on the main thread; a null or empty ID is stored as an empty string so the lookup
         * counts as finished.
         */
        protected void handleResult(Pair<String, Boolean> result) {
            super.onPostExecute(result);
            String advertisingId;
            if (!TextUtils.isEmpty(result.first)) {
                ConsoleLog.i(STRING_ASYNCHRONOUS_PARAMS, "Advertising ID retrieved: " + result.first);
                advertisingId = result.first;
            } else {
                advertisingId = "";
                ConsoleLog.e(STRING_ASYNCHRONOUS_PARAMS, "AdversitingId is not available");
            }
            sAdvertisingId = advertisingId;
            sIsOptout = result.second;
            notifyIfAvailable();
        }
    }
}
