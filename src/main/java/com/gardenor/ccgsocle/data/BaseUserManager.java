/*
 * Shared base for the app's user session: it caches the logged-in user, persists the user and
 * credentials through UserPreferences, and announces login and logout with local broadcasts. init
 * must supply the Application before any other call, because every method reads mContext. Logout
 * clears stored data and web cookies, runs the subclass hook doOnLogout, drops the cached user,
 * and then broadcasts. Credentials are stored together with a freshly generated encryption key,
 * which is also saved Base64-encoded so it can be read back.
 */
package com.gardenor.ccgsocle.data;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.webkit.CookieManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratadex.data.ILoginBroadcastReceiver;
import com.bratadex.data.IUserManager;
import com.bratadex.model.StorableCredentials;
import com.bratadex.model.interfaces.ICredentials;
import com.bratadex.model.interfaces.IUser;
import com.bratadex.utils.Encryptor;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public abstract class BaseUserManager implements IUserManager {

    protected static UserManager instance;

    // ------------- DATA --------------------

    protected Application mContext;
    /**
     * Cache of the current user, filled lazily by getUser from preferences and set directly by
     * setUser.
     */
    private IUser mUser;

    private Subject<IUser, IUser> userObservable = BehaviorSubject.create();

    /**
     * Boolean extra on the login broadcast that tells receivers whether login followed a
     * registration.
     */
    static final String AFTER_REGISTER_EXTRA = "after_register_extra";

    /**
     * These two action names are used both to build the listener filter and to send the
     * broadcasts, so they must stay in step.
     */
    static final String LOGIN_ACTION = "login_action";
    static final String LOGOUT_ACTION = "logout_action";

    public BaseUserManager() {
    }

    // INIT

    public void init(Application context) {
        mContext = context;
    }

    // //////////////////////////////////////////////////////
    // ///////////////// ACCESSING USER
    // //////////////////////////////////////////////////////

    // CONNECT / DISCONNECT

    @Override
    public boolean isLoggedIn() {
        // Logged-in state is derived from the user; it can trigger a load from preferences.
        return getUser() != null;
    }

    @Override
    public boolean hasStoredCredentials() {
        return UserPreferences.INSTANCE.getCredentials(mContext) != null;
    }

    @Override
    public void logout() {
        BaseUserPreferences preferences = UserPreferences.INSTANCE;
        // Stored data is cleared first, then cookies, then the subclass hook, and only then are
        // the cache and listeners updated, so the broadcast goes out after everything is reset.
        preferences.logoutUser(mContext);
        preferences.clearOrderList(mContext);
        preferences.removeCredentials(mContext);

        // Remove auth cookie from webview
        removeWebViewCookies();

        // do specific custom actions
        doOnLogout();

        // Dropping the cache makes the next getUser read preferences again.
        mUser = null;
        notifyLogoutDone();
    }

    protected void removeWebViewCookies() {
        // A null callback means the asynchronous removal result is ignored; flush then persists
        // the cookie store.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    protected abstract void doOnLogout();

    @Override
    public IUser getUser() {
        // A null from preferences is not cached, so each call retries the load until a user is
        // found.
        if (mUser == null) {
            mUser = UserPreferences.INSTANCE.getUser(mContext);
        }
        return mUser;
    }

    @Override
    public StorableCredentials getStoredCredentials() {
        return UserPreferences.INSTANCE.getCredentials(mContext);
    }

    @Override
    public void storeCredentials(ICredentials credentials) {
        try {
            // Each store makes a new key and saves it, replacing any earlier key; the same bytes
            // go into the StorableCredentials.
            byte[] key = generateAndStoreEncryptionKey();
            UserPreferences.INSTANCE.setCredentials(mContext,
                    new StorableCredentials(credentials, key));
        } catch (InvalidKeySpecException e) {
            // On either exception the stack trace is printed and no credentials are written.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] generateAndStoreEncryptionKey()
            throws InvalidKeySpecException, NoSuchAlgorithmException {
        Key key = Encryptor.getKey();
        // Base64.DEFAULT may insert line breaks; getEncryptionKey decodes with the same flag, so
        // the round trip returns the original bytes.
        String str = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
        UserPreferences.INSTANCE.setEncryptionKey(mContext, str);
        return key.getEncoded();
    }

    @Override
    public byte[] getEncryptionKey() {
        String str = UserPreferences.INSTANCE.getEncryptionKey(mContext);
        return Base64.decode(str, Base64.DEFAULT);
    }

    // //////////////////////////////////////////////////////
    // //////////////////// LISTENERS
    // //////////////////////////////////////////////////////

    @Override
    public void registerListener(ILoginBroadcastReceiver receiver) {
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        final IntentFilter filter = new IntentFilter(LOGIN_ACTION);
        filter.addAction(LOGOUT_ACTION);
        // One filter carries both actions, so a receiver gets both login and logout broadcasts.
        lbm.registerReceiver(receiver.getBroadcastReceiver(), filter);
    }

    @Override
    public void unregisterListener(ILoginBroadcastReceiver listener) {
        // A null listener is ignored rather than passed to the broadcast manager.
        if (listener != null) {
            LocalBroadcastManager.getInstance(mContext) //
                    .unregisterReceiver(listener.getBroadcastReceiver());
        }
    }

    // //////////////////////////////////////////////////////
    // //////////////////// LOGIN
    // //////////////////////////////////////////////////////

    @Override
    public void setUser(IUser user) {
        mUser = user;
        BaseUserPreferences preferences = UserPreferences.INSTANCE;
        preferences.setUser(mContext, mUser);
        // user must be non-null here because its orders are read; both the user and the orders are
        // persisted.
        preferences.setOrderList(mContext, user.getOrders());
    }

    /***************************************************/
    // broadcast

    @Override
    public synchronized void notifyLoginDone(boolean fromRegistration) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app through
        // registerListener get it.
        LocalBroadcastManager inst = LocalBroadcastManager.getInstance(mContext);
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putExtra(AFTER_REGISTER_EXTRA, fromRegistration);
        inst.sendBroadcast(intent);
    }

    @Override
    public synchronized void notifyLogoutDone() {
        LocalBroadcastManager inst = LocalBroadcastManager.getInstance(mContext);
        Intent intent = new Intent(LOGOUT_ACTION);
        inst.sendBroadcast(intent);
    }
}
