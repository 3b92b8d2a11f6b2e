/*
 * Holds five String settings: device type, a gradient path, a local image path, a hotel id and a
 * resource base URL. Getters and setters pass values through unchanged. Every field is null until
 * set.
 */
package com.NormeFen.data;

public class Config {
	private String device_type ;
	private String gredient_path;
	private String local_image_path;
	private String hotel_id;
	/**
	 * Stored as given. Nothing here adds or strips a trailing slash, so callers joining paths must
	 * handle that themselves.
	 */
	private String resourceBaseURL;
	public String getHotel_id() {
		return hotel_id;
	}
	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}
	public String getResourceBaseURL() {
		return resourceBaseURL;
	}
	public void setResourceBaseURL(String resourceBaseURL) {
		this.resourceBaseURL = resourceBaseURL;
	}
	public String getLocal_image_path() {
		return local_image_path;
	}
	public void setLocal_image_path(String local_image_path) {
		this.local_image_path = local_image_path;
	}
	public String getDevice_type() {
		return device_type;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}
	public String getGredient_path() {
		return gredient_path;
	}
	public void setGredient_path(String gredient_path) {
		this.gredient_path = gredient_path;
	}
	/**
	 * Includes only local_image_path, device_type and gredient_path. hotel_id and resourceBaseURL
	 * do not appear in this output.
	 */
	@Override
	public String toString() {
		return "Config [local_image_path=" + local_image_path + ", device_type=" + device_type + ", gredient_path="
		+ gredient_path + "]";
	}

}
