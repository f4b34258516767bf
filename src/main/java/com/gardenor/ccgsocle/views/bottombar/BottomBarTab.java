/*
 * A single bottom-bar tab with an icon, a label and an optional notification badge, shown in a
 * selected or unselected state. select lifts the icon by the label text size and brightens it.
 * When the lift ends, it shows the label and reports its position to the listener. unselect hides
 * the label, drops the icon back and dims it. Either state can also animate the tab's layout
 * weight between 1 and 1.5 so the selected tab widens. Only the constructor that takes a type sets
 * type; the other constructors leave it null.
 */
package com.gardenor.ccgsocle.views.bottombar;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.animations.WeightAnimation;
import com.gardenor.ccgsocle.views.base.CustomLayout;

public class BottomBarTab extends CustomLayout {

	private static final float UNSELECTED_TAB_WEIGHT = 1f;
	/**
	 * With five tabs, the selected one ends at 1.5 / (1.5 + 4 × 1) = 1.5/5.5, about 27% of the bar
	 * width, against 20% when all weights are equal.
	 */
	private static final float SELECTED_TAB_WEIGHT = 1.5f;
	/**
	 * Milliseconds, shared by the icon move and the weight animation.
	 */
	private static final int ANIMATION_DURATION = 250;
	private ImageView iconImageView;
	private TextView nameTextView;
	private FrameLayout flIcon;
	/**
	 * Set by the owning bar to the tab's list index.
	 */
	private int mPosition;
	private int mAssociatedColor;
	private String type;
	private OnTabAnimationFinishListener mOnTabAnimationFinishListener;

	public BottomBarTab(Context context, String type) {
		super(context);
		this.type = type;
	}

	public BottomBarTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override protected void init(AttributeSet attrs) {
		View.inflate(getContext(), R.layout.bottom_bar_item, this);
		nameTextView = findViewById(R.id.name);
		iconImageView = findViewById(R.id.icon);
		flIcon = findViewById(R.id.fl_icon);
	}

	public int getPosition() {
		return mPosition;
	}

	/**
	 * Color of the view when a tab is selected.
	 *
	 * @return resource of a color
	 */
	public int getAssociatedColor() {
		return mAssociatedColor;
	}

	public void setData(final String name, final Drawable icon, final int colorResId) {
		setContentDescription(name);
		nameTextView.setText(name);
		iconImageView.setImageDrawable(icon);
		// Multiplying the icon by the item color tints it; alpha 0.7 is the dimmed, unselected
		// look.
		iconImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_bottom_bar_items), PorterDuff.Mode.MULTIPLY);
		flIcon.setAlpha(0.7f);
		// The resource id is stored as is; BaseBottomBar resolves it with ContextCompat.getColor
		// when the tab is selected.
		mAssociatedColor = colorResId;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public void unselect(final boolean animate) {
		// The label hides at once, before the icon drops, while select shows it only after the
		// icon has risen.
		nameTextView.setVisibility(GONE);
		flIcon.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(final Animator animation) {

			}

			@Override public void onAnimationEnd(final Animator animation) {
				// The icon returns to 0.7 alpha only once it has dropped back.
				flIcon.setAlpha(0.7f);
			}

			@Override public void onAnimationCancel(final Animator animation) {

			}

			@Override public void onAnimationRepeat(final Animator animation) {

			}
		}).start();

		if (animate) {
			// The weights are given as selected then unselected, the reverse of the order select
			// uses.
			Animation a = new WeightAnimation(this, SELECTED_TAB_WEIGHT, UNSELECTED_TAB_WEIGHT);
			a.setDuration(ANIMATION_DURATION);
			startAnimation(a);
		}
	}

	public void select(boolean animate) {
		// A negative translation moves the icon up by the label text size dimension, which leaves
		// room for the label beneath it.
		flIcon.animate().translationY(-getResources().getDimension(R.dimen.bottom_bar_text_size)).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(final Animator animation) {
				flIcon.setAlpha(1f);
			}

			@Override public void onAnimationEnd(final Animator animation) {
				nameTextView.setVisibility(VISIBLE);
				if (mOnTabAnimationFinishListener != null) {
					// Reports this tab's position; BaseBottomBar uses this call to accept clicks
					// again.
					mOnTabAnimationFinishListener.onTabAnimationFinish(mPosition);
				}
			}

			@Override public void onAnimationCancel(final Animator animation) {

			}

			@Override public void onAnimationRepeat(final Animator animation) {

			}
		}).start();
		if (animate) {
			Animation a = new WeightAnimation(this, UNSELECTED_TAB_WEIGHT, SELECTED_TAB_WEIGHT);
			a.setDuration(ANIMATION_DURATION);
			startAnimation(a);
		}
	}

	public void setOnTabAnimationFinishListener(final OnTabAnimationFinishListener onTabAnimationFinishListener) {
		mOnTabAnimationFinishListener = onTabAnimationFinishListener;
	}

	public interface OnTabAnimationFinishListener {

		void onTabAnimationFinish(final int position);
	}

	public String getType() {
		return type;
	}

	/**
	 * Writes the count as plain text and makes the badge visible; nothing in this class hides it
	 * again.
	 */
	public void addNotificationsCount(final int notifications) {
		final TextView tvNotifications = findViewById(R.id.tv_notification_count);
		tvNotifications.setText(String.valueOf(notifications));
		tvNotifications.setVisibility(VISIBLE);
	}
}
