/*
 * Contract for the signed-in user. It covers session state, login and logout notifications to
 * registered listeners, email login with an option to store the data, and stored credentials with
 * the raw key bytes that encrypt them. generateAndStoreEncryptionKey can fail with the key-spec or
 * algorithm exceptions of the Java security API.
 */
package com.bratadex.data;

import com.bratadex.model.StorableCredentials;
import com.bratadex.model.interfaces.ICredentials;
import com.bratadex.model.interfaces.IUser;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public interface IUserManager {

    IUser getUser();

    void setUser(IUser savedUser);

    boolean isLoggedIn();

    boolean hasStoredCredentials();

    void registerListener(ILoginBroadcastReceiver broadcastReceiver);

    void unregisterListener(ILoginBroadcastReceiver broadcastReceiver);

    void notifyLoginDone(boolean standardLogin);

    void notifyLogoutDone();

    void logout();

    void connectWithEmail(String email, String password, int siteId, boolean storeData);

    void storeCredentials(ICredentials credentials);

    StorableCredentials getStoredCredentials();

    byte[] getEncryptionKey();

    byte[] generateAndStoreEncryptionKey() throws InvalidKeySpecException, NoSuchAlgorithmException;
}
