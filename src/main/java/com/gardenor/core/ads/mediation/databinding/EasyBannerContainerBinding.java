/*
 * Wraps the easy_banner_container layout, whose root view is itself an
 * EasyMediationBannerContainer, so the binding exposes that one view both as its root and as its
 * easyBannerContainer field; inflate builds the view and hands it to bind.
 */
package com.gardenor.core.ads.mediation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardenor.core.ads.mediation.R;
import com.gardenor.core.ads.mediation.views.EasyMediationBannerContainer;

public final class EasyBannerContainerBinding implements ViewBinding {
  @NonNull
  private final EasyMediationBannerContainer rootView;

  @NonNull
  public final EasyMediationBannerContainer easyBannerContainer;

  private EasyBannerContainerBinding(@NonNull EasyMediationBannerContainer rootView,
      @NonNull EasyMediationBannerContainer easyBannerContainer) {
    this.rootView = rootView;
    this.easyBannerContainer = easyBannerContainer;
  }

  @Override
  @NonNull
  public EasyMediationBannerContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static EasyBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasyBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters; attaching
    // is done separately below so that the same root is bound either way.
    View root = inflater.inflate(R.layout.easy_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasyBannerContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so bind fails with ClassCastException for any view that is not an
    // EasyMediationBannerContainer.
    EasyMediationBannerContainer easyBannerContainer = (EasyMediationBannerContainer) rootView;

    return new EasyBannerContainerBinding((EasyMediationBannerContainer) rootView,
        easyBannerContainer);
  }
}
