/*
 * API result whose specific wrapper is an IFeedUser carrying a user.
 */
package com.bratadex.model;

import com.bratadex.model.interfaces.IApiResult;

public interface IApiResultUser extends IApiResult<IFeedUser> {
}
