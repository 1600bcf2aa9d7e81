/*
 * Holds one comment record as strings: who wrote it, its text, times, several score values, an
 * image string and a reply, each set and returned unchanged. Nothing here links the score fields
 * to ratingbar or to each other, so any conversion between them is left to the caller.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One comment on a shop.
 */
public class Speeds implements Serializable {
	private static final long serialVersionUID = 1L;
	private String itemid;
	private String sid;
	private String order_id;
	private String username;
	private String comment;
	private String addtime;
	/**
	 * score, score1 and score2 are three independent strings; none is computed from the others.
	 */
	private String score;
	private String score1;
	private String score2;
	private String righttime;
	/**
	 * ratingbar is a string, so using it as a number needs parsing, and the caller must handle
	 * null or non-numeric input.
	 */
	private String ratingbar;
	private String img_url;
	private String send_done_time;
	/**
	 * replycomment stays null until it is set, so readers should expect null when there is no
	 * value.
	 */
	private String replycomment;

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public void setRighttime(String righttime) {
		this.righttime = righttime;
	}

	public String getRatingbar() {
		return ratingbar;
	}

	public void setRatingbar(String ratingbar) {
		this.ratingbar = ratingbar;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getSend_done_time() {
		return send_done_time;
	}

	public void setSend_done_time(String send_done_time) {
		this.send_done_time = send_done_time;
	}

	public String getReplycomment() {
		return replycomment;
	}

	public void setReplycomment(String replycomment) {
		this.replycomment = replycomment;
	}
}
