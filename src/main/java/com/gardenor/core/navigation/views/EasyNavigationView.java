/*
 * Extends NavigationView with a list of its submenus, plus helpers to add submenus and to find or
 * remove items by id. The list is filled at construction from top-level items that carry a
 * submenu, and it grows with each createSubMenu call. removeMenuItem acts only on the menu and
 * leaves the list untouched.
 */
package com.gardenor.core.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.gardenor.util.math.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationView extends NavigationView {

    private List<SubMenu> mSubMenus = new ArrayList<>();

    public EasyNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EasyNavigationView(Context context) {
        this(context, null);
    }

    public EasyNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Generating the sub menu list
        Menu menu = getMenu();

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getSubMenu() != null) {
                mSubMenus.add(menuItem.getSubMenu());
            }
        }
    }

    public List<SubMenu> getSubMenus() {
        return mSubMenus;
    }

    public SubMenu createSubMenu(String title) {
        // Orders the new submenu after all current items; with 4 items, it gets order 5.
        return createSubMenu(title, getMenu().size() + 1);
    }

    public SubMenu createSubMenu(String title, int order) {
        Menu mainMenu = getMenu();
        // The group and item ids are random, so callers reach the submenu through the returned
        // object or through getSubMenus.
        SubMenu subMenu = mainMenu.addSubMenu(RandomUtil.getRandomId(), RandomUtil.getRandomId(), order, title);
        mSubMenus.add(subMenu);

        return subMenu;
    }

    public SubMenu getSubMenu(int position) {
        // A position outside the list returns null rather than throwing.
        return position >= 0 && position < mSubMenus.size() ? mSubMenus.get(position) : null;
    }

    public void removeMenuItem(@NonNull MenuItem menuItem) {
        removeMenuItem(menuItem.getItemId());
    }

    public void removeMenuItem(int menuItemId) {
        getMenu().removeItem(menuItemId);
    }

    public MenuItem findMenuItem(int menuItemId) {
        return getMenu().findItem(menuItemId);
    }
}
