/*
 * VAST creative data: reads duration, skip offset, parameters, impression URLs and click data from
 * the VAST model, passes the skip offset into the component settings, and offers one send method
 * per playback event. Most methods send named events from the tracking map, while impressions and
 * clicks send URL lists kept from the model. The playhead stored by trackProgressEvent feeds the
 * [CONTENTPLAYHEAD] macro, which is added to each URL expanded through replaceMacros.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;

import java.util.List;

import tv.melsadex.adserver.adData.setting.ContentBehaviors;
import tv.melsadex.adserver.adData.setting.ContentComponents;
import tv.melsadex.adserver.adData.setting.ContentValues;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.utils.NodeUtils;
import tv.melsadex.adserver.parser.xml.vast.model.ClickData;
import tv.melsadex.adserver.parser.xml.vast.model.VastModel;
import tv.melsadex.adserver.parser.xml.vast.model.VastTrackingEvent;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;
import tv.melsadex.logger.ConsoleLog;

public class VastAdContentData extends AdContentData {

  private static String TAG = VastAdContentData.class.getSimpleName();

  private long duration;
  private List<String> impressionUrls;
  private long skipOffset;
  private String parameters;
  private ClickData clickData;
  /**
   * Last progress second passed to trackProgressEvent and formatted into [CONTENTPLAYHEAD]; it is
   * 0 until progress is tracked.
   */
  private long playhead;

  public VastAdContentData(String adId, JsonAdData jsonAdData, AdContentDataListener listener) {
    super(adId, jsonAdData, listener);
    creativeDataType = CreativeDataType.CreativeDataVast;
  }

  @Override
  protected void parseAdXml(XmlModel xmlModel) {
    // The cast holds because AdContentFactory pairs this class with VastParser. Duration is parsed
    // first because the skip offset is computed from it.
    VastModel vastModel = (VastModel)xmlModel;
    duration = NodeUtils.parseDuration(vastModel.getDuration());
    parameters = vastModel.getParameters();
    impressionUrls = vastModel.getImpressionUrls();
    clickData = vastModel.getClickData();
    clickThroughUrl = clickData.getClickThroughUrl();
    skipOffset = NodeUtils.parseSkipOffset(duration, vastModel.getSkipOffset());
  }

  @Override
  protected boolean loadSettings(JsonAdSettings jObj) {
    if (jObj == null) {
      ConsoleLog.e(TAG, "No Settings to load the Ad, aborting");
      return false;
    }

    contentValues = new ContentValues();
    if (!contentValues.load(jObj.mValues)) {
      return false;
    }

    contentBehavior = new ContentBehaviors();
    contentBehavior.load(jObj.mBehavior);

    contentComponents = new ContentComponents(contentValues.getPlacementFormat());
    // Unlike in the display subclass, the parsed skip offset reaches the components here, so
    // parseAdXml must have run first.
    contentComponents.load(jObj.mComponents, skipOffset);

    return true;
  }

  public String getParameters() {
    return parameters;
  }

  @Override
  public String replaceMacros(Context context, String url) {
    url = super.replaceMacros(context, url);
    url = url.replace("[CONTENTPLAYHEAD]", NodeUtils.formatTime(playhead));
    return url;
  }

  /**
   * Clicks and impressions bypass the tracking map and send the URL lists kept from the model.
   */
  public void trackClick(Context context) {
    sendUrlEvents(context, clickData.getClickTrackingUrls());
  }

  public void trackComplete(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.complete.toString());
  }

  public void trackCreativeView(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.creativeView.toString());
  }

  public void trackFirstQuartile(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.firstQuartile.toString());
  }

  public void trackImpression(Context context) {
    sendUrlEvents(context, impressionUrls);
  }

  public void trackMidPoint(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.midpoint.toString());
  }

  public void trackMute(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.mute.toString());
  }

  public void trackPause(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.pause.toString());
  }

  /**
   * Stores the playhead before sending, so those URLs see the new value. The argument is divided
   * by 1000 and truncated: 15999 gives playhead 15 and looks up the progress event name followed
   * by "-15". A second with no such key only logs.
   */
  public void trackProgressEvent(Context context, long duration) {
    playhead = duration / 1000L;
    String event = VastTrackingEvent.progress.toString() + "-" + Long.toString(playhead);
    TrackingEvent te = trackingEvents.get(event);
    if (te != null) {
      sendTrackingEvent(context, event);
    } else {
      ConsoleLog.d(TAG, "trackProgressEvent already process");
    }
  }

  public void trackResume(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.resume.toString());
  }

  public void trackRewind(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.rewind.toString());
  }

  /**
   * A skip also sends the close event, after the skip event.
   */
  public void trackSkip(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.skip.toString());
    sendTrackingEvent(context, VastTrackingEvent.close.toString());
  }

  public void trackStart(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.start.toString());
  }

  public void trackThirdQuartile(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.thirdQuartile.toString());
  }

  public void trackUnmute(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.unmute.toString());
  }

  /**
   * Each state change sends a pair of events: collapse with exitFullscreen here, and expand with
   * fullscreen below.
   */
  public void trackVastCollapse(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.collapse.toString());
    sendTrackingEvent(context, VastTrackingEvent.exitFullscreen.toString());
  }

  public void trackVastExpand(Context context) {
    sendTrackingEvent(context, VastTrackingEvent.expand.toString());
    sendTrackingEvent(context, VastTrackingEvent.fullscreen.toString());
  }
}
