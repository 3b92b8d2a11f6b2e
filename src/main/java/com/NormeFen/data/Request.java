/*
 * Holds five request values: menu id, request type, hotel id, timestamp and raw JSON text. The
 * fields are public, so code can change them either directly or through the setters. Both paths
 * write the same field, and nothing is validated.
 */
package com.NormeFen.data;

public class Request {
	public String menuId;	
	public String reqType;
	
	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	public String getReqType() {
		return reqType;
	}
	public void setReqType(String reqType) {
		this.reqType = reqType;
	}
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getTimeStamp() {
		return TimeStamp;
	}
	/**
	 * Assigns without "this." because the parameter timeStamp differs in case from the field
	 * TimeStamp, so there is no shadowing.
	 */
	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}
	public String getJsonData() {
		return jsonData;
	}
	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
	/**
	 * Declared after the methods that use them. Java resolves fields regardless of order, so the
	 * accessors above still work.
	 */
	public String hotelId;
	public String TimeStamp;
	public String jsonData;
	/**
	 * Prints all five fields, with unset ones shown as null.
	 */
	@Override
	public String toString() {
		return "Request [menuId=" + menuId + ", reqType=" + reqType
				+ ", hotelId=" + hotelId + ", TimeStamp=" + TimeStamp
				+ ", jsonData=" + jsonData + "]";
	}
	
}
