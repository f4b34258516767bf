/*
 * Builds the ticket outline as a path, which is used both for clipping and for drawing the shadow.
 */
package com.gardenor.ccgsocle.views.ticket

import android.graphics.Path
import android.graphics.RectF

object TicketShaper {

	// Rounded rectangle with a half-circle notch centered on the top and bottom edges.
	fun getShape(height: Int, width: Int, borderRadius: Float, cutoutRadius: Float): Path {
		// A cutout of 0 falls back to width / 8. For example, a width of 400 gives half 50 and
		// smallHalf 37.5, so each notch spans x 150 to 250 and reaches 37.5 into the shape.
		val half = cutoutRadius.takeIf { it != 0f } ?: (width / 8f)
		val smallHalf = 3 * half / 4
		val cl = 0f
		val ct = 0f
		val cr = width - cl
		val cb = height - ct

		// width / 2 is integer division, so an odd width puts the notch half a pixel left of
		// center.
		val plumL = width / 2 - half
		val plumR = plumL + 2 * half

		return Path().apply {
			fillType = Path.FillType.WINDING

			moveTo(cl + borderRadius, ct)

			lineTo(plumL, ct)
			arcTo(RectF(plumL, ct - smallHalf, plumR, ct + smallHalf), 180f, -180f)
			lineTo(cr - borderRadius, ct)
			arcTo(RectF(cr - borderRadius * 2, ct, cr, ct + borderRadius * 2), 270f, 90f)
			lineTo(cr, cb - borderRadius)
			arcTo(RectF(cr - borderRadius * 2, cb - borderRadius * 2, cr, cb), 0f, 90f)
			lineTo(plumR, cb)
			arcTo(RectF(plumL, cb - smallHalf, plumR, cb + smallHalf), 0f, -180f)
			lineTo(cl + borderRadius, cb)
			arcTo(RectF(cl, cb - borderRadius * 2, cl + borderRadius * 2, cb), 90f, 90f)
			lineTo(cl, ct - borderRadius)
			arcTo(RectF(cl, ct, cl + borderRadius * 2, ct + borderRadius * 2), 180f, 90f)

			close()
		}
	}
}
