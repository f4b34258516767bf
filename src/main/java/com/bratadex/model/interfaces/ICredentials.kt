/*
 * Parcelable login credentials; implementers return the password already decrypted, plus a site
 * id.
 */
package com.bratadex.model.interfaces

import android.os.Parcelable

interface ICredentials : Parcelable {
    val email: String
    val username: String
    val decryptedPassword: String
    val siteId: Int
}
