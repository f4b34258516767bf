/*
 * Models a cinema site. Gson fills the annotated fields from JSON keys such as "fullName" and
 * "screensCount", and the getters expose them through ITheater. Several getters return fixed
 * values instead of stored data. Parcelling builds on Locality's: the parcel constructor and
 * writeToParcel each let the superclass handle its part first, then read or write this class's
 * fields in one shared order, so the two methods must change together. The computed answers come
 * from stored data: hasA3DRoom scans screens, the geoloc checks reject a zero latitude or
 * longitude, and getPricesWebView adds a fixed path and query to the site URL.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ITheater;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A class representing a Theater.
 *
 */
public class Theater extends Locality implements ITheater {

    @SerializedName("id")
    private String mSiteId;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("urlSignIn")
    private String mUrlSignIn;
    @SerializedName("fullName")
    private String mFullName;
    @SerializedName("address")
    private String address;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("city")
    private String city;
    @SerializedName("atmos")
    private boolean mHasAtmos;
    @SerializedName("iceScreens")
    private boolean mHasIceScreen;
    @SerializedName("premiumCinemaxScreens")
    private boolean mHasCinemaxScreens;
    /**
     * No SerializedName here, so under Gson's default naming this flag is matched by its field
     * name. setHasImax and the parcel are the other ways it gets a value.
     */
    private boolean mHasImaxFilter;
    @SerializedName("area")
    private String area;
    @SerializedName("cinemaChain")
    private MinimalEntity cinemaChain;
    @SerializedName("screensCount")
    private int screenCount;
    @SerializedName("comment")
    private String comment;
    @SerializedName("geoloc")
    private Geoloc geoloc;
    @SerializedName("email")
    private String email;
    /**
     * Kept as an int, not a boolean. It is parcelled with writeInt/readInt and has a setter but no
     * getter in this class.
     */
    @SerializedName("openToSales")
    private int openToSales;
    @SerializedName("link")
    private List<Link> links;
    @SerializedName("screen")
    private List<Screen> screens;
    @SerializedName("fare")
    private List<Fare> fares;
    @SerializedName("screensForDisabled")
    private boolean mHasScreenForDisabled;
    @SerializedName("fitting")
    private String mFitting;

    /**
     * Path segment that getPricesWebView appends to the site URL. No separator is inserted before
     * it, so the base URL must supply any trailing slash.
     */
    private static final String FARES = "tarifs/";

    /**
     * Query string placed after FARES in getPricesWebView.
     */
    private static final String APP_FORMAT = "?app=1";

    @Override
    public String getSecondaryCode() {
        // Goes through the inherited getCode(), while getFormattedCodeForAPI reads the code field
        // directly.
        return getCode();
    }

    @Override
    public boolean hasAtmos() {
        return mHasAtmos;
    }

    @Override
    public boolean hasImaxFilter() {
        return mHasImaxFilter;
    }

    @Override
    public List<Fare> getFares() {
        return fares;
    }

    @Override
    public boolean hasIceScreens() {
        return mHasIceScreen;
    }

    @Override
    public boolean hasCinemaxScreens() {
        return mHasCinemaxScreens;
    }

    @Override
    public boolean hasScreensForDisabled() {
        return mHasScreenForDisabled;
    }

    @Override
    public String getFormattedCodeForAPI() {
        return code;
    }

    @Override
    public String getFitting() {
        return mFitting;
    }

    @Override
    public boolean hasA3DRoom() {
        // A missing or empty screen list gives false.
        if (screens == null || screens.isEmpty())
            return false;

        // Stops at the first screen whose is3D() is true. For example, screens [2D, 3D, 2D] return
        // true after the second element.
        for (Screen screen : screens)
            if (screen.is3D())
                return true;

        return false;
    }

