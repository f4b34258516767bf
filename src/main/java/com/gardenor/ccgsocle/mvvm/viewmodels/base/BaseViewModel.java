/*
 * Base for the app's view models: an AndroidViewModel that also implements data binding's
 * Observable, so bound layouts can listen for property changes. It also carries helpers that
 * resolve strings and plurals, either through the application or through a Context the caller
 * supplies. The callback registry is created lazily when the first listener is added. Until then,
 * removal and both notify methods return without doing anything.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.AndroidViewModel;

import com.gardenor.ccgsocle.BaseMainApplication;

@SuppressWarnings({"DefaultAnnotationParam", "unused"})
public class BaseViewModel extends AndroidViewModel implements Observable {

    public BaseViewModel(Application application) {
        super(application);
    }

    // Lets subclasses be built without an Application by taking the static instance from
    // BaseMainApplication. That instance must already be set when this constructor runs.
    public BaseViewModel() {
        super(BaseMainApplication.instance);
    }

    public Resources getResources() {
        return getApplication().getResources();
    }

    public String getString(int stringId) {
        return getApplication().getApplicationContext().getResources().getString(stringId);
    }

    public String getString(int stringId, Object... formatArgs) {
        return getApplication().getApplicationContext().getResources().getString(stringId, formatArgs);
    }

    public String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    public String getString(Context context, int stringId, Object... formatArgs) {
        return context.getResources().getString(stringId, formatArgs);
    }

    // The count is passed twice, once to pick the plural form and once as the format argument. A
    // pattern with a single %d therefore shows the count itself; for example, count 3 selects the
    // matching form and prints 3.
    public String getPlurals(int stringId, int count) {
        return getApplication().getApplicationContext().getResources().getQuantityString(stringId, count, count);
    }

    public String getPlurals(Context context, int stringId, int count) {
        return context.getResources().getQuantityString(stringId, count);
    }

    public String getPlurals(Context context, int stringId, int count, Object... formatArgs) {
        return context.getResources().getQuantityString(stringId, count, formatArgs);
    }

    // Stays null until a callback is added, and the early returns below rely on that.
    private transient PropertyChangeRegistry mCallbacks;

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // The null check and the creation share the object's lock, so two concurrent first adds
        // create only one registry. The add itself happens outside the lock.
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new PropertyChangeRegistry();
            }
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.remove(callback);
    }

    /**
     * Notifies observers that all fields on this object have changed.
     */
    public void notifyChange() {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        // A field id of 0 tells listeners that every property changed.
        mCallbacks.notifyCallbacks(this, 0, null);
    }

    /**
     * Notifies observers that a specific field has changed. The field ID should be one of the
     * fields in the BR class that is generated during compilation.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.notifyCallbacks(this, fieldId, null);
    }
}
