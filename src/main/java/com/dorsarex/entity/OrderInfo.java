/*
 * An order as GameInfoChecker's order helpers read and write it. It holds only the members those
 * helpers call; nothing in this project fills an order yet.
 */
package com.dorsarex.entity;

public class OrderInfo {
	private String goodsID;
	private String goodsName;
	private String goodsDesc;
	private int count;
	private double amount;
	private double price;

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public int getCount() {
		return count;
	}

	public double getAmount() {
		return amount;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
