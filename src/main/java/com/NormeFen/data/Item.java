/*
 * Carries one downloadable resource between DBHelper and its callers: a shop item with its image,
 * a menu image, or an amenity template element. DBHelper fills template_id and element from its
 * template table. For the other tables it reads item_id together with item_image or menu_image.
 */
package com.NormeFen.data;

public class Item {
	private String item_id;
	private String item_image;
	private String menu_image;
	private String template_id;
	private String element;
	/**
	 * It has a setter but no getter and shows only in toString. The tests see it sent to the page
	 * as 0, 1 or -1.
	 */
	private int indexForAmenitiesResource;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItem_image() {
		return item_image;
	}

	public void setItem_image(String item_image) {
		this.item_image = item_image;
	}

	public String getMenu_image() {
		return menu_image;
	}

	public void setMenu_image(String menu_image) {
		this.menu_image = menu_image;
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

	public void setIndexForAmenitiesResource(int indexForAmenitiesResource) {
		this.indexForAmenitiesResource = indexForAmenitiesResource;
	}

	@Override
	public String toString() {
		return "Item [item_id=" + item_id + ", item_image=" + item_image
				+ ", menu_image=" + menu_image + ", template_id="
				+ template_id + ", element=" + element
				+ ", indexForAmenitiesResource=" + indexForAmenitiesResource
				+ "]";
	}
}
