/*
 * Holds one banner's name, two URL strings, title, id, sort, type and update time, each stored
 * unchanged by its setter.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One home page banner.
 */
public class StartBannerView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * url and zt_url are separate strings; neither falls back to the other when it is null or
	 * empty.
	 */
	private String url;
	private String zt_url;
	private String title;
	private String id;
	/**
	 * sort is text, so ordering banners by it needs numeric parsing; compared as strings, "10"
	 * comes before "2".
	 */
	private String sort;
	private String type;
	private String updatetime;

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getZt_url() {
		return zt_url;
	}

	public void setZt_url(String zt_url) {
		this.zt_url = zt_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
