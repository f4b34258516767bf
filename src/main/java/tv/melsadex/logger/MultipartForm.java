package tv.melsadex.logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one remote log post; interceptors add theirs to {@link #map} before it is sent.
 */
public class MultipartForm {

    /**
     * A linked map, so fields are posted in the order they were put.
     */
    public final Map<String, String> map = new LinkedHashMap<>();
}
