/*
 * Groups callback names, a message, a loading flag, a URL, cart data and a list of Arguements into
 * one object. Four fields, native_function, jsonCallBack, updatedResoucesCallBack and arguements,
 * have getters but no setters in this class, so code outside can only read them.
 */
package com.NormeFen.data;

import java.util.ArrayList;

public class CallBack {
	private String native_function;
	private String jsonCallBack;
	private String updatedResoucesCallBack;
	private String setResourceCallBack;
	private CartData cartData;
	private String message;
	/**
	 * Held as a String rather than a boolean, so readers must compare its text themselves.
	 */
	private String showLoading;
	public String getUrl() {
		return url;
	}

	/**
	 * Declared after its getter. Java field order does not affect access, so getUrl still sees it.
	 */
	private String url;
	private ArrayList<Arguements> arguements;
	
	
	public void setUrl(String url) {
		this.url = url;
	}

	public String getShowLoading() {
		return showLoading;
	}

	public void setShowLoading(String showLoading) {
		this.showLoading = showLoading;
	}

	public CartData getCartData() {
		return cartData;
	}

	public void setCartData(CartData cartData) {
		this.cartData = cartData;
	}

	public String getSetResourceCallBack() {
		return setResourceCallBack;
	}

	public void setSetResourceCallBack(String setResourceCallBack) {
		this.setResourceCallBack = setResourceCallBack;
	}

	public String getNative_function() {
		return native_function;
	}
	
	public String getJsonCallBack() {
		return jsonCallBack;
	}
	
	public String getUpdatedResoucesCallBack() {
		return updatedResoucesCallBack;
	}
	
	/**
	 * Returns the stored list itself, so changes made through the result show up in this object.
	 * It is null if the field was never assigned.
	 */
	public ArrayList<Arguements> getArguements() {
		return arguements;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}



}
