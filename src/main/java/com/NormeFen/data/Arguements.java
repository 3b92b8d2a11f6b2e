/*
 * Mutable holder of thirteen String values such as login, item, menu, guest and request details.
 * Every field starts null, and each setter stores its argument as given, with no trimming, parsing
 * or validation. Null, empty or duplicate values therefore pass straight through to whoever reads
 * them. No method depends on another, so setters may be called in any order and any subset may be
 * left unset.
 */
package com.NormeFen.data;

public class Arguements {
	private String login;
	private String password;
	private String template_id;
	private String item_image;
	private String menu_image;
	/**
	 * Kept as raw text. Nothing here parses or checks its format, so callers must read it in
	 * whatever format it was set with.
	 */
	private String checkout_time;
	private String item_id;
	private String guest_id;
	private String userName;
	private String method;
	private String element;
	private String menu_id;
	private String request_type;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	public String getElement() {
		return element;
	}

	public void setElement(String element) {
		this.element = element;
	}

	public String getItem_image() {
		return item_image;
	}

	public void setItem_image(String item_image) {
		this.item_image = item_image;
	}

	public String getCheckout_time() {
		return checkout_time;
	}

	public void setCheckout_time(String checkout_time) {
		this.checkout_time = checkout_time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getMenu_image() {
		return menu_image;
	}

	public void setMenu_image(String menu_image) {
		this.menu_image = menu_image;
	}

	public String getGuest_id() {
		return guest_id;
	}

	public void setGuest_id(String guest_id) {
		this.guest_id = guest_id;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public String getRequest_type() {
		return request_type;
	}

	public void setRequest_type(String request_type) {
		this.request_type = request_type;
	}

	/**
	 * Lists the fields in an order that differs from their declaration, starting with menu_id and
	 * request_type. Unset fields print as the text null. For example, an object with only menu_id
	 * set to "5" yields "Arguements [menu_id=5, request_type=null, ...]".
	 */
	@Override
	public String toString() {
		return "Arguements [menu_id=" + menu_id + ", request_type="
				+ request_type + ", method=" + method + ", guest_id="
				+ guest_id + ", item_id=" + item_id + ", menu_image="
				+ menu_image + ", userName=" + userName + ", checkout_time="
				+ checkout_time + ", item_image=" + item_image
				+ ", template_id=" + template_id + ", element=" + element
				+ ", login=" + login + ", password=" + password + "]";
	}
}
