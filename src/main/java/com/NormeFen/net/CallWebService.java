package com.NormeFen.net;

import com.NormeFen.utils.BlynkGlobal;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Calls the hotel's web service (BlynkGlobal.WEB_SERVICE_URL) and returns the body of its answer.
 */
public class CallWebService {

	public static String sendRequest(List<NameValuePair> nameValuePairs) throws IOException {
		return SendRequest(nameValuePairs, BlynkGlobal.WEB_SERVICE_URL);
	}

	/** posts the shopping_checkout form */
	public static String postData(List<NameValuePair> nameValuePairs) throws IOException {
		// This posts to the same URL as sendRequest.
		return sendRequest(nameValuePairs);
	}

	/** posts the pairs as a form to the url, or gets the url when there are none */
	public static String SendRequest(List<NameValuePair> nameValuePairs, String url) throws IOException {
		HttpUriRequest request;
		// Only null makes a GET. An empty list still posts, with an empty form body.
		if (nameValuePairs == null) {
			request = new HttpGet(url);
		} else {
			HttpPost post = new HttpPost(url);
			// The form is encoded as UTF-8, and the answer below is read as UTF-8.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			request = post;
		}
		// A new client per call, so no connection is reused between calls.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// The body is read inside the try, before the connection manager is shut down. A
			// failed call throws IOException to the caller, and the client is shut down either
			// way.
			return EntityUtils.toString(client.execute(request).getEntity(), HTTP.UTF_8);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

}
