package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer.PersonalInfosFragmentVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;

/**
 * Binding for fragment_personal_infos: the user's first name, last name and email, each under its
 * label, and the logout button, read from a PersonalInfosFragmentVM.
 */
public abstract class FragmentPersonalInfosBinding extends ViewDataBinding {
  /**
   * No binding expression uses this button. It is mapped by id into slot 7 and exposed for outside
   * wiring.
   */
  @NonNull
  public final RoundedButton logoutButton;

  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected PersonalInfosFragmentVM mViewModel;

  /**
   * _localFieldCount is the number of observed slots. The subclass passes 1 for the view model.
   */
  protected FragmentPersonalInfosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedButton logoutButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoutButton = logoutButton;
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable PersonalInfosFragmentVM viewModel);

  /**
   * Null until setViewModel is called, and null again after it is called with null.
   */
  @Nullable
  public PersonalInfosFragmentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPersonalInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentPersonalInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalInfosBinding>inflateInternal(inflater, R.layout.fragment_personal_infos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonalInfosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, and the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentPersonalInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentPersonalInfosBinding>inflateInternal(inflater, R.layout.fragment_personal_infos, null, false, component);
  }

  /**
   * Uses the default binding component. The overload below holds the cast.
   */
  public static FragmentPersonalInfosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentPersonalInfosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_personal_infosOUT.
    return (FragmentPersonalInfosBinding)bind(component, view, R.layout.fragment_personal_infos);
  }
}
