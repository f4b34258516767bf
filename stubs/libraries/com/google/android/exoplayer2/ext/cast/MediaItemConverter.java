// Stand-in for ExoPlayer's Cast extension 2.19.1 (not served here): only the members this project calls; no receiver is ever reached.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaQueueItem;

/** Converts between player items and Cast queue items. */
public interface MediaItemConverter {

    MediaQueueItem toMediaQueueItem(MediaItem mediaItem);

    MediaItem toMediaItem(MediaQueueItem mediaQueueItem);
}
