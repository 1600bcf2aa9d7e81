/*
 * Groups a list of Speeds comments with summary strings: counts, three mScore values, three score_
 * tallies, all, status and fail. The list is kept by reference, and because Speeds is Serializable
 * the whole group can be serialized together. The summary fields are stored as given and never
 * derived from the list.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop's comments with its scores; count and number are the paging totals.
 */
public class SpeedsShoppingData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String number;
	private String count;
	/**
	 * mScore, mScore1 and mScore2 are separate from the score fields inside each Speeds item;
	 * nothing here averages the list into them.
	 */
	private String mScore;
	private String mScore1;
	private String mScore2;
	private String status;
	/**
	 * getSpeeds returns this same list, so edits made through it change this object; the list is
	 * null until setSpeeds is called.
	 */
	private ArrayList<Speeds> speeds;
	private String score_bad;
	private String score_best;
	private String score_good;
	private String all;
	private String fail;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getmScore() {
		return mScore;
	}

	public void setmScore(String mScore) {
		this.mScore = mScore;
	}

	public String getmScore1() {
		return mScore1;
	}

	public void setmScore1(String mScore1) {
		this.mScore1 = mScore1;
	}

	public String getmScore2() {
		return mScore2;
	}

	public void setmScore2(String mScore2) {
		this.mScore2 = mScore2;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Speeds> getSpeeds() {
		return speeds;
	}

	public void setSpeeds(ArrayList<Speeds> speeds) {
		this.speeds = speeds;
	}

	public String getScore_bad() {
		return score_bad;
	}

	public void setScore_bad(String score_bad) {
		this.score_bad = score_bad;
	}

	public String getScore_best() {
		return score_best;
	}

	public void setScore_best(String score_best) {
		this.score_best = score_best;
	}

	public String getScore_good() {
		return score_good;
	}

	public void setScore_good(String score_good) {
		this.score_good = score_good;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}
}
