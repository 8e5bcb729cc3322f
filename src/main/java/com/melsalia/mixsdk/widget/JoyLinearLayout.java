/*
 * A LinearLayout whose onInterceptTouchEvent always returns true, so every touch is taken by the
 * layout itself and its children get no touch events.
 */
package com.melsalia.mixsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class JoyLinearLayout extends LinearLayout {

	public JoyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JoyLinearLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

}
