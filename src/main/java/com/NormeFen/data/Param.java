/*
 * Holds one guest-related record of eight Strings: a transaction id, notification text, guest id,
 * title, first and last name, room number and a checkout flag. Each setter stores its argument
 * unchanged, with no format checks. A field read before it is set returns null.
 */
package com.NormeFen.data;

public class Param {
	private String trn_id;
	private String notification_detail ;
	private String guest_id;
	private String title;
	private String first_name;
	private String last_name;
	/**
	 * Kept as text, so leading zeros or letters in a room number survive.
	 */
	private String room_number;
	/**
	 * A String rather than a boolean, so any text can be stored here. Readers must decide for
	 * themselves which values count as checked out.
	 */
	private String is_checkout;
	public String getGuest_id() {
		return guest_id;
	}
	public void setGuest_id(String guest_id) {
		this.guest_id = guest_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getRoom_number() {
		return room_number;
	}
	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}
	public String getIs_checkout() {
		return is_checkout;
	}
	public void setIs_checkout(String is_checkout) {
		this.is_checkout = is_checkout;
	}
	public String getTrn_id() {
		return trn_id;
	}
	public void setTrn_id(String trn_id) {
		this.trn_id = trn_id;
	}
	public String getNotification_detail() {
		return notification_detail;
	}
	public void setNotification_detail(String notification_detail) {
		this.notification_detail = notification_detail;
	}
	/**
	 * Prints all eight fields in declaration order, showing unset ones as null. For example, an
	 * object with only title "Mr" set yields "Param [trn_id=null, notification_detail=null,
	 * guest_id=null, title=Mr, ...]".
	 */
	@Override
	public String toString() {
		return "Param [trn_id=" + trn_id + ", notification_detail="
				+ notification_detail + ", guest_id=" + guest_id + ", title="
				+ title + ", first_name=" + first_name + ", last_name="
				+ last_name + ", room_number=" + room_number + ", is_checkout="
				+ is_checkout + "]";
	}
	
	
	
	
}
