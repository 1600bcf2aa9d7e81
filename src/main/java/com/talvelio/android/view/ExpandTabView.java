/*
 * Builds one equal-width toggle tab for each entry, and puts every filter view into one
 * FrameLayout that a single PopupWindow drops down below the bar. Checking a tab checks only that
 * tab, shows only its view and opens the popup if it is closed. Unchecking the open tab dismisses
 * the popup, as do onPressBack and a touch outside. Every dismissal ends in onDismiss, which
 * unchecks all tabs. setValue must run first, since the tabs and the popup exist only after it.
 */
package com.talvelio.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.talvelio.android.R;

import java.util.ArrayList;

/**
 * Filter tab bar: a tab per title; checking a tab drops its view down under the bar, and
 * unchecking it, onPressBack or a touch outside closes it.
 */
public class ExpandTabView extends LinearLayout implements View.OnClickListener,
		PopupWindow.OnDismissListener {
	/**
	 * mTabs and mViews pair up by index, and onClick relies on that to show the view that belongs
	 * to the clicked tab.
	 */
	private final ArrayList<ToggleButton> mTabs = new ArrayList<ToggleButton>();
	private final ArrayList<View> mViews = new ArrayList<View>();
	private PopupWindow mPopup;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** texts.get(i) titles the tab that opens views.get(i). */
	public void setValue(ArrayList<String> texts, ArrayList<View> views) {
		FrameLayout panel = new FrameLayout(getContext());
		// The loop runs views.size() times, so texts needs at least that many entries.
		for (int i = 0; i < views.size(); i++) {
			mViews.add(views.get(i));
			panel.addView(views.get(i));
			ToggleButton tab = new ToggleButton(getContext());
			tab.setBackgroundResource(R.drawable.expand_tab_bg);
			tab.setTextColor(Color.DKGRAY);
			tab.setOnClickListener(this);
			// A width of 0 with a weight of 1 splits the bar evenly among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			mTabs.add(tab);
			setTitle(texts.get(i), i);
		}
		mPopup = new PopupWindow(panel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The background drawable and outside touch let a touch outside the popup dismiss it, and
		// focus lets the back key close it.
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopup.setOutsideTouchable(true);
		mPopup.setFocusable(true);
		mPopup.setOnDismissListener(this);
	}

	@Override
	public void onClick(View v) {
		int index = mTabs.indexOf(v);
		// The toggle has already flipped before onClick runs, so an unchecked tab here means the
		// open tab was tapped to close it.
		if (!mTabs.get(index).isChecked()) {
			mPopup.dismiss();
			return;
		}
		for (int i = 0; i < mTabs.size(); i++) {
			mTabs.get(i).setChecked(i == index);
			mViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
		}
		// When moving from one open tab to another, the popup stays up and only the visible view
		// changes.
		if (!mPopup.isShowing()) {
			mPopup.showAsDropDown(this);
		}
	}

	@Override
	public void onDismiss() {
		for (ToggleButton tab : mTabs) {
			tab.setChecked(false);
		}
	}

	/** Closes an open drop-down; true if there was one. */
	public boolean onPressBack() {
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
			return true;
		}
		return false;
	}

	public String getTitle(int position) {
		return mTabs.get(position).getText().toString();
	}

	/**
	 * ToggleButton swaps its text on each check change, so setting the on, off and current text
	 * keeps the title the same in both states.
	 */
	public void setTitle(String text, int position) {
		ToggleButton tab = mTabs.get(position);
		tab.setTextOn(text);
		tab.setTextOff(text);
		tab.setText(text);
	}
}
