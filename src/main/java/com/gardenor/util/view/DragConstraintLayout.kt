/*
 * A ConstraintLayout that lets the user drag one child, named by an XML attribute, within its
 * bounds through a ViewDragHelper. Touches inside that child's hit rect go to the helper. On
 * release the callback sorts the drop into one of six Positions, or none when the view is dropped
 * past the bottom edge, and flings the view; computeScroll drives the settle. When the helper goes
 * idle, the view's resting spot is written into ConstraintSet END and BOTTOM margins, or the view
 * is hidden and the swipe-bottom listener is called. Sizes come from onSizeChanged, and the helper
 * is created in onFinishInflate, so touch handling relies on inflation.
 */
package com.gardenor.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.customview.widget.ViewDragHelper
import androidx.transition.TransitionManager
import com.gardenor.util.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

class DragConstraintLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dragConstraintStyle,
    defStyleRes: Int = R.style.Widget_Easy_DragConstraintLayout
) : ConstraintLayout(context, set, defStyleAttr, defStyleRes) {

    /**
     * Resource id from the draggableView attribute, -1 when unset; findViewById then yields null
     * and no touch ever counts as a hit.
     */
    private var draggableViewId = -1

    private var draggableView: View? = null
    /**
     * Created in onFinishInflate; a touch or scroll callback before that would read an
     * uninitialized lateinit.
     */
    private lateinit var dragHelper: ViewDragHelper
    /**
     * When true, the vertical clamp lets the view reach the layout's bottom edge, so it can be
     * dropped out of view.
     */
    var swipeToDismiss = false
    /**
     * When false, touches are not intercepted and drag-state callbacks are ignored, but events
     * over the view still reach the helper through onTouchEvent.
     */
    var dragEnabled: Boolean = true
    private val multiplySensitivity = 1
    /**
     * Both ranges start as the size at construction time and are replaced on every size change.
     */
    private var verticalRange = height
    private var horizontalRange = width
    /**
     * Inset from the layout edges, used by the horizontal clamp, the fling bounds and the snap
     * margins.
     */
    private var padding = 0
    /**
     * Snap result of the last release; null before any drag and after a drop past the bottom edge.
     */
    private var currentPosition: Position? = null
    var viewDragStateChangedListener: ViewDragStateChangedListener? = null
    var swipeBottomListener: SwipeBottomListener? = null
    /**
     * Configured content size, used only for the margins in initPositionDragView, not the view's
     * measured size.
     */
    private var contentWidth = 0
    private var contentHeight = 0
    /**
     * Makes the initial placement run at most once.
     */
    private val init = AtomicBoolean()

    init {
        with(context.obtainStyledAttributes(set, R.styleable.DragConstraintLayout, defStyleAttr, defStyleRes)) {
            draggableViewId = getResourceId(R.styleable.DragConstraintLayout_draggableView, -1)
            padding = getDimensionPixelSize(R.styleable.DragConstraintLayout_contentMargin, 0)
            contentWidth = getDimensionPixelSize(R.styleable.DragConstraintLayout_contentWidth, 0)
            contentHeight = getDimensionPixelSize(R.styleable.DragConstraintLayout_contentHeight, 0)
            recycle()
        }
    }

    override fun computeScroll() {
        // Advances the settle started in onViewReleased and keeps redrawing until the helper
        // reports it is done.
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onFinishInflate() {
        draggableView = findViewById(draggableViewId)
        dragHelper = ViewDragHelper.create(this, multiplySensitivity.toFloat(), dragHelperCallback)
        super.onFinishInflate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        verticalRange = h
        horizontalRange = w
        // Placement runs on the first size change at which a position exists; since
        // currentPosition is set only on release, a drag must have ended first.
        if (currentPosition != null && init.compareAndSet(false, true)) {
            initPositionDragView()
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // dragEnabled is tested last, so the helper still sees the event and updates its state
        // even when dragging is disabled.
        return ev != null && isViewTarget(ev) && dragHelper.shouldInterceptTouchEvent(ev) && dragEnabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Any finger lift, over the view or not, first reports an idle state with no position.
        if (ev != null && ev.action == MotionEvent.ACTION_UP) {
            viewDragStateChangedListener?.onViewDragStateChanged(ViewDragHelper.STATE_IDLE, null)
        }
        return if (ev != null && isViewTarget(ev)) {
            try {
                // Events over the draggable view are consumed once they reach the helper; if it
                // throws IllegalArgumentException, the event falls back to the layout's default
                // handling.
                dragHelper.processTouchEvent(ev)
                true
            } catch (e: IllegalArgumentException) {
                super.onTouchEvent(ev)
            }
        } else super.onTouchEvent(ev)
    }

    /**
     * Compares the event coordinates, local to this layout, with the draggable view's hit rect in
     * this layout's coordinates.
     */
    private fun isViewTarget(ev: MotionEvent?): Boolean {
        val hitRect = Rect()
        draggableView?.getHitRect(hitRect)
        // No draggable view means no hit; a null event is tested as the point (0, 0).
        return draggableView != null && hitRect.contains(
            ev?.x?.toInt() ?: 0,
            ev?.y?.toInt() ?: 0
        )
    }

    private fun fixViewAfterDrag(view: View) {
        // Distance from the view's bottom to the layout's bottom; it is negative once the view has
        // been dropped past the bottom edge.
        val viewBottom = verticalRange - view.bottom
        // Past the bottom, the view is hidden and the listener told, and its END and BOTTOM
        // margins are reset to small_player_margin below.
        if (viewBottom < 0) {
            view.visibility = GONE
            swipeBottomListener?.onSwipeBottom()
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        if (viewBottom >= 0) {
            // Keeps the dropped spot as margins; for example, in a 1080x1920 layout a view with
            // right 1000 and bottom 1800 gets END 80 and BOTTOM 120.
            constraintSet.setMargin(view.id, ConstraintSet.END, horizontalRange - view.right)
            constraintSet.setMargin(view.id, ConstraintSet.BOTTOM, viewBottom)
        } else {
            constraintSet.setMargin(
                view.id,
                ConstraintSet.END,
                resources.getDimensionPixelSize(R.dimen.small_player_margin)
            )
            constraintSet.setMargin(
                view.id,
                ConstraintSet.BOTTOM,
                resources.getDimensionPixelSize(R.dimen.small_player_margin)
            )
        }
        // Animates the margin change applied on the next line.
        TransitionManager.beginDelayedTransition(this)
        constraintSet.applyTo(this)
    }

    private fun initPositionDragView() {
        draggableView?.also { view ->
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // x == 1 sets the END margin to padding, at the right edge; any other value uses the
            // remaining width, so with width 1080, contentWidth 400 and padding 40 the margin is
            // 640.
            constraintSet.setMargin(
                view.id,
                ConstraintSet.END, if (currentPosition?.x == 1)
                    padding else horizontalRange - contentWidth - padding
            )
            val constraint = currentPosition?.y
            // Row 0 places the view at the top, 1 centres it, and 2 or null keeps it at the
            // bottom; with height 1920, contentHeight 400 and padding 40 the margins are 1480, 760
            // and 40.
            constraintSet.setMargin(
                view.id,
                ConstraintSet.BOTTOM, when (constraint) {
                    0 -> verticalRange - contentHeight - padding
                    1 -> verticalRange / 2 - contentHeight / 2
                    else -> padding
                }
            )
            TransitionManager.beginDelayedTransition(this)
            constraintSet.applyTo(this)
        }
    }

    private val dragHelperCallback = object : ViewDragHelper.Callback() {

        override fun getViewVerticalDragRange(child: View) = verticalRange

        // The top stays at least small_player_margin from the top edge; with height 1920, child
        // 300 and margin 16, the range is 16..1604, or 16..1920 with swipeToDismiss.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val margin = resources.getDimensionPixelSize(R.dimen.small_player_margin)
            val bottom = if (swipeToDismiss) {
                val maxTop = verticalRange
                maxTop
            } else {
                val maxTop = verticalRange - child.height - margin
                maxTop
            }
            // min is applied last, so when the lower limit falls below the margin, the lower limit
            // wins.
            return min(max(top, margin), bottom)
        }

        override fun getViewHorizontalDragRange(child: View) = horizontalRange

        // Horizontal limits use padding rather than small_player_margin.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            min(max(left, padding), horizontalRange - child.width - padding)

        // Any child under the touch may be captured, but only events inside the draggable view's
        // rect reach the helper.
        override fun tryCaptureView(view: View, pointerId: Int) = true

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val location = intArrayOf(releasedChild.left, releasedChild.top)
            // The reference point is the horizontal centre and one third down from the top, so the
            // view counts as off the bottom once that point passes the bottom edge.
            val currentLeft = location[0] + releasedChild.width / 2
            val currentBottom = location[1] + releasedChild.height / 3
            // Pick the nearest side and vertical third; dropping below the bottom edge clears the position
            val x = if (currentLeft < horizontalRange / 2 && currentBottom <= verticalRange) 0 else 1
            currentPosition = when {
                currentBottom > verticalRange -> {
                    null
                }
                // With height 1920 and child 300, top 1000 gives row 2; top 800 gives 960 - 800 =
                // 160, inside 0..300, so row 1; top 500 gives 460, so row 0.
                location[1] >= verticalRange / 2 -> {
                    Position.findByCoordinates(x, 2)
                }
                verticalRange / 2 - location[1] in 0..releasedChild.height -> {
                    Position.findByCoordinates(x, 1)
                }
                else -> {
                    Position.findByCoordinates(x, 0)
                }
            }

            // flingCapturedView is only allowed inside onViewReleased, so both branches fling
            // here.
            if (currentBottom > verticalRange) {
                // Min and max top are both height plus child height, so the view settles fully
                // below the layout, still inside the padded horizontal bounds.
                dragHelper.flingCapturedView(
                    padding,
                    verticalRange + releasedChild.height,
                    horizontalRange - releasedChild.width - padding,
                    verticalRange + releasedChild.height
                )
            } else {
                // Otherwise the fling stays within the padded layout; the final margins are
                // written later from onViewDragStateChanged.
                dragHelper.flingCapturedView(
                    padding,
                    padding,
                    horizontalRange - releasedChild.width - padding,
                    verticalRange - releasedChild.height - padding
                )
            }
            // Starts the computeScroll loop that drives the settle.
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            // With dragging disabled, neither the listener call nor the margin update runs.
            if (!dragEnabled) return
            // The position is passed only with the idle state; other states report null.
            viewDragStateChangedListener?.onViewDragStateChanged(state, currentPosition.takeIf { state == ViewDragHelper.STATE_IDLE })
            if (state == ViewDragHelper.STATE_IDLE) {
                // On idle, the settled view's location is written into constraints, or the view is
                // hidden if it went past the bottom.
                dragHelper.capturedView?.let {
                    fixViewAfterDrag(it)
                }
            }
        }
    }

    interface ViewDragStateChangedListener {
        fun onViewDragStateChanged(state: Int, position: Position?)
    }

    interface SwipeBottomListener {
        fun onSwipeBottom()
    }

    private companion object {
        @Deprecated("")
        const val TAG = "DragConstraintLayout"
    }

    /**
     * x is 0 for left and 1 for right; y is 0 for top, 1 for middle and 2 for bottom, matching the
     * codes in onViewReleased and initPositionDragView.
     */
    enum class Position(internal val x: Int, internal val y: Int) {
        LEFT_TOP(0, 0),
        LEFT_MIDDLE(0, 1),
        LEFT_BOTTOM(0, 2),
        RIGHT_TOP(1, 0),
        RIGHT_MIDDLE(1, 1),
        RIGHT_BOTTOM(1, 2);

        companion object {
            /**
             * Returns null for any pair outside the six entries.
             */
            fun findByCoordinates(x: Int, y: Int): Position? = values().firstOrNull { it.x == x && it.y == y }
        }
    }
}
