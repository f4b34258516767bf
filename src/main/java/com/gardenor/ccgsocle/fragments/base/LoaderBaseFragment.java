package com.gardenor.ccgsocle.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.delegates.ILoadable;
import com.gardenor.ccgsocle.delegates.LoaderDelegate;
import com.gardenor.ccgsocle.views.base.ErrorView;

/**
 * Abstract class to provide methods to create fragment's view in a generic way.
 * To be called by deriving class.
 * Provide an internal content view to add/edit content according to loading/error behaviour.
 */
public abstract class LoaderBaseFragment extends BaseFragment implements ILoadable {

    private LoaderDelegate mLoaderDelegate;

    @Override
    public LoaderDelegate getLoaderDelegate() {
        return mLoaderDelegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.override_loader_base_fragment, container, false);
        ProgressBar progressBar = root.findViewById(R.id.progress_bar);
        ViewGroup baseContent = root.findViewById(R.id.base_content);
        // The subclass view is inflated with the content container as its parent and then added to
        // it.
        View content = createView(inflater, baseContent, savedInstanceState);
        baseContent.addView(content);
        ErrorView errorView = root.findViewById(R.id.base_error);
        errorView.setOnErrorButtonReloadClickedListener(getOnErrorButtonClicked());
        // getLoaderDelegate returns null until onCreateView has run.
        mLoaderDelegate = new LoaderDelegate(errorView, baseContent, progressBar);
        return root;
    }

    protected abstract ErrorView.OnErrorButtonReloadClickedListener getOnErrorButtonClicked();

    /**
     * Implemented by deriving classes
     *
     * @param inflater           The inflater to use to inflate the main content.
     * @param container          The content in which to insert this View.
     * @param savedInstanceState The saved data.
     * @return The view created by this method will be added to this base fragment.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
