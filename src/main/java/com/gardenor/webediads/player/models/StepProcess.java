/*
 * Names the three playback stages: preroll, content and postroll.
 */
package com.gardenor.webediads.player.models;

public enum StepProcess {
    PREROLL, CONTENT, POSTROLL;
}
