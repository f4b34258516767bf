// Stand-in for ExoPlayer's OkHttp extension 2.19.1 (not served here): an HttpDataSource that really fetches through OkHttp.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads an HTTP(S) resource through an OkHttp {@link Call.Factory}: ranges become a {@code Range}
 * header, and any status other than 2xx becomes an {@link InvalidResponseCodeException}.
 */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    /** Makes {@link OkHttpDataSource}s that share a call factory and default headers. */
    public static final class Factory implements HttpDataSource.Factory {

        private final Call.Factory mCallFactory;
        private final RequestProperties mDefaultRequestProperties = new RequestProperties();
        @Nullable
        private String mUserAgent;
        @Nullable
        private CacheControl mCacheControl;
        @Nullable
        private TransferListener mTransferListener;

        /** @param callFactory usually an {@code OkHttpClient} */
        public Factory(Call.Factory callFactory) {
            mCallFactory = callFactory;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            mDefaultRequestProperties.clearAndSet(defaultRequestProperties);
            return this;
        }

        /** The {@code User-Agent} header, or null to leave OkHttp's own. */
        public Factory setUserAgent(@Nullable String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        public Factory setCacheControl(@Nullable CacheControl cacheControl) {
            mCacheControl = cacheControl;
            return this;
        }

        public Factory setTransferListener(@Nullable TransferListener transferListener) {
            mTransferListener = transferListener;
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            OkHttpDataSource dataSource =
                    new OkHttpDataSource(mCallFactory, mUserAgent, mCacheControl, mDefaultRequestProperties);
            if (mTransferListener != null) {
                dataSource.addTransferListener(mTransferListener);
            }
            return dataSource;
        }
    }

    private static final int SKIP_BUFFER_SIZE = 4096;

    private final Call.Factory mCallFactory;
    private final RequestProperties mRequestProperties = new RequestProperties();
    @Nullable
    private final String mUserAgent;
    @Nullable
    private final CacheControl mCacheControl;
    @Nullable
    private final RequestProperties mDefaultRequestProperties;

    @Nullable
    private DataSpec mDataSpec;
    @Nullable
    private Response mResponse;
    @Nullable
    private InputStream mResponseStream;
    private boolean mOpened;
    private long mBytesToRead;
    private long mBytesRead;

    private OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent, @Nullable CacheControl cacheControl,
            @Nullable RequestProperties defaultRequestProperties) {
        super(/* isNetwork= */ true);
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mCacheControl = cacheControl;
        mDefaultRequestProperties = defaultRequestProperties;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return mResponse == null ? null : Uri.parse(mResponse.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return mResponse == null ? -1 : mResponse.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return mResponse == null ? Collections.emptyMap() : mResponse.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        mRequestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        mRequestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        mRequestProperties.clear();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        mDataSpec = dataSpec;
        mBytesRead = 0;
        mBytesToRead = 0;
        transferInitializing(dataSpec);

        Response response;
        try {
            response = mCallFactory.newCall(makeRequest(dataSpec)).execute();
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        mResponse = response;
        ResponseBody body = response.body();
        mResponseStream = body.byteStream();

        int code = response.code();
        // A 416 reply is thrown like any other failure in this stub; ExoPlayer's class instead
        // treats 416 as an empty read when the requested position equals the document size given
        // in Content-Range. The stub has no content-type predicate either, so an unsuccessful or
        // unexpected Content-Type is never rejected here, whereas ExoPlayer's factory offers
        // setContentTypePredicate and open throws InvalidContentTypeException when that check
        // fails.
        if (!response.isSuccessful()) {
            byte[] errorBody;
            try {
                errorBody = Util.toByteArray(mResponseStream);
            } catch (IOException e) {
                errorBody = Util.EMPTY_BYTE_ARRAY;
            }
            Map<String, List<String>> headers = response.headers().toMultimap();
            closeResponse();
            throw new InvalidResponseCodeException(code, response.message(), null, headers, dataSpec, errorBody);
        }

        // A 200 to a request that starts past 0 means the server ignored the range: skip ourselves.
        long bytesToSkip = code == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            mBytesToRead = dataSpec.length;
        } else {
            long contentLength = body.contentLength();
            mBytesToRead = contentLength != -1 ? contentLength - bytesToSkip : C.LENGTH_UNSET;
        }

        mOpened = true;
        transferStarted(dataSpec);
        try {
            skipFully(bytesToSkip, dataSpec);
        } catch (HttpDataSourceException e) {
            closeResponse();
            throw e;
        }
        return mBytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (mBytesToRead != C.LENGTH_UNSET) {
            long remaining = mBytesToRead - mBytesRead;
            if (remaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            length = (int) Math.min(length, remaining);
        }
        int read;
        try {
            read = Util.castNonNull(mResponseStream).read(buffer, offset, length);
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, Util.castNonNull(mDataSpec),
                    HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        mBytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public void close() {
        if (mOpened) {
            mOpened = false;
            transferEnded();
            closeResponse();
        }
        mResponse = null;
        mDataSpec = null;
    }

    private Request makeRequest(DataSpec dataSpec) throws HttpDataSourceException {
        HttpUrl url = HttpUrl.parse(dataSpec.uri.toString());
        if (url == null) {
            throw new HttpDataSourceException("Malformed URL", dataSpec, PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK,
                    HttpDataSourceException.TYPE_OPEN);
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (mCacheControl != null) {
            builder.cacheControl(mCacheControl);
        }
        Map<String, String> headers = new HashMap<>();
        if (mDefaultRequestProperties != null) {
            headers.putAll(mDefaultRequestProperties.getSnapshot());
        }
        headers.putAll(mRequestProperties.getSnapshot());
        headers.putAll(dataSpec.httpRequestHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
        if (range != null) {
            builder.addHeader("Range", range);
        }
        if (mUserAgent != null) {
            builder.addHeader("User-Agent", mUserAgent);
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.addHeader("Accept-Encoding", "identity");
        }
        RequestBody body = null;
        if (dataSpec.httpBody != null) {
            body = RequestBody.create(dataSpec.httpBody);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            body = RequestBody.create(Util.EMPTY_BYTE_ARRAY);
        }
        builder.method(dataSpec.getHttpMethodString(), body);
        return builder.build();
    }

    private void skipFully(long bytesToSkip, DataSpec dataSpec) throws HttpDataSourceException {
        byte[] skipBuffer = new byte[SKIP_BUFFER_SIZE];
        try {
            while (bytesToSkip > 0) {
                int read = Util.castNonNull(mResponseStream).read(skipBuffer, 0,
                        (int) Math.min(bytesToSkip, skipBuffer.length));
                if (read == -1) {
                    throw new HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                }
                bytesToSkip -= read;
                bytesTransferred(read);
            }
        } catch (IOException e) {
            if (e instanceof HttpDataSourceException) {
                throw (HttpDataSourceException) e;
            }
            throw new HttpDataSourceException(dataSpec, PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                    HttpDataSourceException.TYPE_OPEN);
        }
    }

    private void closeResponse() {
        if (mResponse != null) {
            mResponse.close();
        }
        mResponseStream = null;
    }
}
