/*
 * Builds name/value parameter lists for the app's web-service requests and hands each list to a
 * new HTTPTask, together with the shared callback and an integer tag. Every public method first
 * checks connectivity through ConnectionChecker with the stored Context, and returns without
 * sending anything when offline. Parameters come from three places: fixed keys plus values read
 * from BlynkGlobal (hotel id, zip timestamp, app version), credentials read from
 * SharedPreferences, or a caller's JSON string that getArgumentList turns into pairs. Nothing is
 * returned to callers, so the constructor's callback is the only link between a request and its
 * result.
 */
package com.NormeFen.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.NormeFen.utils.BlynkGlobal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceImpl {

	/**
	 * Handed unchanged to every HTTPTask this instance creates; no method here invokes it
	 * directly.
	 */
	private WebServiceCallBack callBack;
	/**
	 * Used for the connectivity check before each request and, in autoLoginRequest, to open the
	 * preference file.
	 */
	private Context mContext;
	/**
	 * Static, so one flag is shared by every ServiceImpl; each request method reads it before
	 * calling showAlert when offline.
	 */
	private static boolean isAlertShown = false;

	public ServiceImpl(WebServiceCallBack mServiceCallBack, Context context) {
		this.callBack = mServiceCallBack;
		this.mContext = context;
	}

	public void autoLoginRequest() {
		// When offline the method returns at once: no task is built and the callback is never
		// reached, so the caller gets no result for this request.
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}

		SharedPreferences sharedPreferences = mContext
				.getSharedPreferences(BlynkGlobal.USER_PREFERENCE,
						Context.MODE_PRIVATE);
		// Missing keys fall back to "ERROR". The request goes out only when both values were
		// stored, and because the test ignores case, a stored value such as "error" also stops it.
		String mEmailId = sharedPreferences.getString(BlynkGlobal.EMAIL_ID,
				"ERROR");
		String mPassWord = sharedPreferences.getString(BlynkGlobal.PASSWORD,
				"ERROR");
		if (!mEmailId.equalsIgnoreCase("ERROR")
				&& !mPassWord.equalsIgnoreCase("ERROR")) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair("password", mPassWord));
			nameValuePairs.add(new BasicNameValuePair("login", mEmailId));
			nameValuePairs.add(new BasicNameValuePair("method", "guest_login"));
			// HOTEL_APP_ID starts as null in BlynkGlobal, so it must be assigned before this runs
			// or the hotel_id pair carries null.
			nameValuePairs.add(new BasicNameValuePair("hotel_id", BlynkGlobal.HOTEL_APP_ID));
			
			// Uses the same tag, 9, and the same guest_login method as userLogin, but the
			// credentials come from preferences rather than from a caller's JSON.
			HTTPTask autoLoginTask = new HTTPTask(callBack,
					9);
			autoLoginTask.execute(nameValuePairs);
		}
	}

	/**
	 * Sends menu_details with the global ZIPTIMESTAMP under key ziptimestamp and tag 1. The
	 * request is built only from mMenuId, mRequestType and globals.
	 */
	public void getUpdates(String mMenuId, String mRequestType, String mDbTimeStamp, String callId) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}

		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("method",
				"menu_details"));
		nameValuePairs.add(new BasicNameValuePair("hotel_id",
				BlynkGlobal.HOTEL_APP_ID));
		nameValuePairs.add(new BasicNameValuePair("menu_id",
				mMenuId));
		nameValuePairs.add(new BasicNameValuePair("request_type",
				mRequestType));
		nameValuePairs.add(new BasicNameValuePair(
				"ziptimestamp", BlynkGlobal.ZIPTIMESTAMP));

		HTTPTask getUpdatesTask = new HTTPTask(callBack,
				1);
		getUpdatesTask.execute(nameValuePairs);
	}

	/**
	 * Unlike the four-argument overload, this sends no ziptimestamp and adds timestamp only when
	 * mTimeStamp is non-null. A null therefore gives just method, hotel_id, menu_id and
	 * request_type, with tag 2.
	 */
	public void getUpdates(String mMenuId, String mRequestType, String mTimeStamp) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("method",
				"menu_details"));
		nameValuePairs.add(new BasicNameValuePair("hotel_id",
				BlynkGlobal.HOTEL_APP_ID));
		nameValuePairs.add(new BasicNameValuePair("menu_id",
				mMenuId));
		nameValuePairs.add(new BasicNameValuePair("request_type",
				mRequestType));
		if (mTimeStamp != null) 
			nameValuePairs.add(new BasicNameValuePair("timestamp", mTimeStamp));

		HTTPTask getUpdatesTask = new HTTPTask(callBack,
				2);
		getUpdatesTask.execute(nameValuePairs);
	}

	private void showAlert() {
	}

	public void weatherServiceCall(String jsonString) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		try {
			// Throws JSONException on malformed input or a missing "url" key; the catch below
			// prints it and no request is sent.
			JSONObject mJsonObject = new JSONObject(jsonString);
			HTTPTask weatherTask = new HTTPTask(callBack,
					6);
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("URL",
					mJsonObject.getString("url")));
			// The list goes in the second argument slot after null, not first as in the other
			// methods; keep that position when changing this call.
			weatherTask.execute(null, nameValuePairs);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void userLogin(String jsonString) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		// Pairs from the caller's JSON come first and method and hotel_id are appended after them.
		// If the JSON already had either key, the list holds both entries, the caller's first.
		List<NameValuePair> mNameValuePairs = getArgumentList(jsonString);
		mNameValuePairs.add(new BasicNameValuePair("method",
				"guest_login"));
		mNameValuePairs.add(new BasicNameValuePair("hotel_id",
				BlynkGlobal.HOTEL_APP_ID));
		HTTPTask loginTask = new HTTPTask(callBack,
				9);
		loginTask.execute(mNameValuePairs);
	}

	public void getHotelInfo(String hotelId) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		// hotel_id here is the hotelId argument, not BlynkGlobal.HOTEL_APP_ID, so this request
		// does not depend on that global; app_version comes from BlynkGlobal.APP_VERSION.
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("method",
				"hotel_info"));
		nameValuePairs.add(new BasicNameValuePair("hotel_id",
				hotelId));
		nameValuePairs.add(new BasicNameValuePair(
				"app_version", BlynkGlobal.APP_VERSION));

		HTTPTask hotelInfoTask = new HTTPTask(callBack,
				3);
		hotelInfoTask.execute(nameValuePairs);
	}

	public void oneTouch(String jsonString) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		// Adds method user_request and the global hotel_id after the parsed arguments; tag 4.
		List<NameValuePair> mNameValuePairs = getArgumentList(jsonString);
		mNameValuePairs.add(new BasicNameValuePair("method",
				"user_request"));
		mNameValuePairs.add(new BasicNameValuePair("hotel_id", BlynkGlobal.HOTEL_APP_ID));

		HTTPTask oneTouchTask = new HTTPTask(callBack,
				4);
		oneTouchTask.execute(mNameValuePairs);
	}

	public void simpleServerCall(String jsonString) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		// Only hotel_id is added, so the method name has to be among the parsed arguments already.
		List<NameValuePair> mNameValuePairs = getArgumentList(jsonString);
		mNameValuePairs.add(new BasicNameValuePair("hotel_id", BlynkGlobal.HOTEL_APP_ID));

		HTTPTask simpleServerTask = new HTTPTask(callBack,
				5);
		simpleServerTask.execute(mNameValuePairs);
	}

	public void expressCheckOutRequest(String jsonString) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		// Nothing is added, so the request holds exactly the pairs parsed from jsonString. An
		// unparseable string yields an empty list, and that empty list is still sent.
		List<NameValuePair> mNameValuePairs = getArgumentList(jsonString);
		
		HTTPTask expressCheckout = new HTTPTask(callBack,
				10);
		expressCheckout.execute(mNameValuePairs);
	}
	public void shoppingCheckOutRequest(String checkoutJson) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}
		// A null body is dropped silently; otherwise the whole string is sent unparsed as the
		// single pair shopping_checkout.
		if (checkoutJson == null) {
			return;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("shopping_checkout",checkoutJson));
		HTTPTask shoppingCheckout = new HTTPTask(callBack,12);
		// The list sits in the third argument slot after two nulls, a different position from the
		// other calls.
		shoppingCheckout.execute(null, null, nameValuePairs);
	}

	/**
	 * Builds the same pairs as the four-argument getUpdates and differs only in tag 7.
	 */
	public void shoppingCall(String menuId, String requestType,
			String dbTimeStamp, String callId) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}

		List<NameValuePair> mNameValuePairs = new ArrayList<>();
		mNameValuePairs.add(new BasicNameValuePair("method",
				"menu_details"));
		mNameValuePairs.add(new BasicNameValuePair("hotel_id",
				BlynkGlobal.HOTEL_APP_ID));
		mNameValuePairs.add(new BasicNameValuePair("menu_id",
				menuId));
		mNameValuePairs.add(new BasicNameValuePair("request_type",
				requestType));
		mNameValuePairs.add(new BasicNameValuePair(
				"ziptimestamp", BlynkGlobal.ZIPTIMESTAMP));

		HTTPTask shoppingCallTask = new HTTPTask(callBack,
				7);
		shoppingCallTask.execute(mNameValuePairs);
	}

	public void shoppingCall(String menuId, String requestType, String dbTimeStamp) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}

		List<NameValuePair> mNameValuePairs = new ArrayList<>();
		mNameValuePairs.add(new BasicNameValuePair("method",
				"menu_details"));
		mNameValuePairs.add(new BasicNameValuePair("hotel_id",
				BlynkGlobal.HOTEL_APP_ID));
		mNameValuePairs.add(new BasicNameValuePair("menu_id",
				menuId));
		mNameValuePairs.add(new BasicNameValuePair("request_type",
				requestType));
		// Exactly one freshness key is sent: ziptimestamp from BlynkGlobal when dbTimeStamp is
		// null, otherwise timestamp with the given value. For example, null gives
		// ziptimestamp=BlynkGlobal.ZIPTIMESTAMP. Tag 8.
		if (dbTimeStamp == null) {
			mNameValuePairs.add(new BasicNameValuePair(
					"ziptimestamp", BlynkGlobal.ZIPTIMESTAMP));
		} else {
			mNameValuePairs.add(new BasicNameValuePair("timestamp", dbTimeStamp));
		}
		HTTPTask shoppingCallTask = new HTTPTask(callBack,
				8);
		shoppingCallTask.execute(mNameValuePairs);
	}
	
	/**
	 * Same pairs as the four-argument shoppingCall, with tag 13.
	 */
	public void amenitiesRequest(String menuId, String requestType, String dbTimeStamp, String callId) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}

		List<NameValuePair> mNameValuePairs = new ArrayList<>();
		mNameValuePairs.add(new BasicNameValuePair("method",
				"menu_details"));
		mNameValuePairs.add(new BasicNameValuePair("hotel_id",
				BlynkGlobal.HOTEL_APP_ID));
		mNameValuePairs.add(new BasicNameValuePair("menu_id",
				menuId));
		mNameValuePairs.add(new BasicNameValuePair("request_type",
				requestType));
		mNameValuePairs.add(new BasicNameValuePair(
				"ziptimestamp", BlynkGlobal.ZIPTIMESTAMP));

		HTTPTask amenitiesTask = new HTTPTask(callBack,
				13);
		amenitiesTask.execute(mNameValuePairs);
	}

	public void amenitiesRequest(String menuId, String requestType, String dbTimeStamp) {
		if (!ConnectionChecker.isConnected(mContext)) {
			if (!isAlertShown) {
				showAlert();
			}
			return;
		}

		List<NameValuePair> mNameValuePairs = new ArrayList<>();
		mNameValuePairs.add(new BasicNameValuePair("method",
				"menu_details"));
		mNameValuePairs.add(new BasicNameValuePair("hotel_id",
				BlynkGlobal.HOTEL_APP_ID));
		mNameValuePairs.add(new BasicNameValuePair("menu_id",
				menuId));
		mNameValuePairs.add(new BasicNameValuePair("request_type",
				requestType));
		// Same null rule as the three-argument shoppingCall; tag 14 keeps the two requests apart.
		if (dbTimeStamp == null) {
			mNameValuePairs.add(new BasicNameValuePair(
					"ziptimestamp", BlynkGlobal.ZIPTIMESTAMP));
		} else {
			mNameValuePairs.add(new BasicNameValuePair("timestamp", dbTimeStamp));
		}
		HTTPTask amenitiesTask = new HTTPTask(callBack,
				14);
		amenitiesTask.execute(mNameValuePairs);
	}
	
	/**
	 * Flattens the first object of the "arguements" array into pairs. For example,
	 * {"arguements":[{"login":"a","password":"b"},{"x":"y"}]} gives login=a and password=b, and
	 * the second object is ignored. On JSONException (bad JSON, a missing or empty array, or a
	 * failing value) it prints the error and returns the pairs added before the failure, which may
	 * be none.
	 */
	private List<NameValuePair> getArgumentList(String jsonData) {
		List<NameValuePair> mNameValuePairs = new ArrayList<>();
		try {
			JSONObject mJsonObject = new JSONObject(jsonData);
			JSONArray mJsonArray = mJsonObject
					.getJSONArray("arguements");
			JSONObject mArgumentJson = mJsonArray.getJSONObject(0);
			Iterator<String> mIterator = mArgumentJson.keys();
			while (mIterator.hasNext()) {
				String key = mIterator.next();
				String value = mArgumentJson.getString(key);
				mNameValuePairs.add(new BasicNameValuePair(key, value));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mNameValuePairs;
	}

}
