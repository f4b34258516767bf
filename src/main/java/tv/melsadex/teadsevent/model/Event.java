package tv.melsadex.teadsevent.model;

/**
 * One tracking URL to call.
 */
public class Event {

    private final String url;
    /**
     * Defaults to false, so a new event is also kept until delivered unless set otherwise.
     */
    private boolean byPassSQL;

    public Event(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isByPassSQL() {
        return byPassSQL;
    }

    /**
     * True sends the event at once only; false also keeps it until it was delivered.
     */
    public void setByPassSQL(boolean byPassSQL) {
        this.byPassSQL = byPassSQL;
    }
}
