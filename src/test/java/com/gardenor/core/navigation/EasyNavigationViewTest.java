/*
 * Checks that a sub-menu created on an EasyNavigationView is returned by its index and that an
 * item built into that sub-menu with EasyMenuItemBuilder can be found from the view by its id.
 */
package com.gardenor.core.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.SubMenu;

import com.gardenor.core.navigation.items.EasyMenuItemBuilder;
import com.gardenor.core.navigation.views.EasyNavigationView;
import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyNavigationViewTest {

    @Test
    public void itemAddedToCreatedSubMenuIsFound() {
        // The application context is wrapped in a Material Components light theme before the view
        // is built, so the view reads that theme's attributes and not those of the bare
        // Application.
        EasyNavigationView view = new EasyNavigationView(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));

        SubMenu subMenu = view.createSubMenu("My theater");
        EasyMenuItemBuilder.on(subMenu).title("Fares").itemId(42).build();

        assertSame(subMenu, view.getSubMenu(0));
        // The item was added to subMenu only, so findMenuItem on the view has to look inside its
        // sub-menus to return it.
        assertEquals("Fares", view.findMenuItem(42).getTitle().toString());
    }
}
