/*
 * Holds one tracking event: a name, a value and a URL list. The list is created on first use, so
 * getUrls never returns null and returns the same live list that addUrl appends to.
 */
package tv.melsadex.adserver.adData;

import java.util.ArrayList;
import java.util.List;

public class  TrackingEvent {

  private String name;
  private String value;
  private List<String> urls;


  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<String> getUrls() {
    if (urls == null) {
      urls = new ArrayList<String>();
    }
    return urls;
  }

  public void addUrl(String url) {
    if (urls == null) {
      urls = new ArrayList<String>();
    }
    urls.add(url);
  }

  public void setValue(String value) {
    this.value = value;
  }

}
