/*
 * One cart line: an item id and a quantity, both kept as strings.
 */
package com.NormeFen.data;

public class CartItem {
	private String item_id;
	private String quantity;
}
