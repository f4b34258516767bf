/*
 * Collects the fragment manager, share intent, style, optional view builder and title, then turns
 * them into a config bundle and a dialog of the chosen style. Calls can be chained because each
 * setter returns the builder.
 */
package com.gardenor.core.share.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.gardenor.core.share.R;
import com.gardenor.core.share.managers.EasySharerManager;

public class EasySharerBuilder {

    private FragmentManager fgtMan;
    private Intent shareIntent;
    private EasySharerStyle style = EasySharerStyle.DIALOG;
    private EasySharerManager.ViewBuilder viewBuilder;
    private String title;

    private EasySharerBuilder(Context context, FragmentManager fgtMan, Intent shareIntent) {
        this.fgtMan = fgtMan;
        this.shareIntent = shareIntent;
        // Without a context the title stays null, so the dialog hides its title view; the
        // deprecated builder takes this path.
        if (context != null) {
            this.title = context.getString(R.string.easy_sharer_dialog_title);
        }
    }

    public static EasySharerBuilder with(Context context, FragmentManager fgtMan, Intent shareIntent) {
        return new EasySharerBuilder(context, fgtMan, shareIntent);
    }

    public EasySharerBuilder style(EasySharerStyle style) {
        this.style = style;
        return this;
    }

    public EasySharerBuilder viewBuilder(EasySharerManager.ViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
        return this;
    }

    public EasySharerBuilder title(String title) {
        this.title = title;
        return this;
    }

    public IEasySharerDialog build() {
        Bundle args = EasySharerDialogDelegate.buildConfig(viewBuilder, shareIntent, title);
        // Only BOTTOM_SHEET picks the bottom sheet; the default DIALOG and any other style give
        // the plain dialog.
        switch (style) {
            case BOTTOM_SHEET:
                return EasySharerBottomDialog.getInstance(args);
            default:
                return EasySharerDialog.getInstance(args);
        }
    }

    /**
     * Builds a fresh dialog on each call and shows it through the stored fragment manager.
     */
    public void show() {
        IEasySharerDialog dialog = build();
        dialog.show(fgtMan);
    }
}
