/*
 * Describes one cart: delivery timing, special instructions, guest, hotel, menu and request type,
 * plus a list of CartItem entries in params. Each setter stores its argument unchanged and each
 * getter returns the stored reference. Every field is null until set. No method checks that the
 * ids match or that the list is non-empty.
 */
package com.NormeFen.data;

import java.util.ArrayList;

public class CartData {
	private String special_instruction ;
	private String delivery_time;
	private String guest_id ;
	private String hotel_id ;
	private String request_type ;
	private String menu_id;
	
	/**
	 * Getter and setter share this list reference, so a caller that changes the list it passed in
	 * or got back also changes this cart.
	 */
	private ArrayList<CartItem> params;

	public String getSpecial_instruction() {
		return special_instruction;
	}

	public void setSpecial_instruction(String special_instruction) {
		this.special_instruction = special_instruction;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}
	
	public ArrayList<CartItem> getParams() {
		return params;
	}

	public void setParams(ArrayList<CartItem> params) {
		this.params = params;
	}

	/**
	 * Prints only special_instruction, delivery_time and params. The guest, hotel, menu and
	 * request ids are left out. The params list prints through ArrayList.toString, which calls
	 * each CartItem's own toString.
	 */
	@Override
	public String toString() {
		return "CartData [special_instruction=" + special_instruction
				+ ", delivery_time=" + delivery_time + ", params=" + params
				+ "]";
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	public String getHotel_id() {
		return hotel_id;
	}

	public void setGuest_id(String guest_id) {
		this.guest_id = guest_id;
	}

	public String getGuest_id() {
		return guest_id;
	}

	public void setRequest_type(String request_type) {
		this.request_type = request_type;
	}

	public String getRequest_type() {
		return request_type;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public String getMenu_id() {
		return menu_id;
	}
}
