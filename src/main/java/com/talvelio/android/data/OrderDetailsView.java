/*
 * Holds the full detail of one order: ids, payment and status fields, the money breakdown, times,
 * the buyer's contact and address, delivery staff and shop name. The goods lines are in
 * mOrderFoods. Every single value is kept as text exactly as set and returned unchanged, so all
 * parsing, summing and formatting happens in the caller. Serializing the object also requires
 * mOrderFoods to hold a serializable List of the Serializable OrderDetailsFoods.
 */
package com.talvelio.android.data;

import java.io.Serializable;
import java.util.List;

/**
 * An order's details, with its goods lines.
 */
public class OrderDetailsView implements Serializable {
	/**
	 * Kept at 1 so serialized copies still load after fields are added; any field absent from the
	 * stream reads back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String type;
	private String status;
	private String paytype;
	private String source;
	private String zone_id;
	private String site_id;
	private String pay_trade_no;
	private String uid;
	/**
	 * food_num is the goods count as text and is not derived from mOrderFoods; nothing here keeps
	 * the two in step.
	 */
	private String food_num;
	/**
	 * food_amount, ship_fee, packing_fee and the discount fields are separate strings, and
	 * order_amount is not computed from them here. A caller that rebuilds a total must parse each
	 * one and decide how to treat null; for example, 30 plus 5 plus 2 minus 4 gives 33.
	 */
	private String food_amount;
	private String food_check_amount;
	private String ship_fee;
	private String packing_fee;
	private String promotion_discount;
	private String coupon_discount;
	private String discount;
	private String order_amount;
	private String delivery_id;
	private String delivery_name;
	/**
	 * The time fields are stored unparsed, so their format is whatever the setter was given, and
	 * any ordering or display needs the caller to parse them.
	 */
	private String add_time;
	private String confirm_time;
	private String send_time;
	private String delivery_type;
	private String expect_time;
	private String order_mark;
	private String uname;
	private String portrait;
	private String phone;
	private String phone_addr;
	private String buy_times;
	/**
	 * address1 and address2 are two separate parts. A caller that joins them with plain string
	 * concatenation gets the text "null" for a part that was never set.
	 */
	private String address1;
	private String address2;
	private String time_deliver;
	private String credit;
	private String coupon_code;
	private String feature;
	private String remark;
	private String evaluation;
	private String sending;
	private String print_status;
	/**
	 * payname and statusname are readable text kept beside the paytype and status codes. No setter
	 * keeps the pairs in step, so each must be set on its own.
	 */
	private String payname;
	private String statusname;
	private String paymodel;
	/**
	 * tel and empname are their own fields, separate from phone and uname, and each is read
	 * through its own getter.
	 */
	private String tel;
	private String empname;
	private String site_name;
	/**
	 * Because the field is named mOrderFoods, its accessors are getmOrderFoods and setmOrderFoods.
	 * The getter returns the stored List reference, not a copy, and it stays null until set.
	 */
	private List<OrderDetailsFoods> mOrderFoods;
	private String message;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public void setPay_trade_no(String pay_trade_no) {
		this.pay_trade_no = pay_trade_no;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setFood_num(String food_num) {
		this.food_num = food_num;
	}

	public String getFood_amount() {
		return food_amount;
	}

	public void setFood_amount(String food_amount) {
		this.food_amount = food_amount;
	}

	public void setFood_check_amount(String food_check_amount) {
		this.food_check_amount = food_check_amount;
	}

	public String getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(String ship_fee) {
		this.ship_fee = ship_fee;
	}

	public String getPacking_fee() {
		return packing_fee;
	}

	public void setPacking_fee(String packing_fee) {
		this.packing_fee = packing_fee;
	}

	public String getPromotion_discount() {
		return promotion_discount;
	}

	public void setPromotion_discount(String promotion_discount) {
		this.promotion_discount = promotion_discount;
	}

	public void setCoupon_discount(String coupon_discount) {
		this.coupon_discount = coupon_discount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public void setDelivery_id(String delivery_id) {
		this.delivery_id = delivery_id;
	}

	public void setDelivery_name(String delivery_name) {
		this.delivery_name = delivery_name;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}

	public String getExpect_time() {
		return expect_time;
	}

	public void setExpect_time(String expect_time) {
		this.expect_time = expect_time;
	}

	public void setOrder_mark(String order_mark) {
		this.order_mark = order_mark;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhone_addr(String phone_addr) {
		this.phone_addr = phone_addr;
	}

	public void setBuy_times(String buy_times) {
		this.buy_times = buy_times;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setTime_deliver(String time_deliver) {
		this.time_deliver = time_deliver;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public void setSending(String sending) {
		this.sending = sending;
	}

	public void setPrint_status(String print_status) {
		this.print_status = print_status;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}

	public String getPaymodel() {
		return paymodel;
	}

	public void setPaymodel(String paymodel) {
		this.paymodel = paymodel;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmpname() {
		return empname;
	}

	public void setEmpname(String empname) {
		this.empname = empname;
	}

	public String getSite_name() {
		return site_name;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}

	public List<OrderDetailsFoods> getmOrderFoods() {
		return mOrderFoods;
	}

	public void setmOrderFoods(List<OrderDetailsFoods> mOrderFoods) {
		this.mOrderFoods = mOrderFoods;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
