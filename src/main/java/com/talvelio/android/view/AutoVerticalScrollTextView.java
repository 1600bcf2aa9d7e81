package com.talvelio.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One line of text that, after next(), moves up out of view as the next setText text moves up in
 * (the errand page's ticker of recent orders).
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private final Animation mInUp, mOutUp;

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		mInUp = slide(1, 0);
		mOutUp = slide(0, -1);
	}

	private static Animation slide(float fromY, float toY) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		a.setDuration(500);
		return a;
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setSingleLine();
		t.setTextSize(14);
		t.setTextColor(Color.DKGRAY);
		return t;
	}

	/** The next setText scrolls up. */
	public void next() {
		setInAnimation(mInUp);
		setOutAnimation(mOutUp);
	}
}
