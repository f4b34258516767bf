/*
 * Wraps AnimatedVisibility with a fixed fade-in and fade-out. The overloads differ only in what
 * drives visibility: a plain boolean, a MutableTransitionState, or a predicate over a parent
 * Transition's state. The file-level opt-in covers the experimental animation API these calls use.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package com.gardenor.util.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun FadingVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) =
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
        content = content
    )

/**
 * The caller owns the state object and can read its current and target values, for example to
 * start at false with target true so the content fades in on first composition.
 */
@Composable
fun FadingVisibility(
    visibleState: MutableTransitionState<Boolean>,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) =
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
        content = content
    )

/**
 * Visibility follows the receiver Transition, so the fade runs as a child of it and stays in step
 * with that transition's other animations; the predicate is applied to its states.
 */
@Composable
fun <T> Transition<T>.FadingVisibility(
    visible: (T) -> Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) =
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
        content = content
    )
