/*
 * Single callback for reacting to a back click.
 */
package com.gardenor.webediads.player.interfaces;

public interface OnBackClickListener {

    void onBackClicked();
}
