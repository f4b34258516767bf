/*
 * Publishes a dynamic shortcut through the addDynamicShortcuts extension on Context and reads it
 * back from the ShortcutManager. It checks the label, that the intent's data is the given URI, and
 * that isAppOpenedByShortcut recognises the intent.
 */
package com.gardenor.util.application

import android.app.Application
import android.content.pm.ShortcutManager
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutsTest {

    @Test
    fun publishedShortcutOpensItsUri() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("moncine://open/movie?internalCode=1001")
        context.addDynamicShortcuts(uri, android.R.drawable.ic_menu_view, "Dune")

        // single() throws if there is no dynamic shortcut or more than one, so the call above must
        // have added exactly one.
        val shortcut = context.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single()
        assertEquals("Dune", shortcut.shortLabel)
        assertEquals(uri, shortcut.intent!!.data)
        assertTrue(shortcut.intent!!.isAppOpenedByShortcut())
    }
}
