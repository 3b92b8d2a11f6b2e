/*
 * Runs one web service request off the main thread and reports the outcome to a WebServiceCallBack
 * on the main thread. doInBackground stores the raw reply and sets hasError when the reply is
 * empty, an exception is thrown, or the reply matches a known network-failure string.
 * onPostExecute reports errors with code 11; otherwise callType decides whether the callback gets
 * the raw string or a list split by FilterResponse.
 */
package com.NormeFen.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.NormeFen.utils.FilterResponse;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * This class performs web service calls in background and calls its call-back
 * when the call completes or terminates due to any error.
 * 
 */
public class HTTPTask extends AsyncTask<List<NameValuePair>, Integer, String> {

	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
	 */
	private String mResponseData;
	private boolean hasError = false;
	private int callType;
	private ArrayList<String> mResponseStrings  = null;
	
	private WebServiceCallBack callBack;

	public HTTPTask(WebServiceCallBack caller, int type) {
		callBack = caller;
		callType = type;
	}

	@Override
	protected String doInBackground(List<NameValuePair>... params) {
		// The first non-null argument among params[0], params[1] and params[2] chooses between
		// sendRequest, SendRequest with the first pair's value, and postData. If params[0] is null
		// and fewer arguments were passed, the index throws and the catch marks an error.
		try {
			if (params[0] != null) {
				mResponseData = CallWebService.sendRequest(params[0]);

			}

			else if (params[1] != null) {
				mResponseData = CallWebService.SendRequest(null, params[1].get(0).getValue());
			}

			else if (params[2] != null) {
				mResponseData = CallWebService.postData(params[2]);
				

			}

			if (TextUtils.isEmpty(mResponseData)) {
				hasError = true;
			}
		}

		catch (Exception e) {
			hasError = true;
			e.printStackTrace();
		}
		// A reply left null by an exception counts as an error here.
		if (	mResponseData == null ||
				mResponseData.equalsIgnoreCase("class java.net.UnknownHostException") ||
				mResponseData.equalsIgnoreCase("[class java.net.UnknownHostException]") ||
				mResponseData.equalsIgnoreCase("java.net.SocketTimeoutException") ||
				mResponseData.equalsIgnoreCase("[class java.net.SocketException]") ||
				mResponseData.equalsIgnoreCase("[class java.net.SocketTimeoutException]") ||
				mResponseData.equalsIgnoreCase("[class org.apache.http.conn.ConnectTimeoutException]")||
				mResponseData.equalsIgnoreCase("[class org.apache.http.conn.HttpHostConnectException]"))

		{
			hasError = true;
		}

		
		return mResponseData;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (hasError) {
			// Null and four of the failure strings reach the callback unchanged. Any other error,
			// such as an empty reply or "[class java.net.SocketException]", becomes "ERROR".
			if (result == null ||
				result.equalsIgnoreCase("class java.net.UnknownHostException") ||
				result.equalsIgnoreCase("[class java.net.SocketTimeoutException]") ||
				result.equalsIgnoreCase("[class org.apache.http.conn.ConnectTimeoutException]")||
				result.equalsIgnoreCase("[class org.apache.http.conn.HttpHostConnectException]") ) {
				
				callBack.onRequestComplete(result, 11);

			}
			else
				callBack.onRequestComplete("ERROR", 11);

		}

		else {
			//if no errors
			
			FilterResponse filterResponse = new FilterResponse();
			try {
				// Types 1, 2, 3, 7, 8, 13 and 14 get the split list; 4, 5 and every other type get
				// the raw reply.
				switch (callType) {
				case 1:
					mResponseStrings = filterResponse.saperateStrings(mResponseData);
					callBack.onRequestComplete(mResponseStrings, callType);

					break;
					
					case 2:
						mResponseStrings = filterResponse.saperateStrings(mResponseData);
						callBack.onRequestComplete(mResponseStrings, callType);

						break;

					case 3:
						mResponseStrings = filterResponse.saperateStrings(mResponseData);
						callBack.onRequestComplete(mResponseStrings, callType);

						break;
						
					case 4:
					case 5:
						callBack.onRequestComplete(mResponseData, callType);

						break;

					case 7:
						mResponseStrings = filterResponse.saperateStrings(mResponseData);
						callBack.onRequestComplete(mResponseStrings, callType);

						break;
						
					case 8:
						mResponseStrings = filterResponse.saperateStrings(mResponseData);
						callBack.onRequestComplete(mResponseStrings, callType);

						break;

					case 13:
						mResponseStrings = filterResponse.saperateStrings(mResponseData);
						callBack.onRequestComplete(mResponseStrings, callType);

						break;
					case 14:
						mResponseStrings = filterResponse.saperateStrings(mResponseData);
						callBack.onRequestComplete(mResponseStrings, callType);

						break;
					
					default:
						callBack.onRequestComplete(mResponseData, callType);
						break;
					}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				
			}

			
		}

	}

}
