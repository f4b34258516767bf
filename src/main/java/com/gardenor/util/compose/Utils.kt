/*
 * Draws a colored overlay on a composable to show how often it recomposed recently, and clears it
 * after 3 seconds without a recomposition. The composed block runs on each recomposition and bumps
 * a remembered counter. A LaunchedEffect keyed on that counter copies it into a state baseline
 * once the delay passes. The draw pass then uses the gap between counter and baseline to pick the
 * color and width. The public extension just chains the shared modifier onto the receiver.
 */
package com.gardenor.util.compose

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.min

private val recomposeModifier = Modifier.composed(
    inspectorInfo = debugInspectorInfo {
        name = "recomposeHighlighter"
    }
) {
    // A plain remembered array rather than state, so incrementing it during composition does not
    // itself schedule another recomposition.
    val recompositionCounter = remember { arrayOf(0L) }
    recompositionCounter[0]++

    val lastRecompositionCount = remember { mutableStateOf(0L) }
    // Once no recomposition happened for 3 seconds, the highlight disappears
    LaunchedEffect(recompositionCounter[0]) {
        // Because the effect is keyed on the count, each new recomposition cancels the pending
        // wait and starts a fresh 3-second delay.
        delay(3000)
        lastRecompositionCount.value = recompositionCounter[0]
    }
    Modifier.drawWithCache {
        onDrawWithContent {
            drawContent()
            // On first composition the counter is 1 and the baseline 0, so delta is 1 and a thin
            // blue border shows until the effect resets it.
            val delta = recompositionCounter[0] - lastRecompositionCount.value
            if (size.minDimension > 0 && delta > 0) {
                // Example: delta 5 gives fraction 0.04, a nearly yellow color and a 5 dp border;
                // from delta 101 the fraction is capped at 1 and the color stays at the red end.
                val toBorder = when (delta) {
                    1L -> Color.Blue to 1f
                    2L -> Color.Green to 2.dp.toPx()
                    else -> lerp(
                        start = Color.Yellow.copy(alpha = 0.8f),
                        stop = Color.Red.copy(alpha = 0.5f),
                        fraction = min(1f, (delta - 1) / 100f)
                    ) to delta.toInt().dp.toPx()
                }
                val (color, width) = toBorder
                // A stroke is centered on the rectangle edge, so insetting by half the width keeps
                // the whole stroke inside the component bounds.
                val offset = width / 2
                val topLeft = Offset(offset, offset)
                val borderSize = Size(size.width - width, size.height - width)
                // A border too wide for the component fills it entirely
                val isBorder = width * 2 <= size.minDimension
                drawRect(
                    brush = SolidColor(color),
                    topLeft = if (isBorder) topLeft else Offset.Zero,
                    size = if (isBorder) borderSize else size,
                    style = if (isBorder) Stroke(width = width) else Fill,
                )
            }
        }
    }
}

fun Modifier.recomposeHighlighter(): Modifier = this.then(recomposeModifier)
