/*
 * Declares the data-binding base for the include_manual_fidelity layout. It holds seven view
 * references and the AddFidelityCardParentVM variable that expressions read. The static inflate
 * and bind factories hand the layout id to ViewDataBinding, which builds the concrete binding.
 * Overloads without a component argument use DataBindingUtil's default component. setViewModel is
 * left to the subclass, which stores into mViewModel, the field that getViewModel reads back.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM;
import com.gardenor.ccgsocle.views.base.IconedEditText;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

public abstract class IncludeManualFidelityBinding extends ViewDataBinding {
  @NonNull
  public final IconedEditText cardNumber;

  @NonNull
  public final IconedEditText code;

  @NonNull
  public final FontTextView fillFiledsTv;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final IconedEditText name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RoundedButton saveButton;

  /**
   * Written by the subclass's setViewModel. It stays null until a view model is set, so
   * getViewModel returns null before that.
   */
  @Bindable
  protected AddFidelityCardParentVM mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks through
   * updateRegistration.
   */
  protected IncludeManualFidelityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconedEditText cardNumber, IconedEditText code, FontTextView fillFiledsTv,
      ConstraintLayout linearLayout2, IconedEditText name, ProgressBar progressBar,
      RoundedButton saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumber = cardNumber;
    this.code = code;
    this.fillFiledsTv = fillFiledsTv;
    this.linearLayout2 = linearLayout2;
    this.name = name;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
  }

  /**
   * Implementations must store the view model in mViewModel and schedule a rebind so the views
   * pick up its values.
   */
  public abstract void setViewModel(@Nullable AddFidelityCardParentVM viewModel);

  @Nullable
  public AddFidelityCardParentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeManualFidelityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeManualFidelityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed to inflateInternal selects which binding to build. The generic argument
    // fixes the declared return type.
    return ViewDataBinding.<IncludeManualFidelityBinding>inflateInternal(inflater, R.layout.include_manual_fidelity, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeManualFidelityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeManualFidelityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and no attaching, so the view stays detached until the caller adds
    // it.
    return ViewDataBinding.<IncludeManualFidelityBinding>inflateInternal(inflater, R.layout.include_manual_fidelity, null, false, component);
  }

  @NonNull
  public static IncludeManualFidelityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeManualFidelityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given the layout id so it can check the view against the layout and create
    // the matching binding, which is then cast to this type.
    return (IncludeManualFidelityBinding)bind(component, view, R.layout.include_manual_fidelity);
  }
}
