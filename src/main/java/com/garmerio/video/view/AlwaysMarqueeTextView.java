/*
 * A TextView that scrolls its own content sideways by one pixel every 10 ms, through a Runnable it
 * posts to its own message queue. onDraw measures the text width the first time after each
 * setText, and run jumps back to minus the view width once the scroll has passed that width.
 * Scrolling begins with startScroll, and setting stopped to true ends the loop after the next
 * tick.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 改版Always marquee，始终保持跑马灯滚动
 */
public class AlwaysMarqueeTextView extends TextView implements
		Runnable {

	public int textWidth;
	public int scrollPosition;
	public boolean widthMeasured = false;
	public boolean stopped = false;

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void measureTextWidth() {
		Paint mPaint = this.getPaint();
		String str = this.getText().toString();
		textWidth = (int) mPaint.measureText(str);
	}

	public void startScroll() {
		stopped = false;
		// Removing pending callbacks first keeps repeated startScroll calls from running two loops
		// at double speed.
		this.removeCallbacks(this);
		post(this);
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		if (!widthMeasured) {
			measureTextWidth();
			widthMeasured = true;
		}
	}

	@Override
	public void run() {
		// One pixel per tick.
		scrollTo(scrollPosition += 1, 0);
		if (!stopped) {
			if (getScrollX() >= textWidth) {
				scrollTo(-getWidth(), 0);
				scrollPosition = -getWidth();
			}
			postDelayed(this, 10);
		}
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		widthMeasured = false;
	}
}
