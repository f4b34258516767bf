/*
 * Presents an image ad. loadAdContent creates a DisplayPlayer that downloads the creative, and
 * attachView wires the close button and hands the container to that player. When the image
 * arrives, onImageLoaded reports the load. For an "auto" launch behavior it also shows the ad,
 * right away if a view is attached or later from attachView. showAd shows the container and tracks
 * the impression once per ad, while setFullscreen starts a ProgressEventHandler whose per-second
 * callback tracks visibility. The close button tracks skip and close and hides the container, and
 * release resets the one-shot flags.
 */
package tv.melsadex.sdk.adContent.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.adContent.util.ProgressEventHandler;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.utils.MelsadexRes;

/**
 * An ad with image
 */
public class DisplayAdContent extends AdContent
	implements View.OnClickListener, DisplayPlayer.DisplayPlayerListener, ProgressEventHandler.Listener {

	protected DisplayAdContentData displayAdContentData;
	protected DisplayPlayer player;

	/**
	 * Guards showAd so the impression is tracked only once; only release clears it.
	 */
	protected boolean impressionSent = false;
	/**
	 * Set by checkAutoLaunch when the image loads before a view exists, so attachView can show the
	 * ad afterwards.
	 */
	protected boolean autoLaunch = false;
	private ProgressEventHandler progressHandler;

	public DisplayAdContent(Context context, MelsadexConfiguration configuration) {
		super(context, configuration);
		progressHandler = new ProgressEventHandler(this, 200L);
	}

	@Override
	public void setAdContentData(AdContentData adContentData) {
		super.setAdContentData(adContentData);
		displayAdContentData = (DisplayAdContentData) adContentData;
	}

	@Override
	public void loadAdContent(AdContentData data, boolean isPlayerOnly) {
		super.loadAdContent(data, isPlayerOnly);
		if ((context != null) && (data != null)) {
			// The player starts downloading in its constructor, so the image may arrive before or
			// after attachView passes it a container.
			this.player = new DisplayPlayer(context, data.getMediaFile().mediaFileURL, this);
		}
	}

	@Override
	public void attachView(ViewGroup container) {
		super.attachView(container);

		if (container instanceof AdContentView) {
			AdContentView contentView = (AdContentView) container;
			if (contentView.getCloseButton() != null) {
				contentView.getCloseButton().setOnClickListener(this);
			}
		}

		// showAd runs before the player gets the container, so the container is asked to show even
		// while the image is still downloading.
		if (container instanceof AdContentView) {
			if (this.autoLaunch) {
				showAd();
			}

			if (this.player != null) {
				this.player.attachContainer(container);
			}
		}
	}


	@Override
	public void setAdState(int adState) {
		super.setAdState(adState);
		if (this.displayAdContentData != null) {
			this.displayAdContentData.setVisibility(adState);
		}
	}

	@Override
	public void release() {
		super.release();
		stopProgress();
		if (this.player != null) {
			this.player.release();
		}
		this.impressionSent = false;
		this.autoLaunch = false;
		// Dropped here and rebuilt by startProgress, so a later fullscreen start still works after
		// release.
		this.progressHandler = null;
	}

	@Override
	public void requestSkip() {
		super.requestSkip();
		// Call the listener
		if (this.adContentListener != null) {
			this.adContentListener.adDidSkip();
		}

		if (this.adContentView != null) {
			this.adContentView.hideComponents();
		}

		// Skip and close are both tracked; displayAdContentData must be set, as there is no null check
		// here.
		this.displayAdContentData.trackSkip(this.context);
		this.displayAdContentData.trackClose(this.context);

		if (this.externalListener != null) {
			this.externalListener.onAdClosed();
		}

		if (this.adContentListener != null) {
			this.adContentListener.adRequestHideContainer();
		}

	}

	@Override
	public void startCountdownView(TextView view, CountdownListener listener) {

	}

	@Override
	public void stopCountdown() {

	}

	//================================================================================
	// Override
	//================================================================================

	@Override
	public void onVideoComplete() {
		// Read before release, because release nulls progressHandler and the count would be lost;
		// it stays 0 if progress never started.
		int elapsedSeconds = 0;
		if (this.progressHandler != null) {
			elapsedSeconds = this.progressHandler.getElapsedSeconds();
		}

		release();
		this.adContentListener.adDidCollapse(elapsedSeconds);
		closeRequested = false;
	}

	@Override
	public boolean isClosable() {
		return false;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	/**
	 * Shows the ad and starts progress tracking when true, stops progress tracking otherwise.
	 */
	@Override
	public void setFullscreen(boolean isFullscreen) {
		if (isFullscreen) {
			showAd();
			startProgress();
		} else {
			stopProgress();
		}
	}

	private void startProgress() {
		if (this.progressHandler == null) {
			this.progressHandler = new ProgressEventHandler(this, 200L);
		}

		this.progressHandler.start();
	}

	private void stopProgress() {
		if (this.progressHandler != null) {
			this.progressHandler.stop();
		}
	}

	/**
	 * Show the ad and track the impression, only once.
	 */
	public void showAd() {
		if (this.impressionSent) {
			return;
		}
		this.impressionSent = true;

		// The first show starts a countdown only when none exists yet; startCountdownView and
		// stopCountdown do nothing in this class.
		if (this.countdownManager == null) {
			startCountdown();
		}
		this.adContentListener.adRequestShowContainer();

		// Track impression
		this.displayAdContentData.trackImpression(this.context);
	}

	private void checkAutoLaunch() {
		if (this.displayAdContentData == null) {
			return;
		}
		// Only an exact, case-sensitive "auto" launch value shows the ad here; any other value
		// leaves it waiting for setFullscreen(true) or a direct showAd call.
		if (this.displayAdContentData.getContentBehavior().getLaunch().equals("auto")) {
			autoLaunch = true;
			if (this.adContentView != null) {
				showAd();
			}
		}
	}

	@Override
	protected void openBrowser(String url, boolean withConfirmation, boolean isClosable) {
		super.openBrowser(url, withConfirmation, isClosable);

		// onTouchUp always passes true here, so every tap on an ad with a click-through URL tracks
		// both click and open expand.
		if (isClosable) {
			// Track click and open expand
			this.displayAdContentData.trackClick(this.context);
			this.displayAdContentData.trackOpenExpand(this.context);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		stopProgress();
	}

	@Override
	public void onTouchUp(boolean fromClosable) {
		if (this.displayAdContentData != null && this.displayAdContentData.getClickThroughUrl() != null) {
			// fromClosable becomes the confirmation flag; the player always passes false, so image
			// taps open the URL without confirmation.
			openBrowser(this.displayAdContentData.getClickThroughUrl(), fromClosable, true);
		}
	}

	@Override
	public void onImageLoaded() {
		if (this.adContentListener != null) {
			this.adContentListener.adDidLoad();
		}

		checkAutoLaunch();
	}

	@Override
	public void onImageError(Exception error) {
		// Only VAST creatives report the numeric error code, but the listener is told about the
		// error in every case.
		if (this.displayAdContentData != null && this.displayAdContentData.getCreativeDataType() != null && this.displayAdContentData.getCreativeDataType().equals(AdContentData.CreativeDataType.CreativeDataVast)) {
				this.displayAdContentData.trackErrorCode(this.context, 405);
		}

		if (this.adContentListener != null) {
			this.adContentListener.adPlayerError(error);
		}
	}

	@Override
	public void onSecondElapsed(int isVisible) {
		// Called by the progress handler while it runs; isVisible is forwarded unchanged to
		// visibility tracking.
		this.displayAdContentData.trackVisible(this.context, isVisible);
	}

	/**
	 * View.OnClickListener : when the user presses the close button, the ad is skipped
	 */
	@Override
	public void onClick(View view) {
		if ((this.adContentView != null) && (this.context != null)) {
			// The close button is matched by looking up its resource id by name at click time, so
			// clicks from other views are ignored.
			if (view.getId() == MelsadexRes.getResId(this.context, "id", "melsadex_close_button")) {
				requestSkip();
			}
		}
	}
}
