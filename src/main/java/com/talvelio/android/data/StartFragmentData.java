/*
 * Holds everything the start screen shows in one object: status and fail strings; lists of
 * banners, start buttons, topic items and shops; and single notice, spike, group-buy and
 * full-reduction blocks. Every field starts null, so a caller must check each part before use if
 * it was never set.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.ArrayList;

public class StartFragmentData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String fail;
	/**
	 * The four list getters return the stored ArrayList itself, not a copy. Setting a new list
	 * replaces the reference.
	 */
	private ArrayList<StartBannerView> mBannerList;
	private ArrayList<StartButtonData> mStartbuttonList;
	private ArrayList<ZhuanTiView> mZtList;
	private ArrayList<SpeedShopView> mShopList;
	private NoticeData mNoticedata;
	/**
	 * mSpike and mPtuan have the same types as SpikeAndTuanData's spike and ptuan, so one parsed
	 * pair can fill either holder.
	 */
	private SpikeData mSpike;
	private PTuanData mPtuan;
	private TTManJianData mTtmjdata;
	public TTManJianData getmTtmjdata() {
		return mTtmjdata;
	}
	public void setmTtmjdata(TTManJianData mTtmjdata) {
		this.mTtmjdata = mTtmjdata;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFail() {
		return fail;
	}
	public void setFail(String fail) {
		this.fail = fail;
	}
	public ArrayList<StartBannerView> getmBannerList() {
		return mBannerList;
	}
	public void setmBannerList(ArrayList<StartBannerView> mBannerList) {
		this.mBannerList = mBannerList;
	}
	
	public ArrayList<StartButtonData> getmStartbuttonList() {
		return mStartbuttonList;
	}
	public void setmStartbuttonList(ArrayList<StartButtonData> mStartbuttonList) {
		this.mStartbuttonList = mStartbuttonList;
	}
	public ArrayList<ZhuanTiView> getmZtList() {
		return mZtList;
	}
	public void setmZtList(ArrayList<ZhuanTiView> mZtList) {
		this.mZtList = mZtList;
	}

	public NoticeData getmNoticedata() {
		return mNoticedata;
	}
	public void setmNoticedata(NoticeData mNoticedata) {
		this.mNoticedata = mNoticedata;
	}
	public SpikeData getmSpike() {
		return mSpike;
	}
	public void setmSpike(SpikeData mSpike) {
		this.mSpike = mSpike;
	}
	public PTuanData getmPtuan() {
		return mPtuan;
	}
	public void setmPtuan(PTuanData mPtuan) {
		this.mPtuan = mPtuan;
	}
	public ArrayList<SpeedShopView> getmShopList() {
		return mShopList;
	}
	public void setmShopList(ArrayList<SpeedShopView> mShopList) {
		this.mShopList = mShopList;
	}
	
	
	
}
