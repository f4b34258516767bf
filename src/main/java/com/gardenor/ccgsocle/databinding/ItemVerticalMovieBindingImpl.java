/*
 * Copies a VerticalMovieVM's title, poster URL, subtitle and subtitle visibility into the item
 * views, and sends clicks on the root layout back to the view model. Setting a view model, or a
 * change it reports, sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and
 * clears these bits under the lock before it touches any view. Either bit rereads every view-model
 * value, and bit 0x2 also attaches the click listener. The click callback reads mViewModel when
 * the click happens and does nothing while it is null.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;

public class ItemVerticalMovieBindingImpl extends ItemVerticalMovieBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final com.gardenor.util.view.ForegroundLinearLayout mboundView0;

  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  /**
   * Starts at -1, with all bits set, so work is reported as pending until the constructor's
   * invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemVerticalMovieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps 4 views from the root, following the casts below: index 0 is the root layout, 1 the
    // poster, 2 the title and 3 the subtitle.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemVerticalMovieBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count of 1 reserves one observable slot, slot 0, which updateRegistration uses for the
    // view model.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (com.gardenor.util.view.font.FontTextView) bindings[3]
        , (com.gardenor.util.view.font.FontTextView) bindings[2]
        );
    this.mboundView0 = (com.gardenor.util.view.ForegroundLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.moviePoster.setTag(null);
    this.movieSubtitle.setTag(null);
    this.movieTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Bit 0x2 alone is enough, because executeBindings treats any bit
        // in 0x3 as a full refresh and bit 0x2 also sets the listener.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM viewModel) {
    // Puts the new view model in observer slot 0, replacing what was observed there before, so its
    // change notifications reach onFieldChange.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners of this binding that property 1 changed, then schedules executeBindings.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM ViewModel, int fieldId) {
    // Only field id 0 marks the bindings dirty. Other field ids return false, so they do not
    // schedule a rebind here.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot and clears it under the lock. A change that arrives while the views are
      // being updated sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelPosterUrl = null;
    android.text.Spanned viewModelGetSubtitleGetRootContext = null;
    int viewModelSubtitleVisibility = 0;
    com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM viewModel = mViewModel;
    com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM viewModel_ = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null view model the defaults above stay in place: null strings and visibility 0,
        // which is View.VISIBLE. They are written to the views, which clears any earlier content.
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
          // read viewModel.posterUrl
          viewModelPosterUrl = viewModel.getPosterUrl();
          // read viewModel.subtitleVisibility
          viewModelSubtitleVisibility = viewModel.getSubtitleVisibility();
        }
        if (viewModel_ != null) {
          // read viewModel.getSubtitle(getRoot().getContext())
          viewModelGetSubtitleGetRootContext = viewModel_.getSubtitle(getRoot().getContext());
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // Runs only on a full invalidation (bit 0x2), since mCallback1 never changes; replacing the
      // view model alone keeps the listener already set.
      this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setPoster(this.moviePoster, viewModelPosterUrl);
      BindingAdapters.setSpannedText(this.movieSubtitle, viewModelGetSubtitleGetRootContext);
      this.movieSubtitle.setVisibility(viewModelSubtitleVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieTitle, viewModelTitle);
    }
  }
  // Listener Stub Implementations
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      // The view model gets the clicked root view and the binding's poster view, so it can work
      // with the poster as well.
      viewModel.onClick(callbackArg_0, moviePoster);
    }
  }
}
