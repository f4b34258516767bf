package com.gardenor.ccgsocle.fragments.base;

import androidx.fragment.app.Fragment;

/**
 * Tags the screen for analytics each time a fragment resumes.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen tags it again.
        tagScreen();
    }

    protected void tagScreen() {
        // TO OVERRIDE TO CUSTOM THE TAG
    }
}
