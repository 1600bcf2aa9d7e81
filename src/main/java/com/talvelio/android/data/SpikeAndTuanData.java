/*
 * Bundles a status string with one SpikeData and one PTuanData result. Either object stays null
 * until its setter is called.
 */
package com.talvelio.android.data;

import java.io.Serializable;

public class SpikeAndTuanData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private SpikeData spike;
	private PTuanData ptuan;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public SpikeData getSpike() {
		return spike;
	}
	public void setSpike(SpikeData spike) {
		this.spike = spike;
	}
	public PTuanData getPtuan() {
		return ptuan;
	}
	public void setPtuan(PTuanData ptuan) {
		this.ptuan = ptuan;
	}
	
	
	
}
