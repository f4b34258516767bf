/*
 * Wraps an OkHttp Request behind a builder, so callers outside the package never handle OkHttp
 * types; the package-private field lets NetworkClient pass the wrapped request to OkHttp.
 */
package tv.melsadex.network;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * One HTTP request of the SDK (over OkHttp).
 */
public class NetworkRequest {

    final Request request;

    NetworkRequest(Request request) {
        this.request = request;
    }

    public static class Builder {

        private final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        /**
         * Sends the parameters as a url-encoded form; null values are sent empty.
         */
        public Builder post(Map<String, String> params) {
            FormBody.Builder form = new FormBody.Builder();
            // Fields follow the map's iteration order, so MultipartForm's LinkedHashMap sends them
            // in the order they were put.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            builder.post(form.build());
            return this;
        }

        public Builder head() {
            // OkHttp's head replaces any body set by post, so whichever of post and head runs last
            // decides the method.
            builder.head();
            return this;
        }

        public Builder header(String name, String value) {
            // header replaces any earlier value under the same name.
            builder.header(name, value);
            return this;
        }

        public NetworkRequest build() {
            // OkHttp's build throws if url was never set.
            return new NetworkRequest(builder.build());
        }
    }
}
