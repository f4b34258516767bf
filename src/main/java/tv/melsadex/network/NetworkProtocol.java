/*
 * Maps the SDK's protocol names to OkHttp's Protocol values, which NetworkResponse.Builder reads
 * through the package-private field.
 */
package tv.melsadex.network;

import okhttp3.Protocol;

/**
 * The HTTP protocol of a response.
 */
public enum NetworkProtocol {
    HTTP_1_0(Protocol.HTTP_1_0),
    HTTP_1_1(Protocol.HTTP_1_1),
    HTTP_2(Protocol.HTTP_2);

    final Protocol protocol;

    NetworkProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
