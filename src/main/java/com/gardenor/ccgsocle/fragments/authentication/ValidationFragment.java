/*
 * Shows the confirmation screen after sign-up, with one button that closes the hosting activity so
 * the user returns to the previous screen.
 */
package com.gardenor.ccgsocle.fragments.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public class ValidationFragment extends BaseFragment {

    public static ValidationFragment getInstance() {
        return new ValidationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_validation, container, false);
        ((RoundedButton) root.findViewById(R.id.back_to_home_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity returns to whatever lies beneath it in the task's back
                // stack.
                getActivity().finish();
            }
        });
        return root;
    }
}
