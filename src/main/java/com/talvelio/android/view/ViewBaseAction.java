/*
 * Two-method show/hide contract; ViewCenter implements both as empty methods.
 */
package com.talvelio.android.view;

public interface ViewBaseAction {
	public void show();

	public void hide();
}
