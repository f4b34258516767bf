/*
 * Requests one ad from an ad server over HTTP and reports the outcome to an
 * AdServerResponseListener, under a countdown timer. getAd starts the timer and then does one of
 * three things: it waits for asynchronously loaded parameters (asynchronousParametersAvailable
 * resumes it), it fails, or it calls sendRequest to POST tag and tagType with this object as the
 * network callback. onResponse parses the JSON in processResponse and hands the first ad to
 * AdContentFactory, and that content reports back through onAdAvailable or
 * onFailure(MelsadexError). Results from the network and ad-content callbacks are posted to the
 * main looper. The shared timer, vastParsing and cancelled fields decide whether a late result is
 * dropped.
 */
package tv.melsadex.adserver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.AdContentFactory;
import tv.melsadex.adserver.adData.AdContentDataListener;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.JsonAdResponse;
import tv.melsadex.adserver.parser.xml.config.RequestConfig;
import tv.melsadex.adserver.parser.xml.display.DisplayMediaPicker;
import tv.melsadex.adserver.playservices.AsynchronousParameterManager;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.utils.DeviceUtility;
import tv.melsadex.utils.MelsadexError;
import tv.melsadex.utils.TimeoutCountdownTimer;

public class AdServerClient implements AdContentDataListener, AsynchronousParameterManager.AsynchronousParameterListener, NetworkCallback
{
    private static String     TAG                 = "AdServerClient";

    /**
     * Read from the melsadex.adServerUrl system property when the class is instantiated, with a
     * built-in default, and combined with the tag in buildAdUrl.
     */
    private String            baseUrl             = System.getProperty("melsadex.adServerUrl", "https://r.adserver.example");

    /**
     * Both are set only by setPlacement, and getAd returns without doing anything while either one
     * is null.
     */
    private String            tagType;
    private String            tag;

    /**
     * Replaced on each getAd call and cleared by release. Every path that reports a result checks
     * it for null first.
     */
    private AdServerResponseListener responseListener;
    private AsynchronousParameterManager parameterManager;
    /**
     * Receives the tracking URLs forwarded by onTrackEvent. It is used there without a null check.
     */
    private AdServerListener            listener;

    private NetworkFactory    networkFactory;
    private NetworkClient     networkClient;
    /**
     * The most recently enqueued call, kept so that cancel can cancel it.
     */
    private NetworkCall       networkCall;

    /**
     * May add POST parameters. It runs before tag and tagType are put, so those two keys always
     * override any value the interceptor set.
     */
    private AdServerRequestInterceptor interceptor;

    /**
     * Built from the latest parsed response and read later, inside the runnable posted by
     * onAdAvailable.
     */
    private AdContentData     adContentData;
    private Context           context;

    /**
     * Bound to the context's main looper, so the posted runnables call the listener on the main
     * thread.
     */
    private Handler           handler;
    /**
     * The 7000 default is always replaced by the constructor argument.
     */
    private int               timeoutMillis       = 7000;
    /**
     * Null when no timer exists yet and after onTimeout has run. onResponse drops the response in
     * that case, and getAd then builds a new timer.
     */
    private TimeoutCountdownTimer timeoutTimer;
    /**
     * Set by getAd while resources are still loading. asynchronousParametersAvailable repeats
     * getAd only when this is true.
     */
    private boolean           waitingForParams;
    /**
     * Set by onXmlParseBegin so that onTimeout reports VastParseTimeout instead of Timeout. It is
     * cleared when a result is reported or the timer fires.
     */
    private boolean           vastParsing;
    /**
     * Set by cancel and cleared at the start of getAd. Only onFailure(NetworkCall, Exception)
     * reads it.
     */
    private boolean           cancelled;

    /**
     * Writes videoTypePattern, vpaidTypePattern and typePattern into static fields, so every client in the process
     * shares the values of the last one built. The timeout is in milliseconds and is used both for
     * the overall timer and for the network client.
     */
    public AdServerClient(Context context, AdServerListener listener, int timeout, String videoTypePattern, String vpaidTypePattern, String typePattern)
    {
        RequestConfig.videoTypePattern = videoTypePattern;
        RequestConfig.vpaidTypePattern = vpaidTypePattern;
        DisplayMediaPicker.typePattern = typePattern;

        this.context = context;
        this.listener = listener;

        // The return value is not kept here, because sendRequest calls this again for the
        // User-Agent header of each request.
        DeviceUtility.getDeviceUserAgent(this.context);

        handler = new Handler(this.context.getMainLooper());

        // load() starts loading with this object as listener, and the result comes back through
        // asynchronousParametersAvailable.
        parameterManager = new AsynchronousParameterManager(this.context,this);
        parameterManager.load();
        waitingForParams = false;
        vastParsing = false;
        timeoutMillis = timeout;
        networkFactory = new NetworkFactory();
    }

