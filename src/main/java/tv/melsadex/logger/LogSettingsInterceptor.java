package tv.melsadex.logger;

/**
 * Adds fields to every remote log post before it is sent.
 */
public interface LogSettingsInterceptor {

    /**
     * Adds or overwrites entries in the form's map. It runs only when the event is posted.
     */
    void interceptPostRequest(MultipartForm multipartForm);
}
