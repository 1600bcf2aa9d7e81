package com.talvelio.android.data;

/**
 * A group buy goods shown on the home page: the fields of a spike goods and the group's size.
 */
public class PTuanData extends SpikeData {
	private static final long serialVersionUID = 1L;
	private String pingnum;

	public String getPingnum() {
		return pingnum;
	}

	public void setPingnum(String pingnum) {
		this.pingnum = pingnum;
	}
}
