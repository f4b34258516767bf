/*
 * Builds funnel tracking URLs from one template and passes each one to
 * AdServerListener.onTrackUrl, using AdContentData.replaceMacros with an action name and a pid.
 * Two flags and the last error let an ad call be paired with its outcome in either arrival order.
 * The "ad" event is sent once both adCall and adAvailable have been seen, and a "noAd" event once
 * both adCall and an error have been seen. No method clears the flags or the stored error.
 */
package tv.melsadex.adserver;

import android.content.Context;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.utils.MelsadexError;

public class FunnelTracker
{
    private static final String TAG = "FunnelTracker";
    private AdServerListener listener;
    private boolean adCallSent = false;
    private boolean adAvailable = false;


    /**
     * Template read once from the melsadex.trackingUrl system property, with a built-in default.
     * Every event is a filled copy of it.
     */
    private static final String TRACK_EVENT = System.getProperty("melsadex.trackingUrl", "https://t.adserver.example") + "/track?action=[ACTION]&pid=[PID]&connectivity=[BANDWIDTH]&env=[ENV]&[TIMESTAMP]";
    /**
     * The most recent error from trackError. It lets trackAdCallSDK send the noAd event when the
     * error arrived before the ad call.
     */
    private MelsadexError lastError;

    public FunnelTracker(AdServerListener listener)
    {
        this.listener = listener;
    }

    /**
     * Sends adAvailable-success right away, and also sends "ad" if the ad call was already
     * tracked. Otherwise trackAdCallSDK sends "ad" later.
     */
    public void trackAdAvailable(Context context, String pid)
    {
        ConsoleLog.d(TAG, "<<<<<<<<<<<< trackAdAvailable");
        String url = AdContentData.replaceMacros(context, TRACK_EVENT, "adAvailable-success", pid, null, null);
        listener.onTrackUrl(url);
        adAvailable = true;
        if (adCallSent)
        {
            ConsoleLog.d(TAG, "<<<<<<<<<<<< trackAd");
            url = AdContentData.replaceMacros(context, TRACK_EVENT, "ad", pid, null, null);
            listener.onTrackUrl(url);
        }
    }

    /**
     * Replays the pending outcomes. With both an earlier error and adAvailable recorded, one call
     * sends adCall, a noAd event and ad.
     */
    public void trackAdCallSDK(Context context, String pid)
    {
        ConsoleLog.d(TAG, "<<<<<<<<<<<< trackAdCall");
        String url = AdContentData.replaceMacros(context, TRACK_EVENT, "adCall", pid, null, null);
        listener.onTrackUrl(url);
        adCallSent = true;
        if (lastError != null)
        {
            trackNoAd(context, pid, lastError);
        }
        if (adAvailable)
        {
            ConsoleLog.d(TAG, "<<<<<<<<<<<< trackAd");
            url = AdContentData.replaceMacros(context, TRACK_EVENT, "ad", pid, null, null);
            listener.onTrackUrl(url);
        }
    }

    /**
     * For example, InternalError carrying the additional text "X" gives action
     * "adAvailable-error-vast-X", and Timeout gives "adNotAvailable-networkError".
     */
    public void trackError(Context context, String pid, MelsadexError error)
    {
        ConsoleLog.d(TAG, "<<<<<<<<<<<< trackError");
        String action = null;
        // NotFilled and any other unlisted error leave action null. They send no error event, but
        // they still give a noAd.
        switch (error)
        {
            case ConnectionError:
            case Timeout:
                action = "adNotAvailable-networkError";
                break;
            case AdServerError:
                action = "adNotAvailable-serverError";
                break;
            case WrongSettings:
                action = "adAvailable-error-" + "settings";
                break;
            case XmlError:
            case InternalError:
                action = "adAvailable-error-" + "vast-" + error.getAdditionalError();
                break;
            case AdServerBadResponse:
                action = "adAvailable-error-" + "badResponse";
                break;
            case VastParseTimeout:
                action = "adAvailable-error-" + "parseTimeout";
                break;
            default:
                break;

        }
        ConsoleLog.d(TAG,"<<<<<<<<<<<< "+action);
        // Stored even when action is null, so NotFilled still produces noAd-notFilled once an ad
        // call is tracked.
        lastError = error;
        if (action != null)
        {
            String url = AdContentData.replaceMacros(context, TRACK_EVENT, action, pid, null, null);
            listener.onTrackUrl(url);
        }
        if (adCallSent)
        {
            trackNoAd(context, pid, lastError);
        }
    }

    /**
     * The suffix comes from the error. InternalError and any unlisted error fall to default and
     * send a bare "noAd". Timeout, for example, gives "noAd-networkError".
     */
    private void trackNoAd(Context context, String pid, MelsadexError error)
    {
        if (error == null)
        {
            return;
        }
        ConsoleLog.d(TAG, "<<<<<<<<<<<< trackNoAd");
        String action;
        action = "noAd";
        switch (error)
        {
            case ConnectionError:
            case Timeout:
                action += "-networkError";
                break;
            case AdServerError:
                action += "-serverError";
                break;
            case WrongSettings:
                action += "-settingsError";
                break;
            case XmlError:
                action += "-vastError-" + error.getAdditionalError();
                break;
            case AdServerBadResponse:
                action += "-badResponse";
                break;
            case NotFilled:
                action += "-notFilled";
                break;
            case VastParseTimeout:
                action += "-parseTimeout";
                break;
            default:
                break;
        }


        String url = AdContentData.replaceMacros(context, TRACK_EVENT, action, pid, null, null);
        listener.onTrackUrl(url);
    }

    /**
     * The flag chooses between the slotAvailable and noSlot actions. No state changes, so the
     * funnel pairing is unaffected.
     */
    public void trackSlotSDKAvailability(Context context, String pid, boolean slotAvailable)
    {
        String url;
        if (slotAvailable)
        {
            ConsoleLog.d(TAG, "<<<<<<<<<<<< trackSlotAvailable");
            url = AdContentData.replaceMacros(context, TRACK_EVENT, "slotAvailable", pid, null, null);
        } else
        {
            ConsoleLog.d(TAG, "<<<<<<<<<<<< trackNoSlot");
            url = AdContentData.replaceMacros(context, TRACK_EVENT, "noSlot", pid, null, null);
        }
        listener.onTrackUrl(url);
    }

    /**
     * Sends placementCall without touching any state, so it can be called at any point in the
     * funnel.
     */
    public void trackPlacementCallSDK(Context context, String pid)
    {
        String url = AdContentData.replaceMacros(context, TRACK_EVENT, "placementCall", pid, null, null);
        listener.onTrackUrl(url);
        ConsoleLog.d(TAG, "<<<<<<<<<<<< trackPlacementCall");
    }
}
