/*
 * Gson maps a response's "error" object into this field, and isError reports true exactly when
 * that object was present and parsed as non-null.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.interfaces.IApiError;
import com.google.gson.annotations.SerializedName;

public class ApiError implements IApiError
{
    @SerializedName("error")
    private com.gardenor.local_sdk.model.object.Error error;

    @Override
    public com.gardenor.local_sdk.model.object.Error getError()
    {
        return error;
    }

    @Override
    public boolean isError()
    {
        return error != null;
    }
}
