/*
 * Downloads one image through ImageDownloader as soon as it is constructed and posts the result to
 * the main looper. There it notifies its listener and, if a container is already attached, adds
 * the image to it. Because the download can finish before or after attachContainer, both paths
 * call addImageLayout, which adds an image layout only when none exists. Touches on the container
 * become taps: a press that moves no more than 10 pixels on either axis before lifting calls
 * onTouchUp.
 */
package tv.melsadex.sdk.adContent.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.display.utils.ImageDownloader;
import tv.melsadex.sdk.adContent.display.views.DisplayFrameLayout;
import tv.melsadex.sdk.adContent.views.AdContentView;

public class DisplayPlayer implements View.OnTouchListener {

	private static final String TAG = DisplayPlayer.class.getSimpleName();
	private Context context;
	private DisplayPlayerListener listener;

	protected Handler handler;
	protected Bitmap image;
	protected ViewGroup container;


	public DisplayPlayer(Context context, String imageUrl, DisplayPlayerListener listener) {
		if (context == null || imageUrl  == null) {
			// With a null context or URL no download starts, handler stays null and the listener
			// is never called.
			return;
		}

		this.context = context;
		this.listener = listener;
		this.handler = new Handler(context.getMainLooper());
		ImageDownloader.getInstance().download(imageUrl, new ImageDownloader.ImageDownloaderCallback() {
			@Override
			public void onImageReady(Bitmap image) {
				if (image != null) {
					// Kept even when no container is attached yet, so attachContainer can add it
					// later.
					DisplayPlayer.this.image = image;
					DisplayPlayer.this.handler.post(new Runnable() {
						@Override
						public void run() {
							if (DisplayPlayer.this.listener != null) {
								DisplayPlayer.this.listener.onImageLoaded();
							}

							if (DisplayPlayer.this.container != null && DisplayPlayer.this.container instanceof AdContentView) {
								addImageLayout((AdContentView)DisplayPlayer.this.container, DisplayPlayer.this.image);
							}
						}
					});
				}
			}

			@Override
			public void onError(final Exception error) {
				ConsoleLog.w(TAG, error.getMessage());
				DisplayPlayer.this.handler.post(new Runnable() {
					@Override
					public void run() {
						if (DisplayPlayer.this.listener != null) {
							DisplayPlayer.this.listener.onImageError(error);
						}
					}
				});
			}
		});
	}

	public void attachContainer(ViewGroup container) {
		if (container == null) {
			return;
		}

		this.container = container;
		this.container.setOnTouchListener(this);

		if (this.image != null) {
			if (container instanceof AdContentView) {
				addImageLayout((AdContentView) container, this.image);
			}
		}
	}

	public void release() {
		if (this.image != null && !this.image.isRecycled()) {
			// Recycling frees the bitmap's pixels; clearing context also makes addImageLayout skip
			// any image that arrives after release.
			this.image.recycle();
		}
		this.image = null;
		this.context = null;
	}

	private boolean pressing = false;
	private float downY;
	private float downX;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()&MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// Returning true for the down event is what lets the container receive the
				// following move and up events.
				pressing = true;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pressing) {
					// Example: pressing at (100, 100) and moving to (112, 104) exceeds 10 on x, so
					// the lift no longer counts as a tap.
					if (Math.abs(downX - event.getX()) > 10 || Math.abs(downY - event.getY()) > 10) {
						pressing = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pressing) {
					if (this.listener != null) {
						this.listener.onTouchUp(false);
						// True is returned only when a tap reached a listener; every other case
						// falls through to false.
						return true;
					}
				}
		}

		return false;
	}

	private void addImageLayout(AdContentView container, Bitmap image) {
		// only add the image if no image layout is present yet
		if ((this.context != null) && (image.getHeight() > 50) && (image.getWidth() > 50)) {
			if ((container.getMediaContainer() != null) && (container.getDisplayImageLayout() == null)) {
				container.setDisplayImageLayout(new DisplayFrameLayout(this.context));
				container.getDisplayImageLayout().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				container.addImage(image);
				container.getMediaContainer().addView(container.getDisplayImageLayout());
			}
		}
	}

	public interface DisplayPlayerListener {
		void onTouchUp(boolean fromClosable);
		void onImageLoaded();
		void onImageError(Exception error);
	}
}
