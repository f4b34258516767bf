/*
 * Display creative data: reads only the click-through URL from the display XML model, builds
 * settings from the JSON and sends display tracking events by name. Event names that carry a
 * percentage are built as the event name, a hyphen and the number, and must match keys in the
 * tracking map the base class fills.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;

import tv.melsadex.adserver.adData.setting.ContentBehaviors;
import tv.melsadex.adserver.adData.setting.ContentComponents;
import tv.melsadex.adserver.adData.setting.ContentValues;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.display.DisplayModel;
import tv.melsadex.adserver.parser.xml.display.TrackingEvent;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;
import tv.melsadex.logger.ConsoleLog;

public class DisplayAdContentData extends AdContentData {

  public DisplayAdContentData(String adId, JsonAdData jsonAdData, AdContentDataListener listener) {
    super(adId, jsonAdData, listener);
    creativeDataType = CreativeDataType.CreativeDataDisplay;
  }

  @Override
  protected void parseAdXml(XmlModel xmlModel) {
    // The cast holds because AdContentFactory pairs this class with DisplayParser.
    DisplayModel displayModel = (DisplayModel)xmlModel;
    clickThroughUrl = displayModel.getClickThroughUrl();
  }

  @Override
  protected boolean loadSettings(JsonAdSettings jObj) {
    // Null settings, or values that fail to load, abort before behaviors and components are built,
    // which leaves isValidData false.
    if (jObj == null) {
      ConsoleLog.e("DisplayAdContentData", "No Settings to load the Ad, aborting");
      return false;
    }

    contentValues = new ContentValues();
    if (!contentValues.load(jObj.mValues)) {
      return false;
    }

    contentBehavior = new ContentBehaviors();
    contentBehavior.load(jObj.mBehavior);

    contentComponents = new ContentComponents(contentValues.getPlacementFormat());
    // -1 stands where VastAdContentData passes its parsed skip offset.
    contentComponents.load(jObj.mComponents, -1L);

    return true;
  }

  public void trackClick(Context context) {
    sendTrackingEvent(context, TrackingEvent.click.toString());
  }

  public void trackClose(Context context) {
    sendTrackingEvent(context, TrackingEvent.close.toString());
  }

  public void trackImpression(Context context) {
    sendTrackingEvent(context, TrackingEvent.impression.toString());
  }

  /**
   * For percentage 25 the key looked up is the open event name followed by "-25"; a missing key
   * sends nothing.
   */
  public void trackOpen(Context context, int percentage) {
    sendTrackingEvent(context, TrackingEvent.open.toString() + "-" + percentage);
  }

  public void trackOpenExpand(Context context) {
    sendTrackingEvent(context, TrackingEvent.openExpand.toString());
  }

  public void trackSkip(Context context) {
    sendTrackingEvent(context, TrackingEvent.skip.toString());
  }

  /**
   * For any percentage other than 1, only the suffixed event is looked up and sent.
   */
  public void trackVisible(Context context, int percentage) {
    if (percentage == 1) {
      // The first step also sends the plain "visible" event
      sendTrackingEvent(context, TrackingEvent.visible.toString());
    }
    sendTrackingEvent(context, TrackingEvent.visible.toString() + "-" + percentage);
  }

}
