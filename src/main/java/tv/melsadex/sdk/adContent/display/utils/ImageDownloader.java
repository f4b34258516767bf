/*
 * Wraps a lazily created shared network client with a 7000 ms timeout and downloads an image URL
 * asynchronously. download builds a request and enqueues it. On a response it checks the bytes
 * with ImageValidator and then decodes them into a Bitmap. Results and failures go back through
 * the callback, which DisplayPlayer posts to the main thread.
 */
package tv.melsadex.sdk.adContent.display.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.TimeUnit;

import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;

/**
 * Used to download the image content of a URL in a Bitmap
 *
 */
public class ImageDownloader {

	private NetworkFactory factory;
	private NetworkClient client;
	private static ImageDownloader instance;

	/**
	 * The instance is created on first use and shared by every caller.
	 */
	public static ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}


	private ImageDownloader() {
		this.factory = new NetworkFactory();
		this.client = this.factory.createNetworkClient();

		if (this.client == null) {
			return;
		}

		this.client.setTimeout( 7000, TimeUnit.MILLISECONDS);
	}

	public void download(String imageUrl, final ImageDownloaderCallback callback) {
		if (this.client == null) {
			// Setup failures are reported through the callback rather than thrown, so callers
			// handle a single error path.
			callback.onError(new NullPointerException("Unable to instantiate a NetworkClient"));
			return;
		}

		NetworkRequest.Builder builder = this.factory.createNetworkRequestBuilder();
		if (builder == null) {
			callback.onError(new NullPointerException("Unable to instantiate a " + NetworkRequest.Builder.class.getSimpleName()));
			return;
		}

		NetworkRequest request = builder.url(imageUrl).build();

		client.newCall(request).enqueue(new NetworkCallback() {
			@Override
			public void onFailure(NetworkCall call, Exception e) {
				// The underlying exception is replaced by a generic one, so its cause is not
				// passed on.
				callback.onError(new Exception("Server Error"));
			}

			@Override
			public void onResponse(NetworkCall call, NetworkResponse response) {
				if (!response.isSuccessful()) {
					callback.onError(new Exception("Server error"));
					response.body().close();
					return;
				}
				try {
					byte[] rawImage = response.body().bytes();

					// The sample size grows by one per 2,000,000 bytes. A 5,000,000-byte file
					// gives 2, so the decoder halves width and height. Files under 2,000,000 bytes
					// give 0, which BitmapFactory treats as full size.
					int sampleSize = rawImage.length / (2 * 1000 * 1000);

					if (!ImageValidator.isImage(rawImage)) {
						callback.onError(new Exception("Error media file"));
						return;
					}

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = sampleSize;
					Bitmap image = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
					if (image != null) {
						callback.onImageReady(image);
					} else {
						callback.onError(new Exception("Bad server response"));
					}
				} catch (Exception e) {
					callback.onError(e);
				} catch (OutOfMemoryError ex) {
					callback.onError(new Exception(ex.getMessage()));
				} finally {
					response.body().close();
				}
			}
		});
	}







	/**
	 * Implemented by a class that wants to be called back when the requested image has been downloaded
	 *
	 */
	public interface ImageDownloaderCallback {
		/**
		 * Called when the image is available to be used
		 */
		void onImageReady(Bitmap image);

		/**
		 * Called when an error occurred when downloading
		 */
		void onError(Exception e);

	}
}
