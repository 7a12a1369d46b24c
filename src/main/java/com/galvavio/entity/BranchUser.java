package com.galvavio.entity;

/**
 * A merchant near the user from get_tbuserlist: branchName is the UserID, branchCode the company,
 * branchAddress its main image and branchLevel the number of its coupons.
 */
public final class BranchUser {

	public String branchName;
	public String branchCode;
	public String branchAddress;
	public int branchLevel;
	public PageInfo owner;
}
