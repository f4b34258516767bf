/*
 * Feed that carries a user, along with the paging fields it inherits from IFeed.
 */
package com.bratadex.model.interfaces;

public interface IDelete extends IFeed {

    IUser getUser();

}
