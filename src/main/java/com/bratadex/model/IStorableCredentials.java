/*
 * Credentials in stored form: email, site id and the password only as encrypted bytes.
 */
package com.bratadex.model;

public interface IStorableCredentials {

    String getEmail();

    byte[] getEncryptedPassword();

    int getSiteId();

}
