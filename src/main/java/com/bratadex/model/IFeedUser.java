/*
 * Feed that is also an IApiError and exposes the user it carries.
 */
package com.bratadex.model;

import com.bratadex.model.interfaces.IApiError;
import com.bratadex.model.interfaces.IFeed;
import com.bratadex.model.interfaces.IUser;

public interface IFeedUser extends IApiError, IFeed {
    IUser getUser();
}
