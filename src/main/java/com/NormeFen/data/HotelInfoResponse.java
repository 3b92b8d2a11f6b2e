/*
 * Wraps the Params of a hotel info answer, read through getParams.
 */
package com.NormeFen.data;

public class HotelInfoResponse {
	private Params params;

	public Params getParams() {
		return params;
	}
}
