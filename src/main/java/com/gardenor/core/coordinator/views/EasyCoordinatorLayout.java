/*
 * Coordinator layout that configures its app bar from toolbar params. applyToolbarParams caches
 * the collapsing toolbar, app bar and toolbar children, and must run before setTitle or the
 * getters, which read those cached fields. Null params remove the app bar. Otherwise the common
 * settings (scroll flags, title, custom view) are applied first, and expandable params then add an
 * expanded view, override the scroll flags and set the app bar height.
 */
package com.gardenor.core.coordinator.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.coordinator.R;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class EasyCoordinatorLayout extends CoordinatorLayout {
  private CollapsingToolbarLayout mEasyCollapsingToolbarLayout;
  private AppBarLayout mEasyAppBarLayout;
  private Toolbar mEasyToolbar;
  /**
   * Kept so setTitle can choose between the collapsing title and the plain toolbar title.
   */
  private EasyToolbarParams easyToolbarParams;

  public EasyCoordinatorLayout(Context context) {
    super(context);
  }

  public EasyCoordinatorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EasyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void applyToolbarParams(EasyToolbarParams easyToolbarParams) {
    this.easyToolbarParams = easyToolbarParams;
    mEasyCollapsingToolbarLayout = findViewById(R.id.easy_collapsing_toolbar);
    mEasyAppBarLayout = findViewById(R.id.easy_appbar_layout);
    mEasyToolbar = findViewById(R.id.easy_toolbar);
    if (easyToolbarParams == null) {
      removeView(mEasyAppBarLayout);
    } else if (mEasyCollapsingToolbarLayout.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
      applyCommonToolbarParams(easyToolbarParams);
      if (easyToolbarParams instanceof EasyExpandableToolbarParams) {
        applyExpandableToolbarParams((EasyExpandableToolbarParams) easyToolbarParams);
      }
    }
  }

  protected void applyCommonToolbarParams(EasyToolbarParams easyToolbarParams) {
    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mEasyCollapsingToolbarLayout.getLayoutParams();
    // A collapsing plain toolbar scrolls away and comes back on any downward scroll; a
    // non-collapsing one gets 0 and stays pinned.
    layoutParams.setScrollFlags(easyToolbarParams.isCollapsing ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0);
    setTitle(easyToolbarParams.title);
    View toolbarCustomView = easyToolbarParams.toolbarCustomView;
    if (toolbarCustomView != null) {
      mEasyToolbar.addView(toolbarCustomView);
    }
  }

  protected void applyExpandableToolbarParams(EasyExpandableToolbarParams easyExpandableToolbarParams) {
    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mEasyCollapsingToolbarLayout.getLayoutParams();
    View expandedView = easyExpandableToolbarParams.expandedView;
    if (expandedView != null) {
      ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      expandedView.setLayoutParams(layoutParams1);
      // Index 0 puts the expanded view behind the toolbar and the other children.
      mEasyCollapsingToolbarLayout.addView(expandedView, 0);
    }
    // Replaces the common flags: collapsing scrolls fully away, while exit-until-collapsed keeps
    // the toolbar height visible.
    layoutParams.setScrollFlags(easyExpandableToolbarParams.isCollapsing ?
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);

    ViewGroup.LayoutParams appBarLayoutParams = mEasyAppBarLayout.getLayoutParams();
    // -1 selects the default dimension; any other value is taken as pixels, so 600 gives a 600 px
    // app bar.
    appBarLayoutParams.height = easyExpandableToolbarParams.expandedViewHeight == -1 ? (int) getResources().getDimension(R.dimen.easy_expanded_appbar_height) : easyExpandableToolbarParams.expandedViewHeight;
    if (easyExpandableToolbarParams.fitSystemWindows) {
      // Set on both the app bar and the expanded view so that both take window insets into
      // account.
      mEasyAppBarLayout.setFitsSystemWindows(true);
      if (expandedView != null) {
        expandedView.setFitsSystemWindows(true);
      }
    }
  }


  public void setTitle(@Nullable String title) {
    // Null becomes empty so that the empty check below treats both alike.
    if (title == null) {
      title = "";
    }
    // Expandable params with text show the collapsing title; an empty title, or plain params, turn
    // it off and set the toolbar's own title instead.
    if (easyToolbarParams instanceof EasyExpandableToolbarParams) {
      if (TextUtils.isEmpty(title)) {
        mEasyCollapsingToolbarLayout.setTitleEnabled(false);
        mEasyToolbar.setTitle(title);
      } else {
        mEasyCollapsingToolbarLayout.setTitleEnabled(true);
        mEasyCollapsingToolbarLayout.setTitle(title);
      }
    } else {
      mEasyCollapsingToolbarLayout.setTitleEnabled(false);
      mEasyToolbar.setTitle(title);
    }
  }


  @Nullable
  public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
    return mEasyCollapsingToolbarLayout;
  }

  @Nullable
  public AppBarLayout getEasyAppBarLayout() {
    return mEasyAppBarLayout;
  }

  @Nullable
  public Toolbar getEasyToolbar() {
    return mEasyToolbar;
  }
}
