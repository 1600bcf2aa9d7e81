/*
 * Holds the shop of a spike sale record as site_id, site_name and uid. Each is stored as text
 * exactly as given and is null until set.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * The shop of a spike sale goods detail.
 */
public class MiaoShaShopView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String site_id;
	private String site_name;
	private String uid;

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getSite_name() {
		return site_name;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
