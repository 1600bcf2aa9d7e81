/*
 * Callback receiving a list position and its new checked state.
 */
package com.talvelio.android.view;

public interface onCheckedChanged {
	public void getChoiceData(int position, boolean ischeck);
}
