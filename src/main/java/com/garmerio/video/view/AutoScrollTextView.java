/*
 * A TextView that draws its own text field instead of the inherited text, shifting it left by
 * scrollOffset and advancing that offset two pixels on every frame while scrolling is on. Each
 * scrolling onDraw requests another invalidate, so the animation runs at the frame rate, and a
 * click toggles it on or off. The offset and running flag survive state save and restore through
 * SavedState, but the drawing fields hold only what callers assign.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {
	public static final String TAG = AutoScrollTextView.class.getSimpleName();
	public boolean scrolling = false;
	public float scrollStartX = 0;
	public float initialOffset = 0;
	public float scrollOffset = 0;
	public float baselineY = 0;
	public float textRightX = 0;
	public float scrollLimit = 0;
	public String text = "";
	public Paint paint;

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public final void init() {
		paint = getPaint();
		setOnClickListener(this);
	}

	public void startScrolling() {
		scrolling = true;
		invalidate();
	}

	public void stopScrolling() {
		scrolling = false;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		if (scrolling)
			stopScrolling();
		else
			startScrolling();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Drawing at textRightX minus the offset moves the text left as the offset grows, e.g.
		// textRightX 300 and offset 50 draw at x 250.
		float x = textRightX - scrollOffset;
		canvas.drawText(text, x, baselineY, paint);

		// The frame is still drawn when stopped, so the text stays at its last offset.
		if (!scrolling)
			return;

		scrollOffset += 2;
		// The offset resets only after exceeding scrollLimit, so with start 0 and limit 100 the
		// drawn offsets run 0, 2, ... 100 and then restart at 0.
		if (scrollOffset > scrollLimit) {
			scrollOffset = scrollStartX;
		}

		// Invalidating from inside onDraw schedules the next frame; the early return above is what
		// ends this loop.
		invalidate();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		scrollOffset = savedState.scrollOffset;
		scrolling = savedState.scrolling;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState state = new SavedState(superState);
		state.scrollOffset = scrollOffset;
		state.scrolling = scrolling;
		return state;
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
		public float scrollOffset = 0;
		public boolean scrolling = false;

		public SavedState(Parcel in) {
			super(in);
			final boolean[] flags = new boolean[1];
			// Reads must follow the order writeToParcel uses: the one-element flag array first,
			// then the float.
			in.readBooleanArray(flags);
			scrolling = flags[0];
			scrollOffset = in.readFloat();
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeBooleanArray(new boolean[] { scrolling });
			out.writeFloat(scrollOffset);
		}
	}

}
