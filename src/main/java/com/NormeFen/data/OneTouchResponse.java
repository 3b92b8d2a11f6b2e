/*
 * An answer with an error code, an error message and a list of Param, all readable but not
 * settable.
 */
package com.NormeFen.data;

import java.util.List;

public class OneTouchResponse {
	private String error_code;
	private String error_message;
	private List<Param> params;

	public String getError_code() {
		return error_code;
	}

	public String getError_message() {
		return error_message;
	}

	public List<Param> getParams() {
		return params;
	}
}