    /**
     * For a tag "abc" this gives baseUrl + "/rich/abc?responseSerialization=v2".
     */
    private String buildAdUrl()
    {
        return baseUrl + "/rich/" + tag + "?responseSerialization=v2";
    }

    /**
     * Creates the client lazily and reuses it across requests. cancel nulls it, so the request
     * after a cancel gets a fresh client. A null client from the factory throws out through
     * sendRequest and getAd.
     */
    private void ensureNetworkClient()
    {
        if(networkClient != null)
        {
            // already instantiated
            return;
        }

        networkClient = networkFactory.createNetworkClient();
        if (networkClient == null)
        {
            throw new NullPointerException("Unable to instantiate a " + NetworkClient.class.getSimpleName());
        }

        // Uses the same value as the overall timer, so either the network timeout or the timer may
        // fire first.
        networkClient.setTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The logged text names createMultipartForm, but this only builds the parameter map.
     */
    Map<String, String> createPostParams()
    {
        Map<String, String> params = new HashMap<String, String>();

        if (interceptor != null)
            interceptor.interceptPostRequest(params);

        params.put("tag", tag);
        params.put("tagType", tagType);

        ConsoleLog.d(TAG, "Call to createMultipartForm with url: " + buildAdUrl() + " & params: " + params.toString());
        return params;
    }

    /**
     * Decodes the body as UTF-8 and maps it with Gson. Any exception is logged and yields null,
     * which processResponse reports as AdServerBadResponse.
     */
    JsonAdResponse parseResponse(byte[] buffer)
    {
        Gson gson = new Gson();
        JsonAdResponse response = null;
        try
        {
            String stringResponse = new String(buffer, "UTF-8");
            response = gson.fromJson(stringResponse, JsonAdResponse.class);
        }
        catch (Exception e)
        {
            ConsoleLog.e(TAG, "Unable to parse the json", e);
        }
        return response;
    }

    /**
     * Returns false only when there is no connected network. Every other path returns true and
     * reports failure through the callback instead.
     */
    boolean sendRequest(NetworkCallback networkCallback)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // covers the offline case.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo == null || !activeNetworkInfo.isConnected())
        {
            ConsoleLog.e(TAG, "No network connection");
            return false;
        }

        NetworkRequest.Builder requestBuilder = networkFactory.createNetworkRequestBuilder();
        if (requestBuilder == null)
        {
            // Reported synchronously on the caller's thread. Through this class's own onFailure,
            // that becomes a posted AdServerError.
            networkCallback.onFailure(null, new NullPointerException("Unable to instantiate a " + NetworkRequest.Builder.class.getSimpleName()));
            return true;
        }

        // A null opt-out value counts as false, so the cookie reads "optout=false" until the
        // parameter manager sets it.
        Boolean isOptOut = AsynchronousParameterManager.sIsOptout != null? AsynchronousParameterManager.sIsOptout: false;

        NetworkRequest networkRequest = requestBuilder
                .url(buildAdUrl())
                .post(createPostParams())
                .header("User-Agent", DeviceUtility.getDeviceUserAgent(context))
                .header("Cookie", "optout=" + isOptOut)
                .build();

        ensureNetworkClient();

        // enqueue returns immediately, and the result arrives later through onResponse or
        // onFailure on the network client's thread.
        networkCall = networkClient.newCall(networkRequest);
        networkCall.enqueue(networkCallback);
        return true;
    }

    /**
     * On success this resumes a pending getAd. Because waitingForParams is still true at that
     * moment, getAd keeps the running timer. On failure it stops the timer and reports
     * InternalError directly, without the handler, whenever a responseListener is set.
     */
    @Override
    public void asynchronousParametersAvailable()
    {
        if(parameterManager.isAllRessourcesAvailable() && parameterManager.isAllRessourcesValid())
        {
            if(waitingForParams)
            {
                getAd(responseListener);
            }
        }
        else
        {
            ConsoleLog.e(TAG, "All parameters ressources are not available");
            if(timeoutTimer != null)
            {
                timeoutTimer.cancel();
            }

            if (responseListener != null)
            {
                responseListener.onFailure(MelsadexError.InternalError);
            }
        }
    }

