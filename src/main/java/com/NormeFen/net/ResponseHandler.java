package com.NormeFen.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import com.NormeFen.R;
import com.NormeFen.data.HotelInfoResponse;
import com.NormeFen.data.Item;
import com.NormeFen.data.OneTouchResponse;
import com.NormeFen.data.Param;
import com.NormeFen.jsinterface.DBHelper;
import com.NormeFen.utils.BlynkGlobal;
import com.NormeFen.utils.CallBackFunctions;
import com.NormeFen.utils.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<pre>
 * ResponseHandler is a class created for handling and sending 
 * differents response to java script.
 *
 *
 *
 * </pre>
 */
public class ResponseHandler {
	private Context mContext;
	private ProgressDialog progressDialog;
	/**
	 * Codes selecting the branch in sendDataTOJavaScript. A value with no matching case there is
	 * silently ignored.
	 */
	private final byte NOTIFY_JSON = 0;
	private final byte NOTIFY_ALL_UPDATE = 2;
	private final byte ONE_TOUCH = 3;
	private final byte SHOPPING = 4;
	private final byte SHOPPING_CHECKOUT = 5;
	private final byte AMENITIES = 6;
	private final byte BACK = 7;
	private WebView mWebView;
	/**
	 * Static, so it is shared by every instance. It is set by userLogin and read by
	 * putDataInPreference.
	 */
	private static String guest_id;

	/**
	 *<pre>
	 * ResponseHandler constructor is initiating the current context
	 * 
	 * @param context
	 *            provides android application environment
	 * 
	 * </pre>
	 */
	public ResponseHandler(Context context) {
		mContext = context;

	}
	
	public ResponseHandler(Context context,WebView webview) {
		mContext = context;
		mWebView=webview;

	}

	/**
	 * Entries are scanned in order. A timestamp entry must come before the params entry to be
	 * stored with it.
	 */
	public void handleUpdates(String menuId, String reqType, ArrayList<String> recieved_data_response,
			boolean isFieldEmpty) {
		String timestamp = null;
		for (int i = 0; i < recieved_data_response.size(); i++) {
			if (recieved_data_response.get(i).contains("timestamp")) {
				timestamp = recieved_data_response.get(i).replace("timestamp:", "").trim();

			}

			else if (recieved_data_response.get(i).contains("error_code")) {
				String error_code = recieved_data_response.get(i).replace("error_code:", "").trim();

				// The page is sent back at once, and the alert's OK button calls back() again.
				if (error_code.equalsIgnoreCase("5001")) {// data not available
															// so return back
					showAlertDialogandRedirectBack(mContext.getString(R.string.data_is_not_available));
					sendDataTOJavaScript("", mWebView, BACK);
					break;

				}

				else if (error_code.equalsIgnoreCase("0")) {// if error code is
															// pointing at 0

				}
				else{
					// Any code other than 0 or 5001 stops the scan silently, and later entries are
					// skipped.
					break;}
											
			}
			// This is a separate if, not part of the chain above. An entry is tested for params
			// even if it also matched timestamp or error_code.
			if (recieved_data_response.get(i).contains("params")) {
				sendDataTOJavaScript(recieved_data_response.get(i), mWebView, NOTIFY_JSON); // send data on the current page
				DBHelper dbHelper = DBHelper.getInstance(mContext);
				// isFieldEmpty chooses between inserting a new row and updating the existing one
				// for menuId and reqType.
				if (isFieldEmpty)
					dbHelper.insertJSONData(menuId, reqType, timestamp, recieved_data_response.get(i));
				else
					dbHelper.updateJSONData(menuId, reqType, timestamp, recieved_data_response.get(i));

			}

			else if (recieved_data_response.get(i).contains("updated_resources")) {
				sendDataTOJavaScript(recieved_data_response.get(i), mWebView, NOTIFY_ALL_UPDATE);
				if (!recieved_data_response.get(i).equals("[]")) {
					// parseUpdatedResource returns null on a parse error. Both storeInDataBase and
					// downloadItems accept null.
					ArrayList<Item> updated_items_queue = parseUpdatedResource(recieved_data_response.get(i), mContext);
					storeInDataBase(updated_items_queue, mContext);
					downloadItems(mContext, updated_items_queue, mWebView);
				}

			}
		}

	}

