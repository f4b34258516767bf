/*
 * Probes a media file's URL with an HTTP HEAD request and returns the response instead of
 * downloading the content. The one-argument check builds a new NetworkFactory and delegates, so a
 * caller can pass its own factory to the two-argument form. That form gets a request builder, a
 * response builder and a client from the factory. A ConnectException becomes a synthetic 408
 * response over HTTP/1.1 that carries the exception text; any other failure is logged and yields
 * null.
 */
package tv.melsadex.adserver.parser;

import java.net.ConnectException;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkProtocol;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.utils.DeviceUtility;

public class MediaFileChecker {

    private static final String TAG = "MediaFileChecker";

    public static NetworkResponse check(MediaFile mediaFile) {
        return check(new NetworkFactory(), mediaFile);
    }

    public static NetworkResponse check(NetworkFactory networkFactory,
                                        MediaFile mediaFile) {
        NetworkRequest.Builder requestBuilder = networkFactory.createNetworkRequestBuilder();
        NetworkResponse.Builder responseBuilder = networkFactory.createNetworResponseBuilder();
        NetworkClient client = networkFactory.createNetworkClient();

        // If the factory cannot supply any one of the three objects, null is returned before any
        // network call. This is the same result as an unexpected failure.
        if (requestBuilder == null || responseBuilder == null ||
                client == null) {
            return null;
        }
        try {
            // HEAD fetches headers only. A null mediaFile or URI throws here, and the generic
            // catch below then returns null.
            NetworkResponse response = client.newCall(requestBuilder.url(mediaFile.getMediaFileURI().toString())
                    .head()
                    .header("User-Agent", DeviceUtility.getDeviceUserAgent(null))
                    .build()
            ).execute();
            return response;
        } catch (ConnectException e) {
            // Report a failed connection as a request timeout response
            NetworkResponse response = responseBuilder.networkRequest(
                    requestBuilder.url(mediaFile.getMediaFileURI().toString())
                            .head()
                            .header("User-Agent", DeviceUtility.getDeviceUserAgent(null))
                            .build())
                    .message(e.toString())
                    .protocol(NetworkProtocol.HTTP_1_1)
                    .code(408)
                    .build();
            return response;
        } catch (Exception e) {
            ConsoleLog.w(TAG, "Fail to reach the media file : " + e.getMessage());
            return null;
        }
    }
}