    /**
     * Cancels the call on a new thread using the captured call and client. networkClient is nulled
     * first, so a following sendRequest builds a new client. Clearing waitingForParams stops a
     * later asynchronousParametersAvailable from restarting getAd.
     */
    public void cancel()
    {
        ConsoleLog.d(TAG, "Cancel AdServer call");
        cancelled = true;
        if (networkCall != null)
        {
            final NetworkCall callToCancel = networkCall;
            final NetworkClient clientToCancel = networkClient;
            networkClient = null;
            new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        callToCancel.cancel(clientToCancel);
                    }
                    catch (Exception e)
                    {
                        ConsoleLog.e(TAG, "Error while cancelling request", e);
                    }
                }
            }

            ).start();
        }
        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
        }
        waitingForParams = false;
        vastParsing = false;
    }

    /**
     * Returns the ad content. The result is given asynchronously to the listener.
     * */
    public void getAd(AdServerResponseListener listener)
    {
        // Cleared before the placement check, so even an early return re-enables failure
        // reporting.
        cancelled = false;
        if(tag == null || tagType == null)
        {
            return;
        }

        responseListener = listener;

        // A timer left from an earlier request is stopped and replaced. It is reused only for the
        // second getAd call made from asynchronousParametersAvailable, so the wait for parameters
        // counts against the same timeout.
        if (timeoutTimer != null && !waitingForParams)
        {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (timeoutTimer == null)
        {
            timeoutTimer = new TimeoutCountdownTimer(timeoutMillis)
            {
                @Override
                protected void onTimeout()
                {
                    if (responseListener != null)
                    {
                        if(vastParsing)
                        {
                            responseListener.onFailure(MelsadexError.VastParseTimeout);

                        }
                        else
                        {
                            responseListener.onFailure(MelsadexError.Timeout);
                        }
                    }
                    vastParsing = false;
                    timeoutTimer = null;
                }
            };
            timeoutTimer.start();
        }

        // A missing resource waits, an invalid resource fails at once, and otherwise the request
        // is sent. While waiting, the timer keeps running, so resources that never arrive end in
        // Timeout.
        if(!parameterManager.isAllRessourcesAvailable())
        {
            ConsoleLog.i(TAG, "Waiting for additionals parameters to succed");
            waitingForParams = true;
        }
        else if(!parameterManager.isAllRessourcesValid())
        {
            MelsadexError error = MelsadexError.InternalError;
            // MelsadexError is an enum, so this additional text stays on the shared InternalError
            // constant for later users of it.
            error.setAdditionalError("All ressources not available");
            if (responseListener != null)
            {
                responseListener.onFailure(error);
            }
            timeoutTimer.cancel();
        }
        else
        {
            waitingForParams = false;
            // A false result means there is no connection; the builder and client failures are
            // reported through onFailure instead.
            if (sendRequest(this))
            {
                // Request sent to server
            }
            else
            {
                ConsoleLog.e(TAG, "Server not reachable");
                if (responseListener != null)
                {
                    responseListener.onFailure(MelsadexError.ConnectionError);
                }
                timeoutTimer.cancel();
            }
        }
    }

    /**
     * Called by the ad content once it is ready. It acts only while the timer is running and not
     * timed out. Validity is checked inside the posted runnable, and invalid content gives
     * WrongSettings.
     */
    @Override
    public void onAdAvailable()
    {
        if(timeoutTimer != null && !timeoutTimer.isTimeout())
        {
            vastParsing = false;
            timeoutTimer.cancel();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (responseListener == null)
                    {
                        return;
                    }
                    if (adContentData != null && adContentData.isValidData())
                    {
                        responseListener.onSuccess(adContentData);
                    }
                    else
                    {
                        responseListener.onFailure(MelsadexError.WrongSettings);
                    }

                }
            });
        }
    }

    @Override
    public void onFailure(final NetworkCall call, final Exception exception)
    {
        // Unlike the other result paths, this one does not check whether the timer has fired, so a
        // network failure after a timeout can reach the listener a second time.
        if(cancelled)
        {
            ConsoleLog.i(TAG, "Request cancelled");
            return;
        }

        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
        }

        ConsoleLog.e(TAG, "Ad server fail to respond", exception);

        handler.post(new Runnable()
        {
            public void run()
            {
                if (responseListener != null)
                {
                    if (exception instanceof SocketTimeoutException)
                    {
                        responseListener.onFailure(MelsadexError.Timeout);
                    }
                    else
                    {
                        responseListener.onFailure(MelsadexError.AdServerError);
                    }
                }
            }
        });
    }

    @Override
    public void onFailure(final MelsadexError error)
    {
        if(timeoutTimer != null && !timeoutTimer.isTimeout())
        {
            vastParsing = false;
            timeoutTimer.cancel();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (responseListener != null)
                    {
                        responseListener.onFailure(error);
                    }
                }
            });
        }
        // else it means that we already sent a Timeout failure
    }

    @Override
    public void onResponse(NetworkCall call, final NetworkResponse response) throws IOException
    {
        if (timeoutTimer == null || timeoutTimer.isTimeout())
        {
            response.body().close();
            return;
        }

        if (!response.isSuccessful())
        {
            ConsoleLog.e(TAG, "The server return an invalid response");
            handler.post(new Runnable()
            {
                public void run()
                {
                    MelsadexError error = MelsadexError.AdServerBadResponse;
                    if (!response.isSuccessful())
                    {
                        error = MelsadexError.AdServerError;
                    }
                    if (responseListener != null)
                    {
                        responseListener.onFailure(error);
                    }
                    if (timeoutTimer != null)
                    {
                        timeoutTimer.cancel();
                    }
                }
            });
            response.body().close();
            return;
        }

        // Reads the whole body into memory, and parsing and ad creation then run on this same
        // callback thread rather than through the handler.
        byte[] buffer = response.body().bytes();
        processResponse(buffer);
    }

    @Override
    public void onTrackEvent(String url)
    {
        listener.onTrackUrl(url);
    }


    @Override
    public void onXmlParseBegin()
    {
        vastParsing = true;
    }


    /**
     * Public, so a buffer can also be fed in directly. Every failure goes through
     * onFailure(MelsadexError), which reports nothing unless the timer is running. A null parse
     * gives AdServerBadResponse, and a response without ads gives NotFilled.
     */
    public void processResponse(byte[] buffer)
    {
        JsonAdResponse adResponse = parseResponse(buffer);
        if (adResponse != null && adResponse.hasAd())
        {
            ConsoleLog.d(TAG, "adResponse parsed : " + adResponse.toString());
            // Only the first ad is used. Passing this as listener routes the content's
            // onAdAvailable, onFailure, onTrackEvent and onXmlParseBegin back into this class.
            adContentData = AdContentFactory.createAdContent(tag, (JsonAdData) adResponse.getAds().get(0), this);
            if (adContentData != null)
            {
                // init runs asynchronously from this class's point of view, because success is
                // reported later through onAdAvailable.
                adContentData.init(context);
            }
            else
            {
                ConsoleLog.e(TAG, "Not compatible ad type");
                onFailure(MelsadexError.AdServerBadResponse);
            }
        }
        else
        {
            String logMessage = "";
            MelsadexError error;
            if (adResponse == null)
            {
                error = MelsadexError.AdServerBadResponse;
                logMessage = "Ad Server bad response";
            }
            else if (!adResponse.hasAd())
            {
                error = MelsadexError.NotFilled;
                logMessage = "Not filled";
            }
            else
            {
                error = MelsadexError.AdServerBadResponse;
                logMessage = "Not compatible ad type";
            }
            ConsoleLog.e(TAG, logMessage);
            onFailure(error);
        }

    }

    /**
     * Only detaches the listener and interceptor, so later results are silently dropped. The timer
     * and any in-flight call keep running.
     */
    public void release()
    {
        responseListener = null;
        interceptor = null;
    }

    public void setInterceptor(AdServerRequestInterceptor interceptor)
    {
        this.interceptor = interceptor;
    }

    /**
     * The parameter order is tag first, then tagType, which is the reverse of the field
     * declarations.
     */
    public void setPlacement(String tag, String tagType)
    {
        this.tagType = tagType;
        this.tag = tag;
    }
}
