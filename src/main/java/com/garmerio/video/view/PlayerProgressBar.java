/*
 * A ProgressBar that paints a time label centred over its bar. setProgress turns the progress
 * value into that label through formatTime before passing it on, and onDraw measures the label
 * with its own white Paint to centre it. The speed value is stored but is not used in drawing.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.youzitv.yyds.R;

/**
 * 播放器进度条
 * 
 */
public class PlayerProgressBar extends ProgressBar {
	
	private static short[] encodedChars = {8325, 8424, 8423, 8330, 8406, 8124, 8151, 8158, 8115, 8175};
	/**
	 * Returns the characters from index l up to r exclusive, each XOR-ed with n; r must be at
	 * least l and at most the array length.
	 */
	private static String decode(int l, int r, int n) {
		char[] ss = new char[r - l];
		for (int i = 0; i < r - l; i++) {
			ss[i] = (char) (encodedChars[l + i] ^ n);
		}
		return new String(ss);
	}
	
	public static String formatTime(long s) {
		// Values above 1000 are divided by 1000 and get one suffix, while 1000 or less keep their
		// value with the other, so 2500 gives 2 and 1000 stays 1000.
		return s > 1000 ? s / 1000 + decode(0, 5, 8357) : s + decode(5, 10, 8092);
	}
	
	public String text;
	public String speed;
	public Paint paint;
	
	public PlayerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		// R.style.CustomProgressStyle is the default style.
		super(context, attrs, defStyleAttr, R.style.CustomProgressStyle);
		initPaint();
	}
	
	public PlayerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public final void initPaint() {
		paint = new Paint();  
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x16));
        paint.setColor(Color.WHITE);
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        Rect bounds = new Rect();  
        // text must be set by setProgress or setText before the first draw, because its length is
        // read here.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // drawText takes the baseline as y, so subtracting the bounds' centre from the view's
        // centre centres the glyphs on both axes.
        int x = (getWidth() / 2) - bounds.centerX();  
        int y = (getHeight() / 2) - bounds.centerY();
        canvas.drawText(text, x, y, paint);  
    }

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setText(long s) {
		text = formatTime(s);
	}

	@Override
	public synchronized void setProgress(int progress) {  
		setText(progress);
		super.setProgress(progress);
	}  

}
