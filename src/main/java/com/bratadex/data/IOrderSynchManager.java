/*
 * Contract for syncing orders per user and keeping, per user, the orders whose sync failed so they
 * can be sent again later. Results reach callers as broadcasts: a registered OnOrderSynchListener
 * receives intents whose action is SYNCH_SUCCESS or something else, with the order carried under
 * ORDER_KEY.
 */
package com.bratadex.data;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IUser;

import java.util.List;

public interface IOrderSynchManager {

    String SYNCH_SUCCESS = "synch_success";
    String ORDER_KEY = "order_key";
    String SYNCH_ERROR = "synch_error";

    void init(Application mContext);

    void addSynchFailedOrder(IUser user, IOrder order);

    void removeSynchFailedOrder(IUser user, IOrder order);

    void synchOrder(IOrder order, IUser connectedUser);

    void registerListener(OnOrderSynchListener broadcastReceiver);

    void unregisterListener(OnOrderSynchListener broadcastReceiver);

    void cacheAsCurrentUser(IOrder newOrder, IUser oldUser);

    void cacheAsNoUser(IOrder newOrder);

    void setSynchFailedOrders(List<? extends IUser> synchFailedUsers);

    ISynchFailedOrderList getSynchFailedOrders();

    void sendSynchFailedOrders();

    IOrderList getOrderList(IUser user);

    /**
     * Receiver base that turns a sync broadcast into one of two callbacks, so subclasses never
     * inspect the intent themselves.
     */
    abstract class OnOrderSynchListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than SYNCH_SUCCESS counts as an error, including a null action or
            // an unknown string, so SYNCH_ERROR is never compared explicitly.
            if (intent.getAction() != null && intent.getAction().equals(SYNCH_SUCCESS)) {
                // The order must travel as a Parcelable extra under ORDER_KEY; if the extra is
                // absent, getParcelableExtra yields null and onSynchSuccess receives null.
                onSynchSuccess(intent.<IOrder>getParcelableExtra(ORDER_KEY));
            } else {
                onSynchError();
            }
        }

        protected abstract void onSynchSuccess(IOrder syschedOrder);

        protected abstract void onSynchError();
    }
}
