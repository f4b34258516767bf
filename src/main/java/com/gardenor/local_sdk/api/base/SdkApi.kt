/*
 * Bundles the setup of three API clients, run in a fixed order (Allocine, CCG, then Gardenor),
 * with a readiness check that looks only at the CCG and Gardenor tokens.
 */
package com.gardenor.local_sdk.api.base

import android.app.Application
import com.bratadex.api.ISdkApi
import com.bratadex.data.IUserManager
import com.gardenor.local_sdk.api.classic.allocine.AllocineApi
import com.gardenor.local_sdk.api.classic.ccg.CCGApi
import com.gardenor.local_sdk.api.classic.gardenor.GardenorApi

/**
 * Process-wide entry point that sets up the Allocine, CCG and Gardenor API clients together.
 */
object SdkApi : ISdkApi
{
    fun init(context: Application, id: Int, packageName: String, userManager: IUserManager)
    {

        AllocineApi.init(context)
        CCGApi.getInstance().init(context, packageName, userManager)
        GardenorApi.init(context)
    }

    // Suppresses the warning about comparing a non-nullable value with null; the result is true
    // only when both CCGApi.token and GardenorApi.sToken are non-null.
    @Suppress("SENSELESS_COMPARISON")
    fun tokenReady(): Boolean = CCGApi.token != null && GardenorApi.sToken != null
}
