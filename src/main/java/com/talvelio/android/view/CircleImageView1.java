package com.talvelio.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image view under the name that its layouts use.
 */
public class CircleImageView1 extends CircleImageView {

	public CircleImageView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