	/**
	 * It handles the response from webServer
	 * 
	 * @param response
	 *            is the response received from web server
	 * 
	 */
	public boolean hotelInfo(ArrayList<String> response, String menuType) {
		// Returns true only when a params entry reports hotel_active "1" and is stored. It returns
		// false for a null list or for unknown hotel_active values. An unknown error code returns
		// the result reached so far.
		Gson gson = new Gson();
		String timestamp = null;
		boolean isEntryInserted = false;
		if (response != null) {
			for (int i = 0; i < response.size(); i++) {

				if (response.get(i).contains("timestamp")) {
					timestamp = response.get(i).replace("timestamp:", "").trim();

				}

				else if (response.get(i).contains("error_code")) {
					String error_code = response.get(i).replace("error_code:", "").trim();
					if (error_code.equalsIgnoreCase("5001")) {// data not
																// available

						showAlertDialogandRedirectBack(mContext.getString(R.string.data_is_not_available));
						break;

					}

					else if (error_code.equalsIgnoreCase("0")) {// errorcode
																// equles
																// 0(ie.no
																// error)

					}
					else
						{ return isEntryInserted;
					}
				}

				if (response.get(i).contains("params")) {

					try {

						HotelInfoResponse r = gson.fromJson(response.get(i), HotelInfoResponse.class);

						BlynkGlobal.ZIPTIMESTAMP = r.getParams().getTimestamp();

						// The global ends up holding whatever setTimestamp returns, not the parsed
						// value.
						BlynkGlobal.ZIPTIMESTAMP = r.getParams().setTimestamp(BlynkGlobal.ZIPTIMESTAMP);

						// A missing hotel_active throws here, and the catch below only logs it,
						// leaving the result unchanged.
						if (r.getParams().getHotel_active().equalsIgnoreCase("0")) {
							showAlertDialo(mContext.getString(R.string.hotel_inactive));
							isEntryInserted = false;
						}

						else if (r.getParams().getHotel_active().equalsIgnoreCase("1")) {

							DBHelper dbHelper = DBHelper.getInstance(mContext);

							isEntryInserted = true;

							dbHelper.insertJSONInHotelInfo(menuType, timestamp, response.get(i));

						}
						else 
							{ return false;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (response.get(i).contains("updated_resources")) {

					if (!response.get(i).equals("[]"))
						try {
							JSONObject rootObject = new JSONObject(response.get(i));
							
								JSONArray arr = rootObject.getJSONArray("updated_resources");
								// Only the first array element is used, and each of its values is
								// downloaded as an image. An empty array throws and is only
								// logged.
								JSONObject newRootObject = arr.getJSONObject(0);
								downloadItems(newRootObject);
						
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

				}

			}
		}
		else {
			return false;
		}

		return isEntryInserted;

	}

	/**
	 * It handles the response from webServer
	 * 
	 * @param response
	 *            is the response received from web server
	 * 
	 */
	public void simpleServerCall(final String response) {

		// The response is pasted into the javascript: URL unescaped, so it must be a valid
		// JavaScript expression such as JSON. post() runs loadUrl on the UI thread.
		mWebView.post(new Runnable() {

			@Override
			public void run() {
				mWebView.loadUrl("javascript:" + CallBackFunctions.getInstance().getSimpleServerCallBack() + "(" + response + ")");
			}
		});

	}

	public void weatherResponse(final String response) {

		mWebView.post(new Runnable() {

			@Override
			public void run() {
				mWebView.loadUrl("javascript:" + CallBackFunctions.getInstance().getWeatherCallBack() + "(" + response
						+ ")");
			}
		});
	
	}

	/**
	 * Unlike handleUpdates, params is part of the if/else chain here. Updated resources are only
	 * recorded, not downloaded.
	 */
	public void shoppingResponse(ArrayList<String> result, String menuId, String reqType, boolean isFieldEmpty) {
		String timestamp = null;

		for (int i = 0; i < result.size(); i++) {
			if (result.get(i).contains("timestamp")) {
				timestamp = result.get(i).replace("timestamp:", "").trim();
				

			} else if (result.get(i).contains("error_code")) {
				String error_code = result.get(i).replace("error_code:", "").trim();

				if (error_code.equalsIgnoreCase("5001")) {// data not available
															// go back to page
					sendDataTOJavaScript("", mWebView, BACK);
					showAlertDialogandRedirectBack(mContext.getString(R.string.data_is_not_available));

					break;

				}

				else if (error_code.equalsIgnoreCase("0")) {// errorcode is=0
															// here

				}
				
				else{
					break;
				}

			} else if (result.get(i).contains("params")) {

				sendDataTOJavaScript(result.get(i), mWebView, SHOPPING);

				DBHelper dbHelper = DBHelper.getInstance(mContext);
				if (isFieldEmpty)
					dbHelper.insertJSONData(menuId, reqType, timestamp, result.get(i));
				else
					dbHelper.updateJSONData(menuId, reqType, timestamp, result.get(i));

			}

			else if (result.get(i).contains("updated_resources")) {
				if (!result.get(i).equals("[]")) {
					ArrayList<Item> updated_items_queue = parseUpdatedResource(result.get(i), mContext);
					insertItemsInDatabase(updated_items_queue);
				}

			}

		}

	}
	/**
	 * apply response received from express checkout web service call
	 * 
	 * @param response
	 *            is the response received
	 * 
	 */
	public void expressCheckOutResponse(final String response) {
		// Parsing and dialogs run inside the posted Runnable, on the UI thread. The notification
		// is shown before the 5001 check, so both alerts can appear. On 5001 the JavaScript
		// callback is not called.
		mWebView.post(new Runnable() {

			@Override
			public void run() {

				Gson gson = new Gson();
				OneTouchResponse r = gson.fromJson(response, OneTouchResponse.class);
				if (r.getParams() != null && !r.getParams().isEmpty())
					showAlertDialo(r.getParams().get(0).getNotification_detail());
				if (r.getError_code() != null && r.getError_code().equalsIgnoreCase("5001")) {
					showAlertDialogandRedirectBack(mContext.getString(R.string.data_is_not_available));
					return;
				}
				mWebView.loadUrl("javascript:" + CallBackFunctions.getInstance().getExpressCheckOutCallBack() + "(" + response
						+ ")");

			}
		});
				

	}

	/**
	 * apply response received from shopping checkout web service call
	 * 
	 * @param response
	 *            is the response received
	 * 
	 */
	public void shoppingCheckOutResponse(String response) {

		// The alert comes first. If params is missing or empty, the exception is logged and the
		// JavaScript callback is skipped.
		try {
			Gson gson = new Gson();
			OneTouchResponse r = gson.fromJson(response, OneTouchResponse.class);
			showAlertDialo(r.getParams().get(0).getNotification_detail());
			sendDataTOJavaScript(response, mWebView, SHOPPING_CHECKOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void insertItemsInDatabase(ArrayList<Item> response) {
		DBHelper dbHelper = DBHelper.getInstance(mContext);
		for (Item item : response) {
			if (item != null)
				dbHelper.insertItemInfo(item.getItem_id(), item.getItem_image());

		}
	}

	/**
	 * One DownloadTask is started per key. A JSONException stops the remaining keys.
	 */
	private void downloadItems(JSONObject newRootObject) {
		Iterator<String> iterator = newRootObject.keys();
		try {
			while (iterator.hasNext()) {
				Item item = new Item();
				String key = iterator.next();
				String menu_image = newRootObject.getString(key); // image stored under this key
				item.setMenu_image(menu_image);
				new DownloadTask(mContext).execute(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * apply response received from one touch web service
	 * 
	 * @param response
	 *            is the response from web server completely UI understandable
	 * 
	 */
	public void oneTouchHandler(String response) {
		// As in shoppingCheckOutResponse, a missing first param skips the JavaScript callback.
		try {
			Gson gson = new Gson();
			OneTouchResponse r = gson.fromJson(response, OneTouchResponse.class);
			Log.i("in one touch handler", "" + r.getParams().get(0).getNotification_detail());
			showAlertDialo(r.getParams().get(0).getNotification_detail());

			sendDataTOJavaScript(response, mWebView, ONE_TOUCH);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * apply response received when user logs in
	 * 
	 * @param response
	 *            is the response received
	 * 
	 */
	public void userLogin(final String response) {
		// A null parse result returns without notifying the page. Credentials are saved only when
		// the error code is 0 and is_checkout is "0". The guest id is always taken from the first
		// param.
		Gson gson = new Gson();
		OneTouchResponse r = gson.fromJson(response, OneTouchResponse.class);
		Log.d("check", "check_response: " + r);
		if(r==null){
			return;
		}
		String errorCode = r.getError_code();
		 if (r.getParams() != null){
		 Param param= r.getParams().get(0);
		 guest_id = param.getGuest_id();
		 
		
		if (errorCode.equalsIgnoreCase("0") && param.getIs_checkout().equalsIgnoreCase("0")) {
			putDataInPreference();
		}
		 }
		 // On 4001 only the server's message is shown, and the page callback is not called.
		 if(r.getError_code().equalsIgnoreCase("4001")){//invalid credential
			 showAlertDialo(r.getError_message());
			 return;
		 }

		mWebView.post(new Runnable() {

			@Override
			public void run() {

				
				mWebView.loadUrl("javascript:" + CallBackFunctions.getInstance().getUserLoginCallBack() + "(" + response
						+ ")");

			}
		});

	}
	public void autoLogIn(String response) {
		
	}
	/**
	 *<pre>
	 * putDataInPreference method put user info like email, password into the preference file  
	 * 
	 * </pre>
	 */
	private void putDataInPreference() {
		// commit() writes synchronously. The stored guest id is the one from the most recent
		// userLogin on any instance.
		if (CallBackFunctions.getInstance().getLoginCredentials() != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(BlynkGlobal.USER_PREFERENCE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String email_id_s = CallBackFunctions.getInstance().getLoginCredentials().getLogin();
			String password_s = CallBackFunctions.getInstance().getLoginCredentials().getPassword();

			editor.putString(BlynkGlobal.EMAIL_ID, email_id_s);
			editor.putString(BlynkGlobal.PASSWORD, password_s);
			editor.putString(BlynkGlobal.GUEST_ID, guest_id);

			editor.commit();

		}
	}

	/**
	 *<pre>
	 * ShowAlertDialo method to pop-up an alert dialog box
	 * 
	 * @param message is the message to be shown at the alert box
	 * 
	 * </pre>
	 */
	private void showAlertDialo(String message) {
		// Not cancelable, so only the OK button dismisses it. OK does nothing else.
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

		alertDialog.setMessage(message);

		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				
			}
		});

		alertDialog.setCancelable(false);

		alertDialog.show();

	}
	/**
	 *<pre>
	 * showAlertDialogandRedirectBack method to pop-up an alert dialog box
	 * which calls the page's back() function when dismissed
	 * 
	 * @param message is the message to be shown at the alert box
	 * 
	 * </pre>
	 */
	private void showAlertDialogandRedirectBack(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

		alertDialog.setMessage(message);

		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs from the click handler, so loadUrl is already on the UI thread.
				mWebView.loadUrl("javascript:back()");

			}
		});

		alertDialog.setCancelable(false);

		alertDialog.show();

	}

	/**
	 *<pre>
	 * downloadItems downloads the given items
	 * 
	 * @param context current context
	 * 
	 * @param updated_items_queue is the arraylist of items received from web server
	 * </pre>
	 */
	private void downloadItems(Context context, ArrayList<Item> updated_items_queue,WebView webView) {
		if (updated_items_queue != null && updated_items_queue.size() > 0) {
			for (int i = 0; i < updated_items_queue.size(); i++) {

				Item item = updated_items_queue.get(i);

				new DownloadTask(context,webView).execute(item);

			}
		}

		else
			Log.i("No Updates", "No Updates");

	}
	/**
	 *<pre>
	 * parseUpdatedResource helps in perform parsing on web server's response
	 * 
	 * @param resource is the Json response received from web server
	 * 
	 * @param context current context
	 * </pre>
	 */
	private ArrayList<Item> parseUpdatedResource(String resource, Context context) {

		JSONObject rootObject;
		ArrayList<Item> updated_item_queue = null;
		Gson gson = new Gson();
		try {
			rootObject = new JSONObject(resource);
			Type type = new TypeToken<List<Item>>() {
			}.getType();
			// The array is read back as text and parsed by Gson into Item objects. A JSONException
			// yields null.
			updated_item_queue = gson.fromJson(rootObject.getString("updated_resources"), type);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return updated_item_queue;
	}

	private void storeInDataBase(ArrayList<Item> updated_item_queue, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		if (updated_item_queue != null) {
			for (int i = 0; i < updated_item_queue.size(); i++) {
				dbHelper.insertBackLogEntry(updated_item_queue.get(i));
			}
		}

	}

	/**
	 *<pre>
	 * sendDataTOJavaScript method communicates with java scripts
	 * by passing data to particular java script's call back function
	 * 
	 * @param data is the data provided by client device to be passed to java script
	 * 
	 * @param webview is the android's web view in which java script runs  
	 * 
	 * @param callBackType selects the java script call back to be called
	 * 
	 * </pre>
	 */
	private void sendDataTOJavaScript(String data, final WebView webView, int callBackType) {

		// Each callback URL is built before posting, so the callback name is read when this method
		// is called. ONE_TOUCH uses a fixed function name instead of one from CallBackFunctions.
		switch (callBackType) {
		case NOTIFY_JSON:

			final String menuDetailJsonCallBackFun = "javascript:" + CallBackFunctions.getInstance().getMenuDetailJsonCallBack()
					+ "(" + data + ")";
			
			webView.post(new Runnable() {

				@Override
				public void run() {

					webView.loadUrl(menuDetailJsonCallBackFun);
				}
			});
			
			break;
			

		case BACK:
			webView.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl("javascript:back()");
				}
			});

			break;
		case AMENITIES:

			final String amenitiesCallBack = "javascript:" + CallBackFunctions.getInstance().getAmenitiesCallBack() + "(" + data + ")";

			webView.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl(amenitiesCallBack);
				}
			});

			break;
			
		case NOTIFY_ALL_UPDATE:

			final String callMenUpdateCallBackFun = "javascript:" + CallBackFunctions.getInstance().getMenuDetailUpdateResource()
					+ "(" + data + ")";
			webView.post(new Runnable() {

				@Override
				public void run() {

					webView.loadUrl(callMenUpdateCallBackFun);
				}
			});

			break;
		case ONE_TOUCH:

			final String oneTouchFun = "javascript:oneTouchRequestCallBack" + "(" + data + ")";

			webView.post(new Runnable() {

				@Override
				public void run() {

					webView.loadUrl(oneTouchFun);
				}
			});

			break;
		case SHOPPING:

			final String callBackFun = "javascript:" + CallBackFunctions.getInstance().getShoppingCallBack() + "(" + data + ")";
			webView.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl(callBackFun);
				}
			});
			break;

		case SHOPPING_CHECKOUT:

			final String shoppingCheckOutFun = "javascript:" + CallBackFunctions.getInstance().getShoppingCheckOutCallBack() + "("
					+ data + ")";

			webView.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl(shoppingCheckOutFun);
				}
			});

			break;

		default:
			break;
		}

	}

	/**
	 * Code 2001 treats the error_code entry itself as the amenities data and stores it.
	 */
	public void amenitiesResponse(ArrayList<String> result, String menuId, String reqType, boolean isFieldEmpty) {
		String timestamp = null;

		for (int i = 0; i < result.size(); i++) {
			if (result.get(i).contains("timestamp")) {
				timestamp = result.get(i).replace("timestamp:", "").trim();

			} else if (result.get(i).contains("error_code")) {
				String error_code = result.get(i).replace("error_code:", "").trim();

				if (error_code.equalsIgnoreCase("5001")) {// data not available
															// go back to page
					showAlertDialogandRedirectBack(mContext.getString(R.string.data_is_not_available));

					break;

				}

				else if (error_code.equalsIgnoreCase("2001")) {

					sendDataTOJavaScript(result.get(i), mWebView, AMENITIES);

					DBHelper dbHelper = DBHelper.getInstance(mContext);
					if (isFieldEmpty)
						dbHelper.insertJSONData(menuId, reqType, timestamp, result.get(i));
					else
						dbHelper.updateJSONData(menuId, reqType, timestamp, result.get(i));

				}

				else if (!error_code.equalsIgnoreCase("0")) {
					break;
				}

			} else if (i == 2) {// the amenities data is the third entry

				sendDataTOJavaScript(result.get(i), mWebView, AMENITIES);

				DBHelper dbHelper = DBHelper.getInstance(mContext);
				if (isFieldEmpty)
					dbHelper.insertJSONData(menuId, reqType, timestamp, result.get(i));
				else
					dbHelper.updateJSONData(menuId, reqType, timestamp, result.get(i));

			}

			else if (result.get(i).contains("updated_resources")) {
				parseAmenitiesResources(result.get(i));

			}

		}

	}

	/**
	 *<pre>
	 * parseAmenitiesResources stores the elements of each updated template in the database
	 * 
	 * @param resource is the Json response received from web server
	 * </pre>
	 */
	private void parseAmenitiesResources(String resource) {
		try {
			if (!resource.equals("[]")) {
				JSONArray arr = new JSONObject(resource).getJSONArray("updated_resources");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject templateObject = arr.getJSONObject(i);
					String template_id = templateObject.getString("template_id");
					// Each element is stored as a separate row, with no trimming. For example, "a,
					// b" stores "a" and " b".
					String[] elements = templateObject.getString("element").split(",");
					DBHelper dbHelper = DBHelper.getInstance(mContext);
					for (String element : elements) {
						dbHelper.insertTemplatesInfo(template_id, element);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
