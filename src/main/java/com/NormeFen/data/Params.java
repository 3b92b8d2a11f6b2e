/*
 * Holds a hotel profile in twenty-four String fields: identifiers, name, contact and address
 * details, images and a gradient, an active flag, licence start and end dates, a second contact's
 * name, email and phone, currency, an update stamp and a zip timestamp. Every value is kept as
 * text. Each setter stores its argument unchanged, so dates, flags and numbers are never parsed or
 * checked here, and any field read before it is set returns null. The accessors for ziptimestamp
 * are named getTimestamp and setTimestamp rather than after the field, and the setter also returns
 * its argument. No method depends on call order.
 */
package com.NormeFen.data;

public class Params {
	private String pid ;
	private String hotel_id ;
	/**
	 * Stored as given. Nothing here normalises case or a protocol prefix.
	 */
	private String domain;
	private String hotel_name ;
	private String hotel_email ;
	private String hotel_address;
	private String hotel_address1 ;
	private String hotel_city ;
	private String hotel_zip ;
	private String hotel_state ;
	private String hotel_country ;
	private String hotel_phone ;
	private String hotel_image ;
	private String hotel_logo;
	/**
	 * Held as opaque text. This class neither interprets nor validates its contents.
	 */
	private String gradient ;
	/**
	 * A String rather than a boolean, so callers decide which texts mean active.
	 */
	private String hotel_active ;
	/**
	 * Both licence dates are plain Strings. Comparing them as dates needs parsing elsewhere, and a
	 * plain string comparison only orders them correctly if both use the same fixed-width format.
	 */
	private String license_start_date;
	private String license_end_date ;
	/**
	 * cname, cemail and cphone form a second contact block kept apart from the hotel_email and
	 * hotel_phone fields.
	 */
	private String cname ;
	private String cemail ;
	private String cphone ;
	/**
	 * Kept as text, so any code or symbol passes through unchanged.
	 */
	private String currency ;
	private String updated_on ;
	/**
	 * Reached only through getTimestamp and setTimestamp. Code that looks for a getZiptimestamp
	 * accessor will not find one.
	 */
	private String ziptimestamp ;
	
	
	
	
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getHotel_id() {
		return hotel_id;
	}
	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getHotel_name() {
		return hotel_name;
	}
	public void setHotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}
	public String getHotel_email() {
		return hotel_email;
	}
	public void setHotel_email(String hotel_email) {
		this.hotel_email = hotel_email;
	}
	public String getHotel_address() {
		return hotel_address;
	}
	public void setHotel_address(String hotel_address) {
		this.hotel_address = hotel_address;
	}
	public String getHotel_address1() {
		return hotel_address1;
	}
	public void setHotel_address1(String hotel_address1) {
		this.hotel_address1 = hotel_address1;
	}
	public String getHotel_city() {
		return hotel_city;
	}
	public void setHotel_city(String hotel_city) {
		this.hotel_city = hotel_city;
	}
	public String getHotel_zip() {
		return hotel_zip;
	}
	public void setHotel_zip(String hotel_zip) {
		this.hotel_zip = hotel_zip;
	}
	public String getHotel_state() {
		return hotel_state;
	}
	public void setHotel_state(String hotel_state) {
		this.hotel_state = hotel_state;
	}
	public String getHotel_country() {
		return hotel_country;
	}
	public void setHotel_country(String hotel_country) {
		this.hotel_country = hotel_country;
	}
	public String getHotel_phone() {
		return hotel_phone;
	}
	public void setHotel_phone(String hotel_phone) {
		this.hotel_phone = hotel_phone;
	}
	
	public String getHotel_image() {
		return hotel_image;
	}
	public void setHotel_image(String hotel_image) {
		this.hotel_image = hotel_image;
	}
	public String getHotel_logo() {
		return hotel_logo;
	}
	public void setHotel_logo(String hotel_logo) {
		this.hotel_logo = hotel_logo;
	}
	public String getGradient() {
		return gradient;
	}
	public void setGradient(String gradient) {
		this.gradient = gradient;
	}
	public String getHotel_active() {
		return hotel_active;
	}
	public void setHotel_active(String hotel_active) {
		this.hotel_active = hotel_active;
	}
	public String getLicense_start_date() {
		return license_start_date;
	}
	public void setLicense_start_date(String license_start_date) {
		this.license_start_date = license_start_date;
	}
	public String getLicense_end_date() {
		return license_end_date;
	}
	public void setLicense_end_date(String license_end_date) {
		this.license_end_date = license_end_date;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCemail() {
		return cemail;
	}
	public void setCemail(String cemail) {
		this.cemail = cemail;
	}
	public String getCphone() {
		return cphone;
	}
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getUpdated_on() {
		return updated_on;
	}
	public void setUpdated_on(String updated_on) {
		this.updated_on = updated_on;
	}
	/**
	 * Returns the value stored by setTimestamp, or null if it has never been called.
	 */
	public String getTimestamp() {
		
		return ziptimestamp;
	}
	/**
	 * Returns the same String it stores, so a caller can assign and use the value in one
	 * expression. For example, setTimestamp("100") stores "100" and returns "100".
	 */
	public String setTimestamp(String timestamp) {
		this.ziptimestamp = timestamp;
		return timestamp;
	}
	/**
	 * Lists every field in declaration order. The ziptimestamp value appears under the label
	 * spelled as in this string, so anything searching the output must use that exact label.
	 */
	@Override
	public String toString() {
		return "Params [pid=" + pid + ", hotel_id=" + hotel_id + ", domain="
				+ domain + ", hotel_name=" + hotel_name + ", hotel_email="
				+ hotel_email + ", hotel_address=" + hotel_address
				+ ", hotel_address1=" + hotel_address1 + ", hotel_city="
				+ hotel_city + ", hotel_zip=" + hotel_zip + ", hotel_state="
				+ hotel_state + ", hotel_country=" + hotel_country
				+ ", hotel_phone=" + hotel_phone + ", hotel_image="
				+ hotel_image + ", hotel_logo=" + hotel_logo + ", gradient="
				+ gradient + ", hotel_active=" + hotel_active
				+ ", license_start_date=" + license_start_date
				+ ", license_end_date=" + license_end_date + ", cname=" + cname
				+ ", cemail=" + cemail + ", cphone=" + cphone + ", currency="
				+ currency + ", updated_on=" + updated_on + ", ziptimeatamp="
				+ ziptimestamp + "]";
	}
	
	
}
