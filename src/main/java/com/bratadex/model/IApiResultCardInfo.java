/*
 * Result contract that exposes card info through getSpecificWrapper without extending IApiResult.
 */
package com.bratadex.model;

import com.bratadex.model.interfaces.ICardInfo;

public interface IApiResultCardInfo {
    ICardInfo getSpecificWrapper();
}
