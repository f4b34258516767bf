/*
 * Keeps the user's chosen locality, which is either a single theater or an agglomeration of
 * theaters, together with a secondary theater picked inside it and the full list of localities.
 * `init` must run first because the stored context is used for preferences and Batch calls.
 * `updateCurrentLocality` writes the choice to `UserPreferences` and pushes the locality's theater
 * names to Batch as tags. `getCurrentLocality` and `getCurrentSecondaryLocality` reload or default
 * their state lazily. The other lookups read `mCurrentLocality` and `mLocalities` directly, so
 * they depend on a locality having been set and a non-null list having been supplied.
 */
package com.gardenor.ccgsocle.data;

import android.content.Context;

import com.bratadex.data.ILocalityManager;
import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.ITheater;
import com.bratadex.utils.NameComparator;
import com.batch.android.Batch;
import com.batch.android.BatchTagCollectionsFetchListener;
import com.gardenor.local_sdk.model.object.Agglomeration;
import com.gardenor.local_sdk.model.object.Theater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalityManager implements ILocalityManager {
    //current locality
    private ILocality mCurrentLocality;
    /**
     * Within an agglomeration, the theater the user is focused on. For a single-theater locality,
     * `getCurrentSecondaryLocality` returns the locality itself instead of this field.
     */
    private ITheater mCurrentSecondaryLocality;

    //list of all localities
    private List<? extends ILocality> mLocalities;
    /**
     * Set only by `init`. It is passed to `UserPreferences` and to every Batch call.
     */
    private Context mContext;

    //instance
    private static LocalityManager mInstance;

    /**
     * Stores the context and clears the locality list. `setLocalityList` must be called again with
     * a real list before any lookup that iterates `mLocalities`.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        setLocalityList(null);
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards. Creating
     * it does not call `init`.
     */
    public static LocalityManager get() {
        if (mInstance == null) {
            mInstance = new LocalityManager();
        }
        return mInstance;
    }

    /**
     * The new locality is stored before anything else because `getTheatersOfCurrentLocality` reads
     * `mCurrentLocality`. For an agglomeration, the secondary theater is reset to its first
     * theater, and `get(0)` throws if that list is empty. For a single theater, the secondary
     * field is left as it was. The choice is then persisted and the Batch tags are refreshed.
     */
    @Override
    public void updateCurrentLocality(ILocality localality) {
        mCurrentLocality = localality;

        if (localality instanceof Agglomeration) {
            //if user has a primary agglo, first secondary theater is automatically the first one in the list
            mCurrentSecondaryLocality = getTheatersOfCurrentLocality().get(0);
        }

        UserPreferences.INSTANCE.setLocality(mContext, localality);

        sendBatchUserData();
    }

    /**
     * Does nothing when Batch reports that the user opted out. Otherwise it empties the
     * `favourite_theaters` tag collection, adds one tag per theater name of the current locality,
     * saving each edit separately, and then asks Batch for the stored tag collections.
     */
    public void sendBatchUserData() {
        if (!Batch.isOptedOut(mContext)) {
            Batch.User.editor().clearTagCollection("favourite_theaters").save();
            for (ITheater theater : getTheatersOfCurrentLocality()) {
                // When the current locality is not an agglomeration, the list holds
                // `mCurrentLocality` itself, which is null if no locality has been set yet. That
                // case yields a one-element list containing null, and this check skips it.
                if (theater != null) {
                    Batch.User.editor().addTag("favourite_theaters", theater.getName()).save();
                }
            }

            Batch.User.fetchTagCollections(mContext, new BatchTagCollectionsFetchListener() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess(Map<String, Set<String>> tagCollections) {
                    tagCollections.toString();
                }
            });
        }
    }

    /**
     * Clears only Batch user attributes, and only when the user has not opted out. The
     * `favourite_theaters` tags are left untouched.
     */
    public void clearBatchUserData() {
        if (!Batch.isOptedOut(mContext)) {
            Batch.User.editor().clearAttributes().save();
        }
    }

    /**
     * Kept in memory only. Unlike the primary locality, it is not written to `UserPreferences`.
     */
    @Override
    public void updateCurrentSecondaryLocality(ITheater secondaryLocality) {
        mCurrentSecondaryLocality = secondaryLocality;
    }

    /**
     * Reads the persisted locality only while the field is null. If preferences also return null,
     * the read is retried on the next call.
     */
    @Override
    public ILocality getCurrentLocality() {
        if (mCurrentLocality == null) {
            mCurrentLocality = UserPreferences.INSTANCE.getLocality(mContext);
        }

        return mCurrentLocality;
    }

    /**
     * Sorts the caller's list in place by name, so the caller sees the new order. A null list is
     * stored as is.
     */
    @Override
    public void setLocalityList(List<? extends ILocality> list) {
        if (list != null) {
            Collections.sort(list, new NameComparator());
        }

        mLocalities = list;
    }

    @Override
    public List<? extends ILocality> getLocalities() {
        return mLocalities;
    }

    /**
     * Matches a top-level locality by code, or a theater inside an agglomeration, and in the
     * second case returns the enclosing agglomeration. For example, a theater T of agglomeration
     * A, looked up by T's code, yields A. A null code returns null, and a code matching nothing
     * returns null.
     */
    @Override
    public ILocality getLocalityWithCode(String code) {
        if (code == null) {
            return null;
        }

        for (ILocality locality : mLocalities) {
            if (locality.getCode().equals(code)) {
                return locality;
            } else if (locality instanceof Agglomeration) {
                List<Theater> theaters = ((Agglomeration) locality).getTheaters();
                for (Theater theater : theaters) {
                    if (theater.getCode().equals(code)) {
                        return locality;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A top-level match also needs `type` to agree with the instance: "agglo" for an
     * agglomeration, "theater" for a theater. Unlike the one-argument version, a code found among
     * an agglomeration's theaters returns that theater itself, whatever `type` is. For example,
     * T's code inside A returns T.
     */
    public ILocality getLocalityWithCode(String code, String type) {
        for (ILocality locality : mLocalities) {
            if (locality.getCode().equals(code)
                    && ((locality instanceof IAgglomeration && type.equals("agglo")) || (locality instanceof ITheater && type.equals("theater")))) {
                return locality;
            } else if (locality instanceof Agglomeration) {
                List<Theater> theaters = ((Agglomeration) locality).getTheaters();
                for (Theater theater : theaters) {
                    if (theater.getCode().equals(code)) {
                        return theater;
                    }
                }
            }
        }

        return null;
    }

    /**
     * An agglomeration yields its own theater list. Anything else is wrapped in a new one-element
     * list, cast to `ITheater`; this holds null when nothing is set. The check uses the concrete
     * `Agglomeration` class, not the interface.
     */
    @Override
    public List<? extends ITheater> getTheatersOfCurrentLocality() {
        if (mCurrentLocality instanceof Agglomeration) {
            return ((IAgglomeration) mCurrentLocality).getTheaters();
        } else {
            List<ITheater> theaters = new ArrayList<>();
            theaters.add((ITheater) mCurrentLocality);
            return theaters;
        }
    }

    /**
     * Unlike most methods here, this one goes through `getCurrentLocality`, so the persisted
     * locality is loaded if needed. Inside an agglomeration, an unset secondary theater falls back
     * to the first theater.
     */
    @Override
    public ITheater getCurrentSecondaryLocality() {
        if (getCurrentLocality() instanceof Agglomeration) {
            if (mCurrentSecondaryLocality == null) {
                //if user has a primary agglo, first secondary theater is automatically the first one in the list
                mCurrentSecondaryLocality = getTheatersOfCurrentLocality().get(0);
            }

            return mCurrentSecondaryLocality;
        } else {
            // A non-agglomeration locality is cast to the concrete `Theater` class and returned as
            // the secondary.
            return (Theater) getCurrentLocality();
        }
    }

    /**
     * Compares by code against `mCurrentLocality`, so the current locality must be non-null. The
     * sorted order of `mLocalities` is kept.
     */
    private List<ILocality> getAllLocalitiesExceptCurrentOne() {
        List<ILocality> locals = new ArrayList<>();
        for (ILocality locality : mLocalities) {
            if (!locality.getCode().equals(mCurrentLocality.getCode())) {
                locals.add(locality);
            }
        }

        return locals;
    }

    /**
     * Without an agglomeration, the shared `mLocalities` list itself is returned. With one, a new
     * list is built: the agglomeration's theaters first, then every other locality. For example, A
     * with theaters T1 and T2 and a list [A, B, C] gives [T1, T2, B, C].
     */
    @Override
    public List<? extends ILocality> getLocalitiesAndDetailsOfCurrentAgglomeration() {
        if (!(mCurrentLocality instanceof Agglomeration)) {
            //We have a localit_theater
            return mLocalities;
        } else {
            List<ILocality> localities = new ArrayList<>();
            localities.addAll(((IAgglomeration) mCurrentLocality).getTheaters());
            localities.addAll(getAllLocalitiesExceptCurrentOne());

            return localities;
        }
    }

    /**
     * Returns true whenever the current locality is not an agglomeration, including when none is
     * set. Otherwise it returns true only if a member theater has the same code as `theater`.
     */
    @Override
    public boolean isTheaterMemberOfCurrentAgglomeration(ITheater theater) {
        if (!(mCurrentLocality instanceof Agglomeration)) {
            //We have a localit_theater
            return true;
        } else {
            for (Theater member : ((Agglomeration) mCurrentLocality).getTheaters()) {
                if (member.getCode().equals(theater.getCode())) {
                    return true;
                }
            }
        }

        return false;
    }
}
