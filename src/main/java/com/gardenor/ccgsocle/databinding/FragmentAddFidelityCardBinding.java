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
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.ScanFidelityCardVM;

/**
 * Binding for fragment_add_fidelity_card: the manual form (include_manual_fidelity) bound to
 * an AddFidelityCardVM, and a scan button that asks a ScanFidelityCardVM for a scan.
 */
public abstract class FragmentAddFidelityCardBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModelAddCard assigns this field, and getViewModelAddCard returns it.
   */
  @Bindable
  protected AddFidelityCardVM mViewModelAddCard;

  /**
   * Only the subclass's setViewModelScanCard assigns this field, and getViewModelScanCard returns it.
   */
  @Bindable
  protected ScanFidelityCardVM mViewModelScanCard;

  /**
   * Only generated subclasses call this. _localFieldCount is the number of observed fields: two
   * here, one for each view model.
   */
  protected FragmentAddFidelityCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must also set mViewModelAddCard so that getViewModelAddCard reflects it.
   */
  public abstract void setViewModelAddCard(@Nullable AddFidelityCardVM viewModelAddCard);

  /**
   * Returns the last model given to setViewModelAddCard, or null if none has been set yet.
   */
  @Nullable
  public AddFidelityCardVM getViewModelAddCard() {
    return mViewModelAddCard;
  }

  /**
   * An implementation must also set mViewModelScanCard so that getViewModelScanCard reflects it.
   */
  public abstract void setViewModelScanCard(@Nullable ScanFidelityCardVM viewModelScanCard);

  /**
   * Returns the last model given to setViewModelScanCard, or null if none has been set yet.
   */
  @Nullable
  public ScanFidelityCardVM getViewModelScanCard() {
    return mViewModelScanCard;
  }

  /**
   * The usual entry point. With attachToRoot true, the inflated root is added to root; with false,
   * root only supplies layout params.
   */
  @NonNull
  public static FragmentAddFidelityCardBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentAddFidelityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_add_fidelity_card and returns the binding made for that
    // layout.
    return ViewDataBinding.<FragmentAddFidelityCardBinding>inflateInternal(inflater, R.layout.fragment_add_fidelity_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one.
   */
  @NonNull
  public static FragmentAddFidelityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentAddFidelityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentAddFidelityCardBinding>inflateInternal(inflater, R.layout.fragment_add_fidelity_card, null, false, component);
  }

  /**
   * For a view already inflated from fragment_add_fidelity_card without data binding.
   */
  public static FragmentAddFidelityCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentAddFidelityCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_add_fidelity_cardOUT.
    return (FragmentAddFidelityCardBinding)bind(component, view, R.layout.fragment_add_fidelity_card);
  }
}
