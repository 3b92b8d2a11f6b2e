package com.NormeFen.net;

/**
 * Receives the answer of a web service call: the response, or an error,
 * with the id of the request that asked for it.
 */
public interface WebServiceCallBack {

	/**
	 * The type of json depends on the request. WebViewActivity casts the answer to id 3 to an
	 * ArrayList<String>.
	 */
	void onRequestComplete(Object json, int requestId);

}
