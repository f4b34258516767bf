/*
 * Callback contract: parsing started, ad ready, each tracking URL fired, or a failure with its
 * error.
 */
package tv.melsadex.adserver.adData;

import tv.melsadex.utils.MelsadexError;

/**
 * Receives the results of AdContentData.init and its tracking calls.
 */
public interface AdContentDataListener {

  void onXmlParseBegin();
  void onAdAvailable();
  void onTrackEvent(String trackingUrl);

  void onFailure(MelsadexError error);

}
