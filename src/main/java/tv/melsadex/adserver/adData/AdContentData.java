/*
 * Turns a JSON ad payload into creative data and reports tracking. init parses the XML content
 * with the parser and media picker that AdContentFactory picks for the subclass. loadFromParser
 * then checks the media file, lets the subclass read its own XML fields and settings, and merges
 * tracking events. Each outcome reaches the caller through the listener: onFailure at the first
 * failing step, or onAdAvailable when every step passes.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.melsadex.adserver.adData.setting.ContentBehaviors;
import tv.melsadex.adserver.adData.setting.ContentComponents;
import tv.melsadex.adserver.adData.setting.ContentValues;
import tv.melsadex.adserver.parser.MediaFileChecker;
import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.XmlParser;
import tv.melsadex.adserver.parser.xml.XmlParserError;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;
import tv.melsadex.adserver.playservices.AsynchronousParameterManager;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.logger.RemoteLog;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.utils.DeviceUtility;
import tv.melsadex.utils.MelsadexError;

public abstract class AdContentData {

  private static String TAG = AdContentData.class.getSimpleName();

  // Macros replaced by the current timestamp in seconds
  public static final String[] MELSADEX_MACRO_TIMESTAMP =
    new String[]{"RANDOM", "[TIMESTAMP]", "[CACHE_BREAKER]", "[RND]", "[CACHEBUSTING]"};

  /**
   * Set by each subclass constructor, so callers can tell creative kinds apart without instanceof.
   */
  public enum CreativeDataType {
    CreativeDataVast, /*!< Vast creative */
    CreativeDataDisplay /*!< Display creative */
  }

  protected ContentBehaviors contentBehavior;
  protected ContentComponents contentComponents;
  protected ContentValues contentValues;
  protected MediaFile mediaFile;
  protected String adId;
  protected CreativeDataType creativeDataType;
  /**
   * Must be non-null: init and the send methods call it without checks.
   */
  private AdContentDataListener listener;
  /**
   * Tracking events keyed by event name and filled by loadTrackingEvents; a later event with the
   * same name replaces the earlier one.
   */
  protected HashMap<String, TrackingEvent> trackingEvents;
  /**
   * Last value given to setVisibility and substituted for [VIEWABILITY]; it stays 0 until set.
   */
  protected int visibility;
  protected JsonAdData adData;
  protected String clickThroughUrl;
  /**
   * Error URLs from the parsed XML. This is null until init reaches setErrorUrls, and
   * trackErrorCode does nothing while it is null.
   */
  protected List<String> errorUrls;
  protected Long offset;

  public AdContentData(String adId, JsonAdData jsonAdData, AdContentDataListener listener) {
    this.adId = adId;
    this.adData = jsonAdData;
    this.listener = listener;

    trackingEvents = new HashMap<String, TrackingEvent>();
  }

  public String getClickThroughUrl() {
    return clickThroughUrl;
  }

  public ContentBehaviors getContentBehavior() {
    return contentBehavior;
  }

  public ContentComponents getContentComponents() {
    return contentComponents;
  }

  public ContentValues getContentValues() {
    return contentValues;
  }

  public CreativeDataType getCreativeDataType() {
    return creativeDataType;
  }

  public MediaFile getMediaFile() {
    return mediaFile;
  }

  public void init(Context context) {

    listener.onXmlParseBegin();

    // createMediaPicker returns null only for a subclass that is neither Vast nor Display.
    MediaPicker mediaPicker = AdContentFactory.createMediaPicker(this, context.getResources().getDisplayMetrics());
    if (mediaPicker == null) {
      MelsadexError melsadexError = MelsadexError.InternalError;
      melsadexError.setAdditionalError("Unable to create a mediaPicker");
      listener.onFailure(melsadexError);
      return;
    }

    XmlParser parser = AdContentFactory.createParser(this, mediaPicker);
    if (parser == null) {
      MelsadexError melsadexError = MelsadexError.InternalError;
      melsadexError.setAdditionalError("Unable to create a mediaPicker");
      listener.onFailure(melsadexError);
      return;
    }

    // The model is fetched whatever the parse result is. Only a null model stops here; any other
    // model supplies error URLs before the error switch below.
    XmlParserError error = parser.parse(adData.getContent());
    XmlModel xmlModel = parser.getXmlModel();

    if (xmlModel == null) {
      trackErrorCode(context, 100);
      MelsadexError melsadexError = MelsadexError.XmlError;
      melsadexError.setAdditionalError(String.valueOf(100));
      listener.onFailure(melsadexError);
      return;
    }

    // Must come before the switch, because trackErrorCode sends nothing until errorUrls is set.
    setErrorUrls(xmlModel);

    // PostValidation counts as success and goes on to loading. Any other error is mapped to a
    // code, tracked and passed to onFailure: Timeout becomes 301, and an unlisted case falls to
    // 900.
    if (error != XmlParserError.None && error != XmlParserError.PostValidation) {
      MelsadexError melsadexError = MelsadexError.XmlError;

      ConsoleLog.d(TAG, "Error with xml Parsing : " + error.toString());
      int errorCode = 0;
      switch (error) {
        case ExceededWrapperLimit:
          errorCode = 302;
          trackErrorCode(context, errorCode);
          break;
        case SchemaValidation:
          errorCode = 101;
          trackErrorCode(context, errorCode);
          break;
        case Timeout:
          errorCode = 301;
          trackErrorCode(context, errorCode);
          break;
        case XmlOpenOrDead:
          errorCode = 300;
          trackErrorCode(context, errorCode);
          break;
        case XmlParse:
          errorCode = 100;
          trackErrorCode(context, errorCode);
          break;
        default:
          errorCode = 900;
          trackErrorCode(context, errorCode);
          break;
      }
      melsadexError.setAdditionalError(String.valueOf(errorCode));
      listener.onFailure(melsadexError);
      return;
    } else  {
      loadFromParser(context, xmlModel);
    }
  }

  /**
   * True only after a successful loadSettings has built all three setting objects.
   */
  public boolean isValidData() {
    return contentBehavior != null && contentComponents != null && contentValues != null;
  }

  /**
   * Unknown event names are ignored silently, and a known event with no URLs is only logged. Each
   * URL goes through the overridable replaceMacros, so VastAdContentData also fills
   * [CONTENTPLAYHEAD].
   */
  protected void sendTrackingEvent(Context context, String event) {
    TrackingEvent trackingEvent = trackingEvents.get(event);
    if (trackingEvent == null) {
      return;
    }
    if (!trackingEvent.getUrls().isEmpty()) {
      for (String url : trackingEvent.getUrls()) {
        url = replaceMacros(context, url);
        ConsoleLog.v(TAG, "sendTrackingEvent: " + trackingEvent.getName() + " " + url);
        listener.onTrackEvent(url);
      }
    } else {
      ConsoleLog.v(TAG, "sendTrackingEvent: event " + trackingEvent.getName() + " does not exist.");
    }
  }

  protected void sendUrlEvents(Context context, List<String> urls) {
    if (urls == null || urls.isEmpty()) {
      return;
    }
    for (String url: urls) {
      sendUrlEvent(context, url);
    }
  }

  protected abstract void parseAdXml(XmlModel xmlModel);
  protected abstract boolean loadSettings(JsonAdSettings jObj);

  /**
   * Macros are expanded at send time, so timestamp tags reflect the moment of sending.
   */
  protected void sendUrlEvent(Context context, String url) {
    if (url == null) {
      return;
    }
    ConsoleLog.v(TAG, "sendUrlEvent: " + url);
    url = replaceMacros(context, url);
    listener.onTrackEvent(url);
  }

  private void loadTrackingEvents(Long offset, XmlModel xmlModel) {
    HashMap<String, TrackingEvent> newEvents = xmlModel.getTrackingEvents(offset);
    if (newEvents == null) {
      return;
    }
    for (Map.Entry<String, TrackingEvent> entry : newEvents.entrySet()) {
      trackingEvents.put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * No [ACTION] value is passed, and the boxed visibility is never null, so [VIEWABILITY] is
   * always filled here. [ASSETURI] is filled only once mediaFile is set.
   */
  public String replaceMacros(Context context, String url) {
    if (url == null) {
      return null;
    }

    return replaceMacros(context, url, null, adId, mediaFile, visibility);
  }

  /**
   * Stops at the first failure: an empty media list gives 300 and a chosen file without a URL
   * gives 403. parseAdXml runs before loadSettings because subclasses set the skip offset and
   * click-through URL there.
   */
  private boolean loadFromParser(Context context, XmlModel xmlModel) {
    List<MediaFile> mediaFiles = xmlModel.getMediaFiles();
    if (mediaFiles == null || mediaFiles.isEmpty()) {
      trackErrorCode(context, 300);
      MelsadexError melsadexError = MelsadexError.XmlError;
      melsadexError.setAdditionalError(String.valueOf(300));
      listener.onFailure(melsadexError);
      return false;
    }

    mediaFile = xmlModel.getMediaFile();
    if (mediaFile == null || mediaFile.mediaFileURL == null) {
      trackErrorCode(context, 403);
      MelsadexError melsadexError = MelsadexError.XmlError;
      melsadexError.setAdditionalError(String.valueOf(403));
      listener.onFailure(melsadexError);
      return false;
    }

    NetworkResponse networkResponse = MediaFileChecker.check(mediaFile);
    if (networkResponse == null || !networkResponse.isSuccessful()) {
      // A null or unsuccessful response defaults to 400; 408 or 503 gives 402 and 404 gives 401,
      // so a 503 response is tracked and reported as 402.
      int errorCode = 400;
      if (networkResponse != null && (networkResponse.code() == 408 || networkResponse.code() == 503)) {
        errorCode = 402;
      } else if (networkResponse != null && networkResponse.code() == 404) {
        errorCode = 401;
      }
      trackErrorCode(context, errorCode);
      MelsadexError melsadexError = MelsadexError.XmlError;
      melsadexError.setAdditionalError(String.valueOf(errorCode));
      listener.onFailure(melsadexError);
      return false;
    }

    parseAdXml(xmlModel);
    loadTrackingEvents(offset, xmlModel);

    if (!loadSettings(adData.getSettings())) {
      MelsadexError melsadexError = MelsadexError.WrongSettings;
      melsadexError.setAdditionalError("Failed to load settings");

      listener.onFailure(melsadexError);
      return false;
    }

    // Without a click-through URL both call buttons are hidden. This needs the contentComponents
    // built by the successful loadSettings above.
    if (TextUtils.isEmpty(clickThroughUrl)) {
      contentComponents.getCallToActionButton().setDisplay(false);
      contentComponents.getEndScreen().getCallButton().setDisplay(false);
    }

    listener.onAdAvailable();

    return true;
  }

  private void setErrorUrls(XmlModel xmlModel) {
    if (xmlModel == null) {
      return;
    }
    errorUrls = xmlModel.getErrorUrls();
  }

  public void setVisibility(int visibility) {
    this.visibility = visibility;
  }

  /**
   * Sends the code to the remote log and to each error URL, but nothing at all while errorUrls is
   * null. Exceptions from the remote log are caught, so the error URLs are still sent.
   */
  public void trackErrorCode(Context context, int errorCode) {
    if (errorUrls == null) {
      return;
    }
    ConsoleLog.d(TAG, "trackErrorCode errorCode:" + errorCode);
    try {
      RemoteLog rL = RemoteLog.getInstance(context);
      rL.sendEvent("ve", true, "pid", adId, "er", errorCode, "mdf", (mediaFile!= null && mediaFile.mediaFileURL != null)?mediaFile.mediaFileURL:"-", "mdt", (mediaFile!= null && !TextUtils.isEmpty(mediaFile.type))?mediaFile.type:"-");
    } catch (Exception e) {
    }

    for (String errorString: errorUrls) {
      if (!TextUtils.isEmpty(errorString)) {
        // [ERRORCODE] is filled before the general macro pass: "e=[ERRORCODE]" with code 403
        // becomes "e=403".
        errorString = errorString.replace("[ERRORCODE]", Integer.toString(errorCode));
        sendUrlEvent(context, errorString);
      }
    }
  }

  /**
   * Replaces known macros in a fixed order and leaves unknown ones untouched. [ACTION] goes first,
   * so macros inside the action value are expanded by the later steps. Placeholders whose source
   * value is null stay as written.
   */
  public static String replaceMacros(Context context, String url, String macro, String adId, MediaFile mediaFile, Integer visibility) {
    if (url == null) {
      return null;
    }

    if (macro != null) {
      url = url.replace("[ACTION]", macro);
    }

    url = url.replace("[DOMAIN]", DeviceUtility.getAppId(context));
    url = url.replace("[BANDWIDTH]", DeviceUtility.getNetworkType(context));
    url = url.replace("[BUNDLEID]", DeviceUtility.getAppId(context));

    url = url.replace("[ENV]", DeviceUtility.getEnvironement());

    if (visibility != null) {
      url = url.replace("[VIEWABILITY]", String.valueOf(visibility));
    }

    if (adId != null) {
      url = url.replace("[PID]", adId);
    }

    if (mediaFile != null) {
      url = url.replace("[ASSETURI]", mediaFile.getMediaFileURI().toString());
    }

    // Whole seconds since the epoch: 12345678 ms becomes "12345". This replaces every tag in
    // MELSADEX_MACRO_TIMESTAMP, including the bare word RANDOM wherever it appears.
    String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
    for (String tag: MELSADEX_MACRO_TIMESTAMP) {
      url = url.replace(tag, timestamp);
    }

    // While these static values are null, [DEVICEID] and [LIMIT_TRACKING] stay unexpanded.
    if (AsynchronousParameterManager.sAdvertisingId != null) {
      url = url.replace("[DEVICEID]", AsynchronousParameterManager.sAdvertisingId);
    }
    if (AsynchronousParameterManager.sIsOptout != null) {
      url = url.replace("[LIMIT_TRACKING]", String.valueOf(AsynchronousParameterManager.sIsOptout));
    }
    return url;
  }
}
