/*
 * Gson instance creator that builds a fresh User whenever an IUser is needed, ignoring the
 * requested type.
 */
package com.gardenor.local_sdk.instanceCreators

import com.bratadex.model.interfaces.IUser
import com.google.gson.InstanceCreator
import com.gardenor.local_sdk.model.`object`.User
import java.lang.reflect.Type

class IUserInstanceCreator: InstanceCreator<IUser>
{
    override fun createInstance(type: Type): IUser
    {
        return User()
    }
}
