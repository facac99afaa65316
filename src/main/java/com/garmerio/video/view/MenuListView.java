/*
 * A ListView that remembers a position and its pixel offset from the top, stored through
 * selectPosition, and puts that position back at the same offset whenever the list regains focus.
 * It also calls an optional listener each time the list processes a change in its adapter's data,
 * after the superclass has handled it.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

public class MenuListView extends ListView {

	public int selectedPosition = 0;

	public int selectionTop;

	public DataChangedListener dataChangedListener;

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void selectPosition(int position, int top) {
		// Only the position is applied now; the top offset is used later, on focus gain.
		super.setSelection(position);
		selectedPosition = position;
		selectionTop = top;
	}

	@Override
	public void handleDataChanged() {
		super.handleDataChanged();
		if (dataChangedListener != null) {
			dataChangedListener.onDataChanged();
		}
	}

	@Override
	public void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			setSelectionFromTop(selectedPosition, selectionTop);
		}
	}

	public void setDataChangedListener(DataChangedListener dataChangedListener) {
		this.dataChangedListener = dataChangedListener;
	}

	public interface DataChangedListener {
		public void onDataChanged();
	}
}
