package tv.melsadex.utils;

/**
 * Why an ad did not load or show. The additional error (a VAST error code, a reason) is kept on
 * the shared constant, so it stays until the next caller replaces it.
 */
public enum MelsadexError {
    ConnectionError("Connection error"),
    Timeout("Timeout"),
    VastParseTimeout("Vast parse timeout"),
    AdServerError("Ad server error"),
    AdServerBadResponse("Ad server bad response"),
    NotFilled("Not filled"),
    WrongSettings("Wrong settings"),
    XmlError("Xml error"),
    InternalError("Internal error"),
    NoSlotAvailable("No slot available");

    private final String name;
    /**
     * This mutable state sits on a shared constant. Every user on every thread sees it, and
     * nothing here clears it, so set it before each report.
     */
    private String additionalError;

    MelsadexError(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAdditionalError() {
        return additionalError;
    }

    public void setAdditionalError(String additionalError) {
        this.additionalError = additionalError;
    }

    @Override
    public String toString() {
        // For example "Xml error (bad root)" once the additional error is "bad root".
        return additionalError == null ? name : name + " (" + additionalError + ")";
    }
}
