/*
 * Chooses the concrete classes for an ad. The JSON type string picks the AdContentData subclass,
 * and that subclass then picks a matching media picker and XML parser through the same instanceof
 * tests. Because both choices use the same tests, a Vast ad gets a VastMediaPicker and a
 * VastParser, which the casts in each subclass's parseAdXml depend on.
 */
package tv.melsadex.adserver.adData;

import android.util.DisplayMetrics;

import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.XmlParser;
import tv.melsadex.adserver.parser.xml.vast.VastMediaPicker;
import tv.melsadex.adserver.parser.xml.vast.VastParser;
import tv.melsadex.adserver.parser.xml.display.DisplayMediaPicker;
import tv.melsadex.adserver.parser.xml.display.DisplayParser;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.logger.ConsoleLog;

public class AdContentFactory {

  /**
   * Only "VastXml" and "DisplayXml" are recognized; any other type is logged and yields null, so
   * callers must check the result.
   */
  public static AdContentData createAdContent(String adId, JsonAdData jData, AdContentDataListener listener) {
    switch (jData.getType()) {
      case "VastXml":
        return new VastAdContentData(adId, jData, listener);
      case "DisplayXml":
        return new DisplayAdContentData(adId, jData, listener);
      default:
        ConsoleLog.d("AdContentDataFactory", "Not managed Json ad type:" + jData.getType());
        return null;
    }
  }

  public static MediaPicker createMediaPicker(AdContentData adContentData, DisplayMetrics displayMetrics) {
    if (adContentData instanceof VastAdContentData) {
      return new VastMediaPicker(displayMetrics);
    } else if (adContentData instanceof  DisplayAdContentData) {
      return new DisplayMediaPicker(displayMetrics);
    } else {
      return null;
    }
  }

  /**
   * Returns the XML parser.
   */
  public static XmlParser createParser(AdContentData adContentData, MediaPicker mediaPicker) {
    // Any other subclass gets null, which init reports as an internal error.
    if (adContentData instanceof VastAdContentData) {
      return new VastParser(mediaPicker);
    } else if (adContentData instanceof  DisplayAdContentData) {
      return new DisplayParser(mediaPicker);
    } else {
      return null;
    }
  }
}
