// Stand-in for the Batch push SDK 1.x (not served here): only the members this project calls; opted out until opted in, state kept in memory, nothing sent.
package com.batch.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Queues changes to the installation's data; {@link #save()} applies them unless opted out. */
public final class BatchUserDataEditor {

    private final List<Runnable> mChanges = new ArrayList<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        mChanges.add(() -> Batch.TAG_COLLECTIONS.computeIfAbsent(collection, key -> new LinkedHashSet<>()).add(tag));
        return this;
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        mChanges.add(() -> Batch.TAG_COLLECTIONS.remove(collection));
        return this;
    }

    /** Attributes are not kept by the stand-in, so this only logs. */
    public BatchUserDataEditor clearAttributes() {
        mChanges.add(() -> Log.d(Batch.TAG, "attributes cleared"));
        return this;
    }

    public void save() {
        if (Batch.isOptedOut(null)) {
            mChanges.clear();
            return;
        }
        synchronized (Batch.class) {
            for (Runnable change : mChanges) {
                change.run();
            }
        }
        mChanges.clear();
    }
}
