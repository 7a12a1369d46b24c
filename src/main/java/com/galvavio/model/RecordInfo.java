package com.galvavio.model;

import java.io.Serializable;

import com.galvavio.entity.PageInfo;

/**
 * A coupon as it travels between screens (intent extra). CommonUtil.toGoodsInfo and fromGoodsInfo
 * copy it from and to Goods: code is the goods id, name the merchant (user) id, remark the
 * received coupon code, sales the use limit and stock the times used.
 */
public final class RecordInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String photo;
	public String category;
	public String description;
	public String tag;
	public String endDate;
	public int count;
	public int score;
	public String phone;
	public String code;
	public String title;
	public int flag;
	public String items;
	public int visits;
	public String address;
	public PageInfo owner;
	public int stock;
	public int status;
	public String url;
	public String startDate;
	public String province;
	public String region;
	public int level;
	public int sales;
	public String name;
	public String createDate;
	public String remark;
}
