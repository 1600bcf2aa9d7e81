/*
 * One no-argument callback that a caller invokes on its listener.
 */
package com.talvelio.android.view;

public interface IBtnCallListener {
	public abstract void transferMsg();
}