    @Override
    public String getSiteId() {
        return mSiteId;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getUrlSignIn() {
        return mUrlSignIn;
    }

    @Override
    public String getName() {
        return mFullName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public int getScreenCount() {
        return screenCount;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public String getContactPhone() {
        return "";
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public Geoloc getGeoloc() {
        return geoloc;
    }

    @Override
    public boolean hasValidGeoloc() {
        // Zero on either axis counts as invalid. A null geoloc gives false, and so do coordinates
        // (48.85, 0.0).
        return (geoloc != null && geoloc.getLatitude() != 0 && geoloc.getLongitude() != 0);
    }

    @Override
    public String getCoverImageUrl() {
        return "";
    }

    @Override
    public boolean isCloseToUserLocation(double userLocationLatitude, double userLocationLongitude) {
        return false;
    }

    @Override
    public String getState() {
        return "";
    }

    @Override
    public String getLocationForGMaps() {
        // Concatenates the raw doubles, so latitude 48.85 and longitude 2.35 give "48.85, 2.35".
        // geoloc must be non-null here; hasValidLocationForGMaps tells whether it is set and
        // non-zero.
        return geoloc.getLatitude() + ", " + geoloc.getLongitude();
    }

    @Override
    public boolean hasValidLocationForGMaps() {
        // Same rule as hasValidGeoloc, so a Maps location is offered only for a present, non-zero
        // geoloc.
        return hasValidGeoloc();
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public String getPromoWebView() {
        return "wv";
    }

    @Override
    public String getPricesWebView() {
        // A URL of "base/" yields "base/tarifs/?app=1".
        return getUrl() + FARES + APP_FORMAT;
    }


    // Constructor
    //

    public Theater(Parcel in) {
        // Locality's fields come first in the parcel, matching the super.writeToParcel call at the
        // start of writeToParcel.
        super(in);

        mFullName = in.readString();

        address = in.readString();
        postalCode = in.readString();
        city = in.readString();

        // Atmos
        mHasAtmos = in.readInt() == 1;

        area = in.readString();

        // readParcelable needs the concrete type's class loader to find its CREATOR. A null
        // written by writeParcelable reads back as null.
        cinemaChain = in.readParcelable(MinimalEntity.class.getClassLoader());

        screenCount = in.readInt();
        comment = in.readString();

        geoloc = in.readParcelable(Geoloc.class.getClassLoader());

        email = in.readString();

        openToSales = in.readInt();

        // createTypedArrayList rebuilds each list through the element type's CREATOR. The lists
        // are read as links, screens, fares, the same order writeToParcel writes them.
        links = in.createTypedArrayList(Link.CREATOR);
        screens = in.createTypedArrayList(Screen.CREATOR);
        fares = in.createTypedArrayList(Fare.CREATOR);

        // mSiteId and mUrlSignIn are parcelled last, after mFitting.
        mUrl = in.readString();

        //ICE
        mHasIceScreen = in.readInt() == 1;

        // Flags travel as 1 or 0, and the read compares to 1, so only 1 becomes true.
        mHasCinemaxScreens = in.readInt() == 1;

        mHasImaxFilter = in.readInt() == 1;

        // Handicapped
        mHasScreenForDisabled = in.readInt() == 1;

        mFitting = in.readString();

        mSiteId = in.readString();
        mUrlSignIn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must go first because the parcel constructor calls super(in) before
        // reading anything of its own.
        super.writeToParcel(dest, flags);

        dest.writeString(mFullName);
        dest.writeString(address);
        dest.writeString(postalCode);
        dest.writeString(city);
        dest.writeInt(mHasAtmos ? 1 : 0);
        dest.writeString(area);
        // Nested parcelables get flags of 0 here, not the incoming flags.
        dest.writeParcelable(cinemaChain, 0);
        dest.writeInt(screenCount);
        dest.writeString(comment);
        dest.writeParcelable(geoloc, 0);
        dest.writeString(email);
        dest.writeInt(openToSales);
        // writeTypedList accepts a null list, and createTypedArrayList reads that back as null, so
        // a missing list stays null after a round trip.
        dest.writeTypedList(links);
        dest.writeTypedList(screens);
        dest.writeTypedList(fares);
        dest.writeString(mUrl);
        dest.writeInt(mHasIceScreen ? 1 : 0);
        dest.writeInt(mHasCinemaxScreens ? 1 : 0);
        dest.writeInt(mHasImaxFilter ? 1 : 0);
        dest.writeInt(mHasScreenForDisabled ? 1 : 0);
        dest.writeString(mFitting);
        dest.writeString(mSiteId);
        dest.writeString(mUrlSignIn);
    }


    // Setters
    //

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCinemaChain(MinimalEntity cinemaChain) {
        this.cinemaChain = cinemaChain;
    }

    public void setScreenCount(int screenCount) {
        this.screenCount = screenCount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGeoloc(Geoloc geoloc) {
        this.geoloc = geoloc;
    }

    public void setHasAtmos(boolean atmos) {
        this.mHasAtmos = atmos;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOpenToSales(int openToSales) {
        this.openToSales = openToSales;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setScreens(List<Screen> screens) {
        this.screens = screens;
    }

    public void setFares(List<Fare> fares) {
        this.fares = fares;
    }

    public void setHasScreenForDisabled(boolean hasScreenForDisabled) {
        this.mHasScreenForDisabled = hasScreenForDisabled;
    }

    public void setHasIceScreen(boolean hasIceScreen) {
        this.mHasIceScreen = hasIceScreen;
    }

    public void setHasCinemaxScreens(boolean hasCinemaxScreens) {
        this.mHasCinemaxScreens = hasCinemaxScreens;
    }

    /**
     * Sets mHasImaxFilter, which hasImaxFilter reads back.
     */
    public void setHasImax(boolean hasImax) {
        this.mHasImaxFilter = hasImax;
    }

    /**
     * Rebuilds a Theater through the Parcel constructor; newArray only allocates empty slots.
     */
    public static final Parcelable.Creator<Theater> CREATOR = new Parcelable.Creator<Theater>() {
        @Override
        public Theater createFromParcel(Parcel in) {
            return new Theater(in);
        }

        @Override
        public Theater[] newArray(int size) {
            return new Theater[size];
        }
    };

}
