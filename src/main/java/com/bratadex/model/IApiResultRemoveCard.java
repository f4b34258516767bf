/*
 * Card-removal result typed on IDelete, offering getDelete next to the narrowed
 * getSpecificWrapper.
 */
package com.bratadex.model;

import com.bratadex.model.interfaces.IApiResult;
import com.bratadex.model.interfaces.IDelete;

public interface IApiResultRemoveCard extends IApiResult<IDelete> {
    IDelete getDelete();

    @Override
    IDelete getSpecificWrapper();
}
