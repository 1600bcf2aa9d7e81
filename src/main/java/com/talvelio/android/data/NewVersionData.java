/*
 * Holds the newest app version, its download address and its note as text. version is stored
 * unparsed, so comparing it with the running version is left to the caller.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The newest app version, its download address and its note.
 */
public class NewVersionData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String version;
	private String down_url;
	private String note;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDown_url() {
		return down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
