package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.logger.RemoteLog;
import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;
import tv.melsadex.sdk.adContainer.InReadAdContainer;
import tv.melsadex.sdk.adContainer.InReadTopAdContainer;
import tv.melsadex.sdk.adContainer.SimpleAdContainer;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentListener;
import tv.melsadex.sdk.adContent.FullVideoAdContent;
import tv.melsadex.sdk.adContent.display.DisplayAdContent;
import tv.melsadex.sdk.adContent.video.VideoAdContentListener;
import tv.melsadex.sdk.adContent.views.BaseInReadTopAdView;
import tv.melsadex.sdk.util.CompatibilityUtils;

/**
 * MelsadexAd is responsible for setting up your native video ads.
 */
public class MelsadexAd extends BaseMelsadexAd {

    /**
     * The log TAG displayed for logs
     */
    private static String logTag = "MelsadexAd";
    private MelsadexContainerType containerType;
    private boolean ready;

    /**
     * Instantiates a new MelsadexAd with all available parameters for the Ad Request
     *
     * @param context       yourActivity Context
     * @param viewGroup     The view group that is the base of your inset
     * @param placementId       The ad unit id
     * @param containerType The container type
     * @param listener      The listener
     * @param configuration The MelsadexConfiguration
     */
    private MelsadexAd(Context context, ViewGroup viewGroup, final String placementId, MelsadexContainerType containerType, MelsadexAdListener listener, MelsadexConfiguration configuration, WebViewClient webViewClient, ViewGroup mScrollTargetView, ViewGroup mInsertionParent) {
        // autoPlay is set before the compatibility check, so it stays true even when the device is
        // not supported; only inReadTop turns it off below.
        super(context, placementId, listener, configuration);
        this.autoPlay = true;
        this.containerType = containerType;

        // On an unsupported device the constructor returns early: ready is left at its default and
        // container is never assigned.
        if (CompatibilityUtils.isCompatible() == false) {
            return;
        }

        this.ready = false;

        // Only the custom type may be built without a view group; every other type needs one to
        // attach the ad to.
        if (viewGroup == null && this.containerType != MelsadexContainerType.custom) {
            throw new NullPointerException("Given view/FrameLayout is null");
        }

        switch (this.containerType) {
            case inRead:
                ConsoleLog.i(logTag, "New inReadAdContainer");
                // List-backed hosts get an adapter-based container, so the ad is placed as a list
                // item rather than inserted into a plain layout.
                if (viewGroup instanceof ListView || viewGroup instanceof RecyclerView) {
                    this.container = new ExpandableAdapterAdContainer(this.context, this, viewGroup, this.configuration);
                } else {
                    // Only this container receives the WebViewClient, scroll target and insertion
                    // parent; the other containers ignore them.
                    this.container = new InReadAdContainer(this.context, this, viewGroup, this.configuration, webViewClient, mScrollTargetView, mInsertionParent);
                }
                break;
            case inReadTop:
                this.autoPlay = false;
                ConsoleLog.i(logTag, "New InReadTopAdContainer");

                // inReadTop needs a BaseInReadTopAdView, so any other view group is rejected here,
                // before the cast below.
                if (!(viewGroup instanceof BaseInReadTopAdView)) {
                    throw new IllegalArgumentException("Unable to use inReadTop Sticky with this view class. Try using tv.melsadex.sdk.publisher.LiteAdContentVideoView");
                }

                this.container = new InReadTopAdContainer(this.context, this, (BaseInReadTopAdView) viewGroup, this.configuration);

                break;
            case custom:
                ConsoleLog.i(logTag, "New SimpleAdContainer");
                // A custom container can exist without a view; when a view group is given, it must
                // be a MelsadexView or the cast throws ClassCastException.
                this.container = new SimpleAdContainer(this.context, this, this.configuration);

                if (viewGroup != null) {
                    ((SimpleAdContainer) this.container).setMelsadexView((MelsadexView) viewGroup);
                }

                break;
            // A null containerType reaches switch, which throws NullPointerException itself before
            // this branch runs.
            default:
                throw new NullPointerException("Null NativeVideo container type.");
        }

        // The init event is sent only when a container was built.
        if (container != null) {
            RemoteLog.getInstance(this.context).sendEvent("init", true, "pid", this.placementId, "container2", this.container.getContainerType());
        }
    }

    @Override
    protected AdContent createAdContent(Context context, MelsadexConfiguration configuration, AdContentData adContentData) {
        // Display data gets a display content; any other data, null included, is treated as video
        // and also gets the video listener.
        if (adContentData instanceof DisplayAdContentData) {
            AdContent adContent = new DisplayAdContent(context, configuration);
            adContent.setAdContentListener(this);
            return adContent;
        } else {
            FullVideoAdContent adContent = new FullVideoAdContent(context, configuration);
            adContent.setVideoListener((VideoAdContentListener) this);
            adContent.setAdContentListener((AdContentListener) this);
            return adContent;
        }
    }

    /////////////////////////////
    /// LIFECYCLE
    /////////////////////////////
    @Override
    public void onResume() {
        super.onResume();

        if (this.adContent != null) {
            this.adContent.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (this.adContent != null) {
            this.adContent.onPause();
        }
    }

    @Override
    public void clean() {
        // Mirrors the constructor: on unsupported devices nothing was set up, so there is nothing
        // to clean.
        if (CompatibilityUtils.isCompatible() == false) {
            return;
        }

        this.ready = false;

        super.clean();
    }


    /**
     * MelsadexAd builder class.
     * Allows you to add optional parameters like {@link MelsadexAdListener}
     */
    public static class MelsadexAdBuilder {

        private Context context;
        private String pid;
        private ViewGroup viewGroup;
        private MelsadexContainerType containerType;
        private MelsadexAdListener listener;
        private MelsadexConfiguration configuration;
        private WebViewClient webViewClient;
        public ViewGroup mScrollTargetView;
        public ViewGroup mInsertionParent;


        /**
         * Instantiates a new builder for a MelsadexAd
         *
         * @param context       yourActivity Context
         * @param pid       The ad unit id
         */
        public MelsadexAdBuilder(Context context, String pid) {
            // The application context is kept so the builder and the ad do not hold on to an
            // Activity.
            this.context = context.getApplicationContext();
            this.pid = pid;
            this.configuration = new MelsadexConfiguration();
        }

        /**
         * Sets the view group that is the base of your inset
         *
         * @param viewGroup The view group that is the base of your inset
         * @return MelsadexAdBuilder
         */
        public MelsadexAdBuilder viewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        /**
         * Sets the container type
         *
         * @param containerType The container type
         * @return MelsadexAdBuilder
         */
        public MelsadexAdBuilder containerType(MelsadexContainerType containerType) {
            this.containerType = containerType;
            return this;
        }

        /**
         * Sets a customized listener for this object.
         *
         * @param listener The listener
         * @return MelsadexAdBuilder
         */
        public MelsadexAdBuilder eventListener(MelsadexAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds a new MelsadexAd
         *
         * @return MelsadexAd instance
         */
        public MelsadexAd build() {
            // The constructor always sets a configuration, so this fallback only matters if the
            // field is cleared in between.
            if (this.configuration == null) {
                this.configuration = new MelsadexConfiguration();
            }
            // containerType has no default; calling build without setting it ends in a
            // NullPointerException from the constructor's switch.
            return new MelsadexAd(this.context, this.viewGroup, this.pid, this.containerType, this.listener, configuration, this.webViewClient, this.mScrollTargetView, this.mInsertionParent);
        }
    }

}
