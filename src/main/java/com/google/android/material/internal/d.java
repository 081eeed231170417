/*
 * Lays out children as a LinearLayoutCompat and paints an optional foreground drawable on top of
 * them after the normal draw. The constructor reads gravity, drawable and padding mode from the
 * ForegroundLinearLayout styleable. onSizeChanged and onLayout raise foregroundBoundsChanged, and
 * the next draw uses that flag to place the drawable with Gravity.apply. State changes, hotspot
 * moves and state jumps are forwarded to the drawable, and verifyDrawable accepts it so its own
 * invalidations reach this view.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Draws an optional foreground drawable over the children. Its bounds come from foregroundGravity,
 * applied to either the full view or the padded area, depending on foregroundInsidePadding.
 */
public class d extends LinearLayoutCompat {
	/**
	 * Reused on every bounds pass in draw so no Rect is allocated while drawing; selfBounds is the
	 * container rect handed to Gravity.apply.
	 */
	private final Rect selfBounds = new Rect();
	/**
	 * Receives the result of Gravity.apply and becomes the drawable's bounds.
	 */
	private final Rect overlayBounds = new Rect();
	/**
	 * FILL stretches the drawable over the whole container rect whatever its intrinsic size.
	 */
	private int foregroundGravity = Gravity.FILL;
	// true: the foreground spans the whole view; false: it is inset by the padding
	protected boolean foregroundInsidePadding = true;
	// set when the foreground bounds have to be recomputed on the next draw
	boolean foregroundBoundsChanged = false;
	
	private Drawable	foreground;

	public d(Context context) {
		this(context, null);
	}
	
	public d(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public d(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// The TypedArray is read three times below and must be recycled after the last read, which
		// happens at the end of the constructor.
		TypedArray a =
				ThemeEnforcement.obtainStyledAttributes(context,
						attrs,
						com.google.android.material.R.styleable.ForegroundLinearLayout,
						defStyle, 0);

		// Assigned directly rather than through setForegroundGravity, so no START or TOP bits are
		// added to an attribute value; an absent attribute keeps FILL.
		foregroundGravity =
				a.getInt(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

		final Drawable d = a.getDrawable(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foreground);
		if (d != null) {
			// Runs before foregroundInsidePadding is read, which is harmless because the padding
			// mode is only used when bounds are computed in draw.
			setForeground(d);
		}

		foregroundInsidePadding = a.getBoolean(com.google.android.material.R.styleable.ForegroundLinearLayout_foregroundInsidePadding,
				true);
		a.recycle();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Drawing after super.draw puts the foreground above the background and all children.
		super.draw(canvas);
		
		final Drawable foreground = this.foreground;
		if (foreground != null) {
			// Bounds are recomputed only after a size or layout change sets foregroundBoundsChanged,
			// not on every frame.
			if (foregroundBoundsChanged) {
				foregroundBoundsChanged = false;
				final Rect selfBounds = this.selfBounds;
				final Rect overlayBounds = this.overlayBounds;
				// Width and height come from the frame, so selfBounds is in the view's own
				// coordinates, as the canvas is during draw.
				final int w = getRight() - getLeft();
				final int h = getBottom() - getTop();

				if (foregroundInsidePadding) {
					selfBounds.set(0, 0, w, h);
				} else {
					selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h
							- getPaddingBottom());
				}
				// Example: a 200x100 view with a 40x40 drawable and CENTER gravity gives
				// overlayBounds (80, 30, 120, 70); with FILL it gives (0, 0, 200, 100).
				Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(),
						foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
				foreground.setBounds(overlayBounds);
			}
			foreground.draw(canvas);
		}
	}
	
    /**
     * Drawable.setHotspot exists only from API 21, which is why the method is marked for that
     * level.
     */
    @TargetApi(21)
    @Override
	public void drawableHotspotChanged(float x, float y) {
		super.drawableHotspotChanged(x, y);
		if (this.foreground != null) {
			this.foreground.setHotspot(x, y);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		final Drawable foreground = this.foreground;
		// A drawable that is not stateful ignores state, so it is skipped.
		if (foreground != null && foreground.isStateful()) {
			foreground.setState(getDrawableState());
		}
	}

	@Override
	public Drawable getForeground() {
		return foreground;
	}

	@Override
	public int getForegroundGravity() {
		return foregroundGravity;
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		if (this.foreground != null)
			this.foreground.jumpToCurrentState();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// OR-ing keeps a true set earlier by onSizeChanged when this layout pass reports no
		// change.
		foregroundBoundsChanged |= changed;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.foregroundBoundsChanged = true;
	}

	@Override
	public void setForeground(Drawable d) {
		// Setting the same drawable again does nothing, not even a relayout.
		if (foreground != d) {
			if (foreground != null) {
				// Clearing the callback and unscheduling stop the old drawable from invalidating
				// or animating through this view.
				foreground.setCallback(null);
				unscheduleDrawable(foreground);
			}
			foreground = d;
			if (d != null) {
				// A view flagged willNotDraw can skip its own drawing, and then the foreground
				// would never be painted, so the flag is cleared while a foreground exists.
				setWillNotDraw(false);
				d.setCallback(this);
				if (d.isStateful()) {
					// Syncs the new drawable with the view's current pressed, focused and similar
					// states at once instead of waiting for the next state change.
					d.setState(getDrawableState());
				}
				if (foregroundGravity == Gravity.FILL) {
					Rect padding = new Rect();
					d.getPadding(padding);
				}
			} else {
				setWillNotDraw(true);
			}
			requestLayout();
			invalidate();
		}
	}

	@Override
	public void setForegroundGravity(int foregroundGravity) {
		if (this.foregroundGravity != foregroundGravity) {
			int gravity = foregroundGravity;
			// Example: CENTER_VERTICAL has no horizontal bits, so START is added and the stored
			// value is CENTER_VERTICAL|START; FILL already has both axes and stays as it is.
			if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
				gravity |= Gravity.START;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.TOP;
			}
			this.foregroundGravity = gravity;
			if (this.foregroundGravity == Gravity.FILL && foreground != null) {
				Rect padding = new Rect();
				foreground.getPadding(padding);
			}
			requestLayout();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepting the foreground lets its invalidateDrawable and scheduled frames be handled by
		// this view.
		return super.verifyDrawable(who) || (who == foreground);
	}
}
