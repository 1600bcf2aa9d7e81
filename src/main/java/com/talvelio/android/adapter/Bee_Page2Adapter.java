package com.talvelio.android.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager of the home tab's topic strip; pages as in Bee_PageAdapter.
 */
public class Bee_Page2Adapter extends Bee_PageAdapter {
	public Bee_Page2Adapter(List<View> listViews) {
		super(listViews);
	}
}
