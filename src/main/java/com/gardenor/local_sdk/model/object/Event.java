/*
 * Models an event read by Gson from JSON, with start and end dates kept as strings and parsed into
 * Date objects only when first requested. The Parcel form carries the raw date strings, not the
 * parsed dates, so a rebuilt Event parses them again on demand. The linked CCGLink and Site
 * objects travel as nested Parcelables. The static getUpfrontEvent picks one event at random from
 * a list.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IEvent;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class Event implements IEvent {
    @SerializedName("id")
    private long code;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("description")
    private String description;
    @SerializedName("poster")
    private String poster;
    @SerializedName("startDate")
    private String startDateStr;
    /**
     * Parsed from startDateStr on first use; it has no SerializedName, so Gson never sets it.
     */
    private Date start;
    @SerializedName("endDate")
    private String endDateStr;
    private Date end;
    @SerializedName("link")
    private CCGLink link;
    @SerializedName("site")
    private Site site;
    @SerializedName("view")
    private String view;
    @SerializedName("order")
    private long order;

    @Override
    public long getCode() {
        return code;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getPoster() {
        return poster;
    }

    @Override
    public Date getStartDate() {
        // Parses with ModelDateUtil's release-date display format and caches the result. A null
        // string or a ParseException leaves start null, so null is returned now and the next call
        // tries again.
        if (start == null && startDateStr != null) {
            try {
                start = ModelDateUtil.INSTANCE.getReleaseDateDisplayFormat().parse(startDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return start;
    }

    @Override
    public Date getEndDate() {
        if (end == null && endDateStr != null) {
            try {
                // Uses the same format as the start date, so both strings must share one layout.
                end = ModelDateUtil.INSTANCE.getReleaseDateDisplayFormat().parse(endDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return end;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public CCGLink getLink() {
        return link;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Site getSite() {
        return site;
    }

    @Override
    public String getView() {
        return view;
    }

    @Override
    public long getOrder() {
        return order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in Event(Parcel); a new field
        // must be added at the same place in both.
        dest.writeLong(this.code);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.poster);
        dest.writeString(this.startDateStr);
        dest.writeString(this.endDateStr);
        dest.writeParcelable(this.link, 0);
        dest.writeParcelable(this.site, 0);
        dest.writeString(this.view);
        dest.writeLong(this.order);
    }

    public Event(Parcel in) {
        this.code = in.readLong();
        this.title = in.readString();
        this.type = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.poster = in.readString();
        this.startDateStr = in.readString();
        this.endDateStr = in.readString();
        this.link = in.readParcelable(CCGLink.class.getClassLoader());
        this.site = in.readParcelable(Site.class.getClassLoader());
        this.view = in.readString();
        this.order = in.readLong();
    }

    public Event() {
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public static IEvent getUpfrontEvent(List<? extends IEvent> events){
        // An empty list gives null. A null list is not accepted and throws NullPointerException
        // here.
        if (events.isEmpty()) {
            return null;
        }

        // Each event is equally likely; for three events the index is 0, 1 or 2.
        return events.get(random(events.size()));
    }

    private static int random(int max) {
        // Returns a value from 0 up to max - 1. nextInt throws IllegalArgumentException when max
        // is 0 or less, which the empty-list check above rules out.
        return ThreadLocalRandom.current().nextInt(0, max);
    }
}
