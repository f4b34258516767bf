package tv.melsadex.sdk.adContent.video.ui.player;

import android.content.Context;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.sdk.adContent.video.ui.player.vpaidPlayer.VPAIDPlayer;

/**
 * Makes the player for a media file: the VPAID player for a script creative, else the device's
 * media player.
 */
public class MelsadexVideoPlayerFactory {

    /**
     * @return the player, or null without a media file
     */
    public static MelsadexVideoPlayer createPlayer(Context context, MediaFile mediaFile, MelsadexVideoPlayerListener listener, boolean autoplay) {
        // With no url there is nothing to play; callers must handle null.
        if (mediaFile == null || mediaFile.mediaFileURL == null) {
            return null;
        }
        // matches tests the whole type, and (?i) covers only what follows "application/". So
        // "application/JavaScript" matches but "Application/javascript" does not.
        if (mediaFile.type != null && mediaFile.type.matches("application/(?i)(javascript|x-javascript)")) {
            return new VPAIDPlayer(context, mediaFile, null, listener);
        }
        NativeVideoPlayer player = new NativeVideoPlayer(context, mediaFile, listener);
        // Autoplay is applied only to the native player.
        player.setAutoStart(autoplay);
        return player;
    }
}
