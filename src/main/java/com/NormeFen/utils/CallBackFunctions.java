/*
 * Lazily created singleton that keeps a set of String slots and one Arguements value, each behind
 * a plain getter and setter. Any code that goes through getInstance shares the same object, so a
 * value set in one place is read back unchanged elsewhere. No method here transforms, validates or
 * relates the slots; each holds the last value stored, or null before its first set.
 */
package com.NormeFen.utils;

import com.NormeFen.data.Arguements;

public class CallBackFunctions {
/**
 * Holds the single shared instance; it stays null until the first getInstance call.
 */
private static CallBackFunctions callBackFunctions;
	/**
	 * Each String slot starts null and is overwritten by its setter, so only the most recent value
	 * per slot is kept.
	 */
	private String userLoginCallBack;
	private String oneTouchJsonCallBack;
	private String expressCheckOutCallBack;
	private String simpleServerCallBack;
	private String menuDetailJsonCallBack;
	/**
	 * The one non-String slot; the setter stores the given Arguements reference itself, so later
	 * changes to that object show through the getter.
	 */
	private Arguements loginCredentials;
	private String menuDetailUpdateResource;
	private String menuDetailSenddResource;
	private String shoppingCallBack;
	private String shoppingResourceCallBack;
	private String shoppingCheckOutCallBack;
	private String weatherCallBack;
	private String amenitiesCallBack;
	private String amenitiesResourceCallBack;

	public Arguements getLoginCredentials() {
		return loginCredentials;
	}

	public void setLoginCredentials(Arguements loginCredentials) {
		this.loginCredentials = loginCredentials;
	}
	
	public String getAmenitiesResourceCallBack() {
		return amenitiesResourceCallBack;
	}

	public void setAmenitiesResourceCallBack(String amenitiesResourceCallBack) {
		this.amenitiesResourceCallBack = amenitiesResourceCallBack;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards. The class
	 * declares no constructor, so Java's default public constructor also lets code build separate
	 * instances that do not share these slots.
	 */
	public static CallBackFunctions getInstance() {
		if (callBackFunctions == null) {
			callBackFunctions = new CallBackFunctions();
		}
		return callBackFunctions;
	}
	
	public String getAmenitiesCallBack() {
		return amenitiesCallBack;
	}

	public void setAmenitiesCallBack(String amenitiesCallBack) {
		this.amenitiesCallBack = amenitiesCallBack;
	}


	public String getShoppingCheckOutCallBack() {
		return shoppingCheckOutCallBack;
	}
	
	public void setShoppingCheckOutCallBack(String shoppingCheckOutCallBack) {
		this.shoppingCheckOutCallBack = shoppingCheckOutCallBack;
	}
	
	public String getExpressCheckOutCallBack() {
		return expressCheckOutCallBack;
	}

	public void setExpressCheckOutCallBack(String expressCheckOutCallBack) {
		this.expressCheckOutCallBack = expressCheckOutCallBack;
	}

	public String getUserLoginCallBack() {
		return userLoginCallBack;
	}

	public void setUserLoginCallBack(String userLoginCallBack) {
		this.userLoginCallBack = userLoginCallBack;
	}

	public String getShoppingResourceCallBack() {
		return shoppingResourceCallBack;
	}

	public void setShoppingResourceCallBack(String shoppingResourceCallBack) {
		this.shoppingResourceCallBack = shoppingResourceCallBack;
	}

	
	public String getShoppingCallBack() {
		return shoppingCallBack;
	}

	public void setShoppingCallBack(String shoppingCallBack) {
		this.shoppingCallBack = shoppingCallBack;
	}

	public String getWeatherCallBack() {
		return weatherCallBack;
	}

	public void setWeatherCallBack(String weatherCallBack) {
		this.weatherCallBack = weatherCallBack;
	}

	public String getSimpleServerCallBack() {
		return simpleServerCallBack;
	}

	public void setSimpleServerCallBack(String simpleServerCallBack) {
		this.simpleServerCallBack = simpleServerCallBack;
	}

	
	public String getMenuDetailJsonCallBack() {
		return menuDetailJsonCallBack;
	}

	public void setMenuDetailJsonCallBack(String menuDetailJsonCallBack) {
		this.menuDetailJsonCallBack = menuDetailJsonCallBack;
	}
	
	public String getMenuDetailUpdateResource() {
		return menuDetailUpdateResource;
	}

	public void setMenuDetailUpdateResource(String menuDetailUpdateResource) {
		this.menuDetailUpdateResource = menuDetailUpdateResource;
	}

	public String getOneTouchJsonCallBack() {
		return oneTouchJsonCallBack;
	}
	
	public String getMenuDetailSenddResource() {
		return menuDetailSenddResource;
	}

	public void setMenuDetailSenddResource(String menuDetailSenddResource) {
		this.menuDetailSenddResource = menuDetailSenddResource;
	}


	public void setOneTouchJsonCallBack(String oneTouchJsonCallBack) {
		this.oneTouchJsonCallBack = oneTouchJsonCallBack;
	}

}
