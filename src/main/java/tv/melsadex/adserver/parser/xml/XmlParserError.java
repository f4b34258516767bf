/*
 * Lists the outcomes the XML parser can report. Each pairs a fixed code from 0 to 7 with a
 * readable name, and None (code 0) is the no-error value.
 */
package tv.melsadex.adserver.parser.xml;

/**
 * Error codes and names reported by the XML parser.
 */

public enum XmlParserError {
    None(0, "Error None"),
    NoNetwork(1, "Error No Network"),
    XmlOpenOrDead(2, "Error Xml Open Or Dead"),
    XmlParse(3, "Error Xml Parse"),
    SchemaValidation(4, "Error Schema Validation"),
    PostValidation(5, "Error Post Validation : no media file picked"),
    ExceededWrapperLimit(6, "Error Exceeded Wrapper Limit"),
    Timeout(7, "Timeout error");

    private int errorCode;
    private String errorName;

    XmlParserError(int errorCode, String errorName) {
        this.errorCode = errorCode;
        this.errorName = errorName;
    }

    /**
     * The code and name are exposed only here. For example, Timeout prints as
     * XmlParserError{mErrorCode=7, mErrorName='Timeout error'}.
     */
    @Override
    public String toString() {
        return "XmlParserError{" +
                "mErrorCode=" + errorCode +
                ", mErrorName='" + errorName + '\'' +
                '}';
    }
}
