/*
 * Writes a string preference with the update extension on a Preferences DataStore kept in a file
 * in the app's files directory, then reads it back with getValue.
 */
package com.gardenor.util.datastore

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreTest {

    @Test
    fun valueWrittenIsReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // PreferenceDataStoreFactory requires the file name to end in .preferences_pb.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "settings.preferences_pb") }
        val theater = stringPreferencesKey("theater")

        store.update(theater, "C0042")

        assertEquals("C0042", store.getValue(theater, ""))
    }
}
