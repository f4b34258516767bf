/*
 * Adds one item to an Android Menu through chained setters and a final build call. The builder
 * starts with the menu's current size as the order and a random item id. build picks a group, adds
 * the item with the chosen id, order and title, and then applies the optional icon and action
 * view.
 */
package com.gardenor.core.navigation.items;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.gardenor.util.math.RandomUtil;

public class EasyMenuItemBuilder {

    private String mTitle;

    private View mActionView;

    private Drawable mIcon;

    private Menu mMenu;

    private int mPosition = 0;

    private Integer mGroupId;

    private int mItemId = RandomUtil.getRandomId();

    private EasyMenuItemBuilder(@NonNull Menu menu) {
        mMenu = menu;
        // The order defaults to the current item count; for example, a menu holding 3 items gives
        // order 3, which places the new item last.
        mPosition = menu.size();
    }

    public static EasyMenuItemBuilder on(@NonNull NavigationView navigationView) {
        return on(navigationView.getMenu());
    }

    public static EasyMenuItemBuilder on(@NonNull Menu menu) {
        return new EasyMenuItemBuilder(menu);
    }

    public EasyMenuItemBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public EasyMenuItemBuilder position(int position) {
        mPosition = position;
        return this;
    }

    public EasyMenuItemBuilder groupId(int groupId) {
        mGroupId = groupId;
        return this;
    }

    public EasyMenuItemBuilder itemId(int itemId) {
        mItemId = itemId;
        return this;
    }

    public EasyMenuItemBuilder actionView(View actionView) {
        mActionView = actionView;
        return this;
    }

    public EasyMenuItemBuilder icon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    public MenuItem build() {
        // Without an explicit group, the new item joins the group of the menu's last item when
        // that item has no submenu. For an empty menu, or when the last item has a submenu, a
        // random group id is kept.
        if (mGroupId == null) {
            mGroupId = RandomUtil.getRandomId();
            if (mMenu.size() > 0) {
                MenuItem menuItem = mMenu.getItem(mMenu.size() - 1);
                if (menuItem.getSubMenu() == null) {
                    mGroupId = menuItem.getGroupId();
                }
            }
        }
        MenuItem menuItem = mMenu.add(mGroupId, mItemId, mPosition, mTitle);
        if (mIcon != null) {
            menuItem = menuItem.setIcon(mIcon);
        }
        if (mActionView != null) {
            menuItem = menuItem.setActionView(mActionView);
        }

        return menuItem;
    }
}
