/*
 * Holds three shared EasyTransition constants, each built once from a fixed string name, so
 * callers reuse the same instances.
 */
package com.gardenor.ccgsocle.utils.animations;

import com.gardenor.core.transition.models.EasyTransition;

public class TransitionCollection {

    public static final EasyTransition POSTER = new EasyTransition("poster_animation");
    public static final EasyTransition FAB = new EasyTransition("floating_action_button_animation");
    public static final EasyTransition TITLE = new EasyTransition("title_animation");
}
