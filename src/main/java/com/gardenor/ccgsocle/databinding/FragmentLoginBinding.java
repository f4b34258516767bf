package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;

/**
 * Binding for fragment_login: email and password fields, the login button with its progress bar,
 * and the password-forgotten and signup links, all driven by a LoginFragmentVM.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final RoundedButton loginButton;

  /**
   * No binding value drives this bar. It is only passed to onValidateButtonClick when the login
   * button is clicked.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected LoginFragmentVM mViewModel;

  /**
   * The subclass hands over the button and progress bar it pulled from its mapped views.
   * _localFieldCount is the number of observed slots, and the subclass passes 1 for the view
   * model.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedButton loginButton,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.progressBar = progressBar;
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable LoginFragmentVM viewModel);

  /**
   * Null until setViewModel is called, and null again after it is called with null.
   */
  @Nullable
  public LoginFragmentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  /**
   * Uses the default binding component, and the root comes back detached.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Uses the default binding component. The overload below holds the cast.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_loginOUT.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
