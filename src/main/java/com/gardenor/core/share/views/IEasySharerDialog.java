/*
 * Lets callers show either share dialog style through one fragment manager call.
 */
package com.gardenor.core.share.views;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public interface IEasySharerDialog {

    void show(@NonNull FragmentManager fragmentManager);
}
