package tv.melsadex.network;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP response of the SDK (over OkHttp).
 */
public class NetworkResponse {

    private final Response response;

    NetworkResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        // True for codes 200 to 299.
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    /**
     * Null for a response built locally by {@link Builder}.
     */
    public ResponseBody body() {
        return response.body();
    }

    /**
     * Builds a response that did not come from the network, such as the 408 that stands for a
     * refused connection.
     */
    public static class Builder {

        private final Response.Builder builder = new Response.Builder();

        public Builder networkRequest(NetworkRequest request) {
            // Required: build fails without a request.
            builder.request(request.request);
            return this;
        }

        public Builder message(String message) {
            builder.message(message);
            return this;
        }

        public Builder protocol(NetworkProtocol protocol) {
            builder.protocol(protocol.protocol);
            return this;
        }

        public Builder code(int code) {
            builder.code(code);
            return this;
        }

        public NetworkResponse build() {
            // OkHttp throws IllegalStateException unless request, protocol, message and a code of
            // 0 or more were all set.
            return new NetworkResponse(builder.build());
        }
    }
}
