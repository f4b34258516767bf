/*
 * Feed that is also an IApiError and exposes a single media entry.
 */
package com.bratadex.model;

import com.bratadex.model.interfaces.IApiError;
import com.bratadex.model.interfaces.IFeed;

public interface IFeedMedia extends IApiError, IFeed {

    IMedia getMedia();
}
