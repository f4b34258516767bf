/*
 * Represents an account. Gson fills fields from keys such as "firstname", "orders" and
 * "userpoints", while the credential constructors build users locally, and the getters expose
 * everything through IUser. A user counts as anonymous while its id is 0. id is assigned only by
 * the copy constructor, the parcel constructor and Gson, so users from the credential and no-arg
 * constructors are anonymous. writeToParcel and the Parcel constructor share one field order.
 * fidelityPoints is not parcelled, so getFidelity returns null after a round trip.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ICard;
import com.bratadex.model.interfaces.IFidelityPoints;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IUser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing an User.
 *
 */
public class User implements IUser {

    @SerializedName("cards") private List<Card> cards;
    /**
     * Numeric site id, kept separately from the site object and parcelled after the cards.
     */
    @SerializedName("site_id") private int siteId;
    @SerializedName("id") private int id;
    @SerializedName("site") private Site site;
    @SerializedName("orders") private List<Order> mOrders;
    @SerializedName("loyalty") private boolean mLoyalty;
    @SerializedName("email") private String email;
    @SerializedName("firstname") private String firstname;
    @SerializedName("lastname") private String lastname;

    @SerializedName("userpoints") private FidelityPoints fidelityPoints;

    @SerializedName("showtimeStartNotice") private boolean showtimeStartNotice;
    @SerializedName("movieReleaseNotice") private boolean movieReleaseNotice;
    @SerializedName("specialEventNotice") private boolean specialEventNotice;

    /**
     * Read and written under the "password" key, and also included in the parcel.
     */
    @SerializedName("password") private String password;

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getFirstname() {
        return firstname;
    }

    @Override
    public String getLastname() {
        return lastname;
    }

    @Override
    public List<? extends ICard> getCards() {
        return cards;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isLoyal() {
        return mLoyalty;
    }

    @Override
    public String getFullName() {
        // Joins with one space, so "Ann" and "Lee" give "Ann Lee". String concatenation renders a
        // null part as the text "null".
        return firstname + " " + lastname;
    }

    @Override
    public boolean isShowtimeStartNotice() {
        return showtimeStartNotice;
    }

    @Override
    public boolean isMovieReleaseNotice() {
        return movieReleaseNotice;
    }

    @Override
    public boolean isSpecialEventNotice() {
        return specialEventNotice;
    }


    @Override
    public List<? extends IOrder> getOrders() {
        return mOrders;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public Site getSite() {
        return site;
    }

    @Override
    public int getSiteId() {
        return siteId;
    }


    // Constructors
    //

    public User(int siteId, String email, String password, String firstname, String lastname) {
        // Delegates with all three notices enabled.
        this(siteId, email, password, firstname, lastname,  true, true, true);
    }

    public User(int siteId, String email, String password) {
        // Leaves both names null and, through the chain, enables all three notices.
        this(siteId, email, password, null, null);
    }

    /**
     * id is not set, so the result is anonymous. Orders start as an empty list while cards stay
     * null.
     */
    public User(int siteId, String email, String password, String fname, String lname, boolean showtimeNotice, boolean releaseNotice, boolean specialEventNotice) {
        this.email = email;
        this.password = password;
        this.firstname = fname;
        this.lastname = lname;

        this.showtimeStartNotice = showtimeNotice;
        this.movieReleaseNotice = releaseNotice;
        this.specialEventNotice = specialEventNotice;

        this.siteId = siteId;

        mOrders = new ArrayList<>();
    }

    public User(IUser user) {
        // Copies only the id; every other field keeps its default and orders start empty.
        this.id = user.getId();
        mOrders = new ArrayList<>();
    }

    public User() {
        mOrders = new ArrayList<>();
    }


    /**
     * Site 0 with empty email and password. id stays 0, so isAnonymous returns true.
     */
    public static User getAnonymousUserInstance() { return new User(0, "", ""); }

    @Override
    public boolean isAnonymous() { return id == 0; }

    @Override
    public IFidelityPoints getFidelity() {
        return fidelityPoints;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, starting with id.
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeInt(showtimeStartNotice ? 1 : 0);
        dest.writeInt(movieReleaseNotice ? 1 : 0);
        dest.writeInt(specialEventNotice ? 1 : 0);
        // Read back through Card.CREATOR and Order.CREATOR; site is read with Site's class loader.
        dest.writeTypedList(cards);
        dest.writeInt(siteId);
        dest.writeParcelable(site, 0);
        dest.writeTypedList(mOrders);
        dest.writeInt(mLoyalty ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Constructor
    //

    public User(Parcel in) {
        // Mirrors writeToParcel. Booleans were written as 1 or 0, so only 1 reads back as true.
        id = in.readInt();
        email = in.readString();
        password = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        showtimeStartNotice = in.readInt() == 1;
        movieReleaseNotice = in.readInt() == 1;
        specialEventNotice = in.readInt() == 1;
        cards = in.createTypedArrayList(Card.CREATOR);
        siteId = in.readInt();
        site = in.readParcelable(Site.class.getClassLoader());
        mOrders = in.createTypedArrayList(Order.CREATOR);
        mLoyalty = in.readInt() == 1;
    }

    /**
     * Rebuilds users through the Parcel constructor; newArray only allocates empty slots.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
