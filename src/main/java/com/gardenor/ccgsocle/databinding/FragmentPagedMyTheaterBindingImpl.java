/*
 * Binds a PagedMyTheaterVM to the paged my-theater layout. It sets the visibility of the content,
 * loader and locality selector, installs the pager adapter and tab names, and attaches a
 * tab-selected listener built with the pager and a page-change listener built with the tabs. It
 * also hands two child view models to the included locality selector and common block bindings.
 * Registration slots 0, 1 and 2 observe the selector VM, the common block VM and the page VM,
 * mapped to dirty bits 0x1, 0x2 and 0x4, while 0x8 means a full invalidation. executeBindings
 * snapshots the bits, reads only what they require, updates the views and then runs both
 * children's pending bindings.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class FragmentPagedMyTheaterBindingImpl extends FragmentPagedMyTheaterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: the selector opener included under slot 0 (the root) lands in slot
        // 5, and the common block included under slot 1 (the container) lands in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_locality_selector_opener"},
            new int[] {5},
            new int[] {R.layout.view_locality_selector_opener});
        sIncludes.setIncludes(1, 
            new String[] {"view_common_block_my_theater"},
            new int[] {6},
            new int[] {R.layout.view_common_block_my_theater});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final com.gardenor.ccgsocle.databinding.ViewCommonBlockMyTheaterBinding mboundView1;
    @NonNull
    private final com.gardenor.ccgsocle.databinding.ViewLocalitySelectorOpenerBinding mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPagedMyTheaterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots are 0 root LinearLayout, 1 container, 2 tabs, 3 pager, 4 loader, 5 selector opener
        // binding, 6 common block binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPagedMyTheaterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slots 0 and 1 observe child view models taken from the page view
        // model, and slot 2 observes the page view model itself.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            );
        this.container.setTag(null);
        this.loader.setTag(null);
        this.mboundView0 = (com.gardenor.ccgsocle.databinding.ViewLocalitySelectorOpenerBinding) bindings[5];
        // Links the child to this binding, so rebind requests from the child go through this
        // binding's scheduling.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.gardenor.ccgsocle.databinding.ViewCommonBlockMyTheaterBinding) bindings[6];
        setContainedBinding(this.mboundView1);
        this.theaterPager.setTag(null);
        this.theaterTabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every mask in executeBindings (0xf, 0xe, 0xd, 0xc)
                // contains it.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so their own views are redone when executeBindings
        // runs them.
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, because this binding's executeBindings
        // is what runs them.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM ViewModel) {
        // Slot 2 observes the page view model, and its dirty bit is 0x4.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is handed to both included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot to the handler for whichever observed object changed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetLocalitySelectorViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM) object, fieldId);
            case 1 :
                return onChangeViewModelGetCommonBlockVM((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM) object, fieldId);
            case 2 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetLocalitySelectorViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM ViewModelGetLocalitySelectorViewModel, int fieldId) {
        switch (fieldId) {
            // A whole-object change sets 0x1, which only masks 0xd and 0xf contain; the selector
            // VM is then re-read and handed to the child, and nothing else is touched.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGetCommonBlockVM(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM ViewModelGetCommonBlockVM, int fieldId) {
        switch (fieldId) {
            // 0x2 appears only in masks 0xe and 0xf, so the common block VM is re-read,
            // re-registered and passed to its child.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM ViewModel, int fieldId) {
        switch (fieldId) {
            // 0x4 is contained in 0xc, 0xd and 0xe, so a page view model change refreshes every
            // binding in the layout.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM viewModelGetCommonBlockVM = null;
        androidx.fragment.app.FragmentPagerAdapter viewModelPagerAdapter = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM viewModelGetLocalitySelectorViewModel = null;
        android.content.Context rootContext = null;
        int viewModelSelectorVisibility = 0;
        int viewModelContentVisibility = 0;
        int viewModelProgressBarVisibility = 0;
        com.google.android.material.tabs.TabLayout.OnTabSelectedListener viewModelGetOnTabSelectedListenerTheaterPager = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM viewModel = mViewModel;
        androidx.viewpager.widget.ViewPager.OnPageChangeListener viewModelGetOnPageChangeListenerTheaterTabs = null;
        java.util.List<java.lang.String> viewModelGetTabsNameRootContext = null;

        // 0xf spans all four bits; the reads below are skipped entirely when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // Runs for 0x2, 0x4 or 0x8. For example, with only 0x1 dirty this block and all the
            // 0xc blocks are skipped, leaving just the 0xd block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCommonBlockVM()
                        viewModelGetCommonBlockVM = viewModel.getCommonBlockVM();
                    }
                    // Re-points slot 1 at the current common block VM so its later changes reach
                    // onFieldChange; null drops the observation.
                    updateRegistration(1, viewModelGetCommonBlockVM);
            }
            // 0xc means the page view model was replaced or the whole binding was invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagerAdapter
                        viewModelPagerAdapter = viewModel.getPagerAdapter();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.localitySelectorViewModel
                        viewModelGetLocalitySelectorViewModel = viewModel.getLocalitySelectorViewModel();
                    }
                    // Re-points slot 0 at the current selector VM, or drops it when null.
                    updateRegistration(0, viewModelGetLocalitySelectorViewModel);
            }
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.selectorVisibility
                        viewModelSelectorVisibility = viewModel.getSelectorVisibility();
                        // read viewModel.contentVisibility
                        viewModelContentVisibility = viewModel.getContentVisibility();
                        // read viewModel.progressBarVisibility
                        viewModelProgressBarVisibility = viewModel.getProgressBarVisibility();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    // The context is read only when a view model exists, which is the only case
                    // where getTabsName is called with it.
                    if (viewModel != null) {
                        // read getRoot().getContext()
                        rootContext = getRoot().getContext();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    // The tab-selected listener is built around the pager but attached to the tabs
                    // below; the page-change listener is the reverse, linking the two widgets.
                    if (viewModel != null) {
                        // read viewModel.getOnTabSelectedListener(theaterPager)
                        viewModelGetOnTabSelectedListenerTheaterPager = viewModel.getOnTabSelectedListener(theaterPager);
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTabsName(rootContext)
                        viewModelGetTabsNameRootContext = viewModel.getTabsName(rootContext);
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getOnPageChangeListener(theaterTabs)
                        viewModelGetOnPageChangeListenerTheaterTabs = viewModel.getOnPageChangeListener(theaterTabs);
                    }
            }
        }
        // With a null view model these receive visibility 0 (View.VISIBLE) and null adapter,
        // listeners and tab names.
        if ((dirtyFlags & 0xcL) != 0) {

            this.container.setVisibility(viewModelContentVisibility);
            this.loader.setVisibility(viewModelProgressBarVisibility);
            this.mboundView0.getRoot().setVisibility(viewModelSelectorVisibility);
            // Static helpers on PagedMyTheaterVM apply the values; on the pager the page listener
            // is added before the adapter is set, and on the tabs the selection listener is added
            // before the tabs.
            com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM.addPageChangeListener(this.theaterPager, viewModelGetOnPageChangeListenerTheaterTabs);
            com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM.setPagerAdapter(this.theaterPager, viewModelPagerAdapter);
            com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM.addTabSelectedListener(this.theaterTabs, viewModelGetOnTabSelectedListenerTheaterPager);
            com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM.addTabs(this.theaterTabs, viewModelGetTabsNameRootContext);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The selector child gets its view model when 0x1, 0x4 or 0x8 is dirty.
            this.mboundView0.setViewModel(viewModelGetLocalitySelectorViewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The common block child gets its view model when 0x2, 0x4 or 0x8 is dirty.
            this.mboundView1.setViewModel(viewModelGetCommonBlockVM);
        }
        // The children run after the parent so they work with the view models just handed to them.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
    }
}
