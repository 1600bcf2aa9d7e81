/*
 * Holds one goods item's fields as strings, together with the paging and reply fields result,
 * threadcount, pagenum and fail. It also has one boolean, hasmiaos, and every field is stored and
 * returned as given. Because the paging and reply values live on each item, a list of these
 * carries them per element, and nothing here keeps them equal across elements. Prices, stock,
 * sales and dates are text, so any arithmetic or date comparison needs parsing by the caller,
 * which must also cope with null.
 */
package com.talvelio.android.data;

import java.io.Serializable;

/**
 * One goods in a list or detail; threadcount and pagenum are the paging totals.
 */
public class ShopToFoodView implements Serializable {
	/**
	 * Java serialization checks this id on read; changing it makes items serialized under the old
	 * id fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String del;
	private String check_price;
	private String credit;
	private String add_time;
	private String tip;
	private String pinyin;
	private String limit_buy;
	private String bar_code;
	private String fid;
	private String cate_id;
	private String rid;
	private String status;
	private String type;
	private String close;
	private String sid;
	/**
	 * stock stays text, so checking it against a quantity means parsing it first; the caller must
	 * handle null or empty input.
	 */
	private String stock;
	/**
	 * price and market_price are independent strings; nothing here checks that one is below the
	 * other or derives a discount from them.
	 */
	private String price;
	private String market_price;
	private String guarantee_period;
	private String sales;
	private String name;
	/**
	 * Several image fields (frist_img, default_image, big_image, imageurl) are kept side by side,
	 * and none falls back to another; a getter returns null for any image whose setter was never
	 * called.
	 */
	private String frist_img;
	private String default_image;
	private String is_best;
	private String shopstatus;
	private String result;
	/**
	 * threadcount and pagenum are strings; as strings "10" sorts before "9", so parse them before
	 * comparing page numbers.
	 */
	private String threadcount;
	private String pagenum;
	private String fail;
	private String shopsname;
	private String is_miao;
	/**
	 * A primitive boolean, so unlike the string fields it is false, never null, until setHasmiaos
	 * is called; is_miao is a separate string, and setting one does not update the other.
	 */
	private boolean hasmiaos;
	private String titlename;
	private String big_image;
	private String content;
	private String site_name;
	private String desc;
	private String foodorder;
	/**
	 * startdate, enddate and endtime are stored as given; nothing here orders or validates them.
	 */
	private String startdate;
	private String enddate;
	private String pingnum;
	private String endtime;
	private String imageurl;
	/**
	 * mStartdate and startdate are two separate fields with their own accessors; writing one
	 * leaves the other unchanged.
	 */
	private String mStartdate;

	public void setDel(String del) {
		this.del = del;
	}

	public void setCheck_price(String check_price) {
		this.check_price = check_price;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setLimit_buy(String limit_buy) {
		this.limit_buy = limit_buy;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public void setGuarantee_period(String guarantee_period) {
		this.guarantee_period = guarantee_period;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFrist_img() {
		return frist_img;
	}

	public void setFrist_img(String frist_img) {
		this.frist_img = frist_img;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public void setIs_best(String is_best) {
		this.is_best = is_best;
	}

	public String getShopstatus() {
		return shopstatus;
	}

	public void setShopstatus(String shopstatus) {
		this.shopstatus = shopstatus;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getThreadcount() {
		return threadcount;
	}

	public void setThreadcount(String threadcount) {
		this.threadcount = threadcount;
	}

	public String getPagenum() {
		return pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getShopsname() {
		return shopsname;
	}

	public void setShopsname(String shopsname) {
		this.shopsname = shopsname;
	}

	public String getIs_miao() {
		return is_miao;
	}

	public void setIs_miao(String is_miao) {
		this.is_miao = is_miao;
	}

	/**
	 * The is prefix follows the JavaBeans rule for boolean getters, which exposes this as the
	 * property hasmiaos.
	 */
	public boolean isHasmiaos() {
		return hasmiaos;
	}

	public void setHasmiaos(boolean hasmiaos) {
		this.hasmiaos = hasmiaos;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}

	public String getBig_image() {
		return big_image;
	}

	public void setBig_image(String big_image) {
		this.big_image = big_image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSite_name() {
		return site_name;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFoodorder(String foodorder) {
		this.foodorder = foodorder;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setPingnum(String pingnum) {
		this.pingnum = pingnum;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getmStartdate() {
		return mStartdate;
	}

	public void setmStartdate(String mStartdate) {
		this.mStartdate = mStartdate;
	}
}
