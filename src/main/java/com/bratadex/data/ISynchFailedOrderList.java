package com.bratadex.data;

import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IUser;

import java.util.List;

/**
 * Orders that could not be sent to the server, kept per user until a later sync succeeds.
 */
public interface ISynchFailedOrderList {

    /**
     * Only this user's orders; the anonymous user's come from
     * getSynchFailedOrdersForUserAndAnonymousUser.
     */
    List<IOrder> getSynchFailedOrdersForUser(IUser user);

    /**
     * A signed-in user's failed orders followed by the anonymous user's.
     */
    List<IOrder> getSynchFailedOrdersForUserAndAnonymousUser(IUser user);

    boolean hasOrderForUser(IOrder order, IUser user);

    void put(IUser user, IOrder order);

    /**
     * Needs the user the order was put under.
     */
    void remove(IUser user, IOrder order);

    List<IUser> getFailedUsers();
}
