/*
 * Bridges JavaScript in a WebView to native app features: each method marked @JavascriptInterface
 * parses a JSON request into a CallBack and stores the page's callback function name in the
 * CallBackFunctions singleton. The method then either answers at once by loading
 * "javascript:callback(json)" into the WebView, or starts a ServiceImpl request. Answers to those
 * requests come back through onRequestComplete, which dispatches on the request id to a
 * ResponseHandler. The menu calls (folder, shopping, amenities) first send cached JSON from
 * DBHelper and then ask the server for updates since the stored timestamp. Callback names live in
 * one shared singleton, so a second request of the same kind replaces the name used when an
 * earlier pending answer arrives.
 */
package com.NormeFen.jsinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.NormeFen.WebViewActivity;
import com.NormeFen.WeblinkActivity;
import com.NormeFen.data.CallBack;
import com.NormeFen.data.Item;
import com.NormeFen.net.ResponseHandler;
import com.NormeFen.net.ServiceImpl;
import com.NormeFen.net.WebServiceCallBack;
import com.NormeFen.utils.BlynkGlobal;
import com.NormeFen.utils.CallBackFunctions;
import com.NormeFen.utils.DownloadTask;
import com.NormeFen.utils.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlynkJsInterface implements WebServiceCallBack {

	private WebView			mWebView;
	private Activity activity;
	private Context mContext;
	private ProgressDialog	mProgressDialog;
	/**
	 * Service shared by every request that is not tied to a menu; its answers arrive at this
	 * object's two-argument onRequestComplete.
	 */
	private ServiceImpl impl;
	private boolean hotelInfoSend;

    private JSONObject jObject;

	/**
	 * Leaves activity null.
	 */
	public BlynkJsInterface(Context context, WebView webView) {
		mContext = context;
		mWebView = webView;
		impl = new ServiceImpl(this, mContext);
		hotelInfoSend = true;
	}
	public BlynkJsInterface(Context context, WebView webView,Activity activity) {
		mContext = context;
		mWebView = webView;
		this.activity = activity;
		impl = new ServiceImpl(this, mContext);
		hotelInfoSend = true;
	}

	@JavascriptInterface
	public void checkForUserLogin(String jsonString) {
		Logger.i("checkForUserLogin " +jsonString);
		CallBackFunctions.getInstance().setUserLoginCallBack(new Gson().fromJson(jsonString, CallBack.class).getJsonCallBack());
		impl.autoLoginRequest();
	}

	@JavascriptInterface
	public void userLogOut(String jsonString) {
		Logger.i("userLogOut " + jsonString);
		SharedPreferences pref = mContext.getSharedPreferences(BlynkGlobal.USER_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
	@JavascriptInterface
	public void simpleServiceCall(String jsonService) {
		Logger.i("inside simpleService Call " + jsonService);

		Gson gson = new Gson();
		CallBack callBackObj = gson.fromJson(jsonService, CallBack.class);
		CallBackFunctions.getInstance().setSimpleServerCallBack(callBackObj.getJsonCallBack());
		impl.simpleServerCall(jsonService);
	}

	@JavascriptInterface
	public void loadNewWebFrame(String jsonService) {
		WebViewActivity.isHomeButtonPress=false;
		Log.i("weblink", jsonService);

		Gson gson = new Gson();
		CallBack callBackObj = gson.fromJson(jsonService, CallBack.class);
		CallBackFunctions.getInstance().setSimpleServerCallBack(callBackObj.getJsonCallBack());

		String url = callBackObj.getUrl();

		Intent i = new Intent(mContext,WeblinkActivity.class);
		i.putExtra("url", url);
		mContext.startActivity(i);
	}

	/**
	 * Only calls calcelProgress, so any dialog still showing is dismissed before a request starts.
	 */
	private void showProgress() {
		calcelProgress();
	}

	/**
	 * Dropping the reference lets later calls see null; onRequestComplete calls this for every
	 * answer.
	 */
	private void calcelProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
	}

	@JavascriptInterface
	public void shoppingCall(String jsonString) {
		Logger.i("inside shoping Call " + jsonString);
		Gson gson = new Gson();
		CallBack content = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions.getInstance().setShoppingCallBack(content.getJsonCallBack());
		String menuId = content.getArguements().get(0).getMenu_id();
		String reqType = content.getArguements().get(0).getRequest_type();

		DBHelper db = DBHelper.getInstance(mContext);
		final String jsonData = db.getJsonDataWhere(menuId, reqType);
		// The code treats "ERROR" from the database as "nothing cached": the four-argument call
		// then requests the full data with a null timestamp.
		if(jsonData.equalsIgnoreCase("ERROR")){
			Logger.i("First time menu id and req type " + menuId + " " + reqType);
			menuService(menuId, reqType).shoppingCall(menuId, reqType,null,"");
		}else{
			// JavaScript interface methods run on a background thread, while loadUrl must run on
			// the UI thread, hence the post.
			final String finalJsonString = "javascript:" + CallBackFunctions.getInstance().getShoppingCallBack() + "(" + jsonData + ")";
			mWebView.post(new Runnable() {
				public void run() {
					Logger.i("shopping json from DB provided to js " + jsonData);
					Logger.i("callBackFunction " + CallBackFunctions.getInstance().getShoppingCallBack());
					mWebView.loadUrl(finalJsonString);
				}
			});
			String timeStamp = db.getTimeStampWhere(menuId, reqType);
			// After the cached copy is sent, the server is asked only for changes since the stored
			// timestamp. Example: cached rows for menu 12 reach the page at once, and the update
			// follows when the answer arrives.
			menuService(menuId, reqType).shoppingCall(menuId, reqType,timeStamp);
		}
	}

	@JavascriptInterface
	public void showErrorMessage(String jsonString) {
		Logger.i("inside shoping resources Call " + jsonString);
		if (!TextUtils.isEmpty(jsonString)) {
			Gson gson = new Gson();
			CallBack callBackObj = gson.fromJson(jsonString, CallBack.class);
			if (!TextUtils.isEmpty(callBackObj.getMessage())) {
				showAlert(callBackObj.getMessage());

			}
		}
	}

	@JavascriptInterface
	public void getShoppingResource(String jsonString) {
		Logger.i("inside shoping resources Call " + jsonString);
		Gson gson = new Gson();
		CallBack content = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions.getInstance().setShoppingResourceCallBack(content.getJsonCallBack());
		String item_id = content.getArguements().get(0).getItem_id();
		String item_image = content.getArguements().get(0).getItem_image();
		Item item = new Item();
		item.setItem_id(item_id);
		item.setItem_image(item_image);
		DBHelper db = DBHelper.getInstance(mContext);
		boolean isItemExist = db.isItemExist(item_id, item_image);
		if (isItemExist) {
			Logger.i("Item exist in database Item id " + item_id + " ItemImage" + item_image);
			new DownloadTask(mContext, mWebView,CallBackFunctions.getInstance().getShoppingResourceCallBack()).execute(item);
		} else {
			String dataJson = gson.toJson(item);
			Logger.i("item provided from cache " + dataJson);
			final String shopingJson = "javascript:" + CallBackFunctions.getInstance().getShoppingResourceCallBack() + "(" + dataJson + ")";
			mWebView.post(new Runnable() {
				public void run() {
					Logger.i("shopping responce sent to js " + shopingJson);
					mWebView.loadUrl(shopingJson);
				}
			});
		}

	}

	@JavascriptInterface
	public void folderRequest(String jsonString) {
		Logger.i("json from javaScript " + jsonString);
		Gson gson = new Gson();
		CallBack callBackObj = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions callBackFunctions = CallBackFunctions.getInstance();
		callBackFunctions.setMenuDetailJsonCallBack(callBackObj.getJsonCallBack());
		callBackFunctions.setMenuDetailUpdateResource(callBackObj.getUpdatedResoucesCallBack());
		callBackFunctions.setMenuDetailSenddResource(callBackObj.getSetResourceCallBack());
		String menuId = callBackObj.getArguements().get(0).getMenu_id();
		String reqType = callBackObj.getArguements().get(0).getRequest_type();

		DBHelper db = DBHelper.getInstance(mContext);
		final String jsonData = db.getJsonDataWhere(menuId, reqType);
		if(jsonData.equalsIgnoreCase("ERROR")){
			Logger.i("Frist time menu id and req type " + menuId + " " + reqType);
			menuService(menuId, reqType).getUpdates(menuId, reqType,null, "");
		}else{
			final String jsonString1 = CallBackFunctions.getInstance().getMenuDetailJsonCallBack() + "(" + jsonData + ")";
			mWebView.post(new Runnable() {
				public void run() {
					mWebView.loadUrl("javascript:" + jsonString1);
				}
			});
			String timeStamp = db.getTimeStampWhere(menuId, reqType);
			Logger.i("json sent ,downloading start with timestamp " + timeStamp + " json: " + jsonData);
			menuService(menuId, reqType).getUpdates(menuId, reqType, timeStamp);
		}

	}

	@JavascriptInterface
	public void oneTouchRequest(String jsonString) {
		try {
			Logger.i("one touch json from javaScript " + jsonString);
			Gson gson = new Gson();
			CallBack callBackObj = gson.fromJson(jsonString, CallBack.class);
			CallBackFunctions.getInstance().setOneTouchJsonCallBack(callBackObj.getJsonCallBack());
			showProgress();
			impl.oneTouch(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Copies the app database to the app's private files folder.
	@JavascriptInterface
	public void weatherCall(String jsonString) {
		try {
			File filesDir = mContext.getFilesDir();

			// The copy is skipped silently when the files folder is not writable.
			if (filesDir.canWrite()) {
				File currentDB = mContext.getDatabasePath("BlynkDB");
				// FileOutputStream throws if the BackupFolder subfolder does not exist; the catch
				// below then shows the exception as a toast.
				File backupDB = new File(filesDir,"/BackupFolder/BlynkDB");
				// try-with-resources closes both channels even when the copy fails.
				try (FileChannel src = new FileInputStream(currentDB).getChannel();
						FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
					// Copies src.size() bytes into the destination, starting at position 0.
					dst.transferFrom(src, 0, src.size());
				}
		        Toast.makeText(mContext, backupDB.toString(), Toast.LENGTH_LONG).show();

			}
		} catch (Exception e) {
			Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@JavascriptInterface
	public void Call(String num) {
		try 
		{ 
		    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)); 
		    mContext.startActivity(callIntent);
		} 
		catch (Exception e) 
		{
			Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@JavascriptInterface
	public void Sms(String num) {
		try 
		{ 
			Uri smsUri = Uri.parse("smsto:" + num);
			Intent intent = new Intent(Intent.ACTION_SENDTO,smsUri);
			intent.putExtra("sms_body", "");
			mContext.startActivity(intent);
		} 
		catch (Exception e) 
		{
			Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
		}		
	}
	
	@JavascriptInterface
	public void userLogin(String jsonString) {
		Logger.i("userLogin service call");
		Gson gson = new Gson();
		CallBack callBackContent = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions.getInstance().setUserLoginCallBack(callBackContent.getJsonCallBack());

		CallBackFunctions.getInstance().setLoginCredentials(callBackContent.getArguements().get(0));
		Logger.i("Login credentials received");
		showProgress();
		impl.userLogin(jsonString);
	}
	
	@JavascriptInterface
	public void expressCheckOut(String jsonString) {
		Logger.i("expressCheckOut " + jsonString);
		Gson gson = new Gson();
		CallBack callBackContent = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions.getInstance().setExpressCheckOutCallBack(callBackContent.getJsonCallBack());
		showProgress();
		impl.expressCheckOutRequest(jsonString);
	}

	@JavascriptInterface
	public void shoppingCheckOut(String jsonString) {
		Logger.i("shoppingCheckOut " + jsonString);
		Gson gson = new Gson();
		CallBack callBackContent = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions.getInstance().setShoppingCheckOutCallBack(callBackContent.getJsonCallBack());
		String checkoutJson = gson.toJson(callBackContent.getCartData());
		impl.shoppingCheckOutRequest(checkoutJson);
	}

	@JavascriptInterface
	public void amenitiesCall(String jsonString) {
		Logger.i("amenitiesCall " + jsonString);
		Gson gson = new Gson();
		CallBack callBackContent = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions.getInstance().setAmenitiesCallBack(callBackContent.getJsonCallBack());
		showProgress();
		String menuId = callBackContent.getArguements().get(0).getMenu_id();
		String reqType = callBackContent.getArguements().get(0).getRequest_type();

		DBHelper db = DBHelper.getInstance(mContext);
		String jsonData = db.getJsonDataWhere(menuId, reqType);
		if(jsonData.equalsIgnoreCase("ERROR")){

			Logger.i("Frist time amenitiesCall with menu id and req type " + menuId + " " + reqType);
			menuService(menuId, reqType).amenitiesRequest(menuId, reqType,null,"");
		}else{

			final String jsonString1 = "javascript:" + CallBackFunctions.getInstance().getAmenitiesCallBack() + "(" + jsonData + ")";
			mWebView.post(new Runnable() {
				public void run() {
					Logger.i("callBackFunction " + CallBackFunctions.getInstance().getAmenitiesCallBack());
					mWebView.loadUrl("javascript:" + jsonString1);
				}
			});
			String timeStamp = db.getTimeStampWhere(menuId, reqType);

			Logger.i("Aminities MenuId, RequestType, timestamp" + menuId + " ," + reqType + "," + timeStamp);
			menuService(menuId, reqType).amenitiesRequest(menuId, reqType, timeStamp);
		}
	}

	@JavascriptInterface
	public void getAmenitiesResource(String jsonString) {
		Logger.i("amenitiesResourceCallBack " + jsonString);
		Gson gson = new Gson();
		CallBack callBackContent = gson.fromJson(jsonString, CallBack.class);
		CallBackFunctions.getInstance().setAmenitiesResourceCallBack(callBackContent.getJsonCallBack());
		String template_id = callBackContent.getArguements().get(0).getTemplate_id();
		String element = callBackContent.getArguements().get(0).getElement();
		DBHelper db = DBHelper.getInstance(mContext);
		ArrayList<Item> itemList = db.getAllElementWithTamplatID(template_id);
		Logger.i("Template element in DB " + itemList.size());
		if (itemList != null && itemList.size() > 0) {
			int index=-1;
			// With several stored items the indexes run 0, 1, 2 and so on; with exactly one item,
			// index stays -1.
			for (Item item : itemList) {
				Logger.i("Ameniteis resource " + item.toString());
				DownloadTask downloadTask = new DownloadTask(mContext, mWebView, CallBackFunctions.getInstance().getAmenitiesResourceCallBack());
				if(itemList.size()>1){
					index++;
					downloadTask.setIndexForAminities(index);

			    }else{
			    	downloadTask.setIndexForAminities(index);
			    }
				downloadTask.execute(item);
			}
		} else {
			// Example: element "a,b" yields items "/a" with index 0 and "/b" with index 1. Element
			// "a" yields "/a" with index -1.
			String[] elements = element.split(",");
			for (int i = 0; i < elements.length; i++) {
				Item item = new Item();
				item.setTemplate_id(template_id);
				item.setElement("/" + elements[i]);
                item.setIndexForAmenitiesResource(i);
                if(elements.length==1){
                	item.setIndexForAmenitiesResource(-1);
                }
			    final String jsonString1 = gson.toJson(item);
				mWebView.post(new Runnable() {
					public void run() {
						
						Logger.i("Amenities resource from cache " + jsonString1);
						mWebView.loadUrl("javascript:" + CallBackFunctions.getInstance().getAmenitiesResourceCallBack() + "(" + jsonString1 + ")");
					}
				});
				
			}
		}
	}

	/** a service whose answers are handled for this menu, whatever the page asks for meanwhile */
	private ServiceImpl menuService(final String menuId, final String reqType) {
		// Each call builds a fresh ServiceImpl whose callback captures menuId and reqType, so two
		// menus loading at once keep their own ids when their answers return.
		return new ServiceImpl(new WebServiceCallBack() {
			@Override
			public void onRequestComplete(Object json, int requestId) {
				BlynkJsInterface.this.onRequestComplete(json, requestId, menuId, reqType);
			}
		}, mContext);
	}

	/** the answers of the requests that are not for a menu */
	@Override
	public void onRequestComplete(Object json, int requestId) {
		// Menu cases reached from here get null menu id and request type.
		onRequestComplete(json, requestId, null, null);
	}

	/**
	 * Synchronized on this object, so answers from the shared service and from menu services are
	 * handled one at a time.
	 */
	private synchronized void onRequestComplete(Object json, int requestId, String menuId, String reqType) {
		final String error = "ERROR";
		String response = null;
		// The dialog is dismissed before the error check, so it closes even when the answer is
		// dropped.
		calcelProgress();
		if (json instanceof String) {
			response = (String) json;
			// A String answer equal to "ERROR", in any letter case, ends here, and the page
			// callback is never called.
			if (response.equalsIgnoreCase(error))
				return;
		}
		ResponseHandler handler = new ResponseHandler(mContext, mWebView);
		switch (requestId) {
		case 4:
			// Cases that use response get null when json was not a String; this case casts json
			// directly instead.
			handler.oneTouchHandler((String) json);
			break;

		case 5:
			handler.simpleServerCall(response);
			break;

		case 1:
			// Ids 1 and 2 share handleUpdates and differ only in the boolean; the same holds for
			// ids 7 and 8 and for ids 13 and 14.
			handler.handleUpdates(menuId, reqType, (ArrayList) json, true);
			break;

		case 2:

			handler.handleUpdates(menuId, reqType, (ArrayList) json, false);
			break;

		case 9:

			handler.userLogin(response);
			break;

		case 7:
			Logger.i("first time shopping " + json.toString());
			handler.shoppingResponse((ArrayList) json, menuId, reqType, true);
			break;

		case 8:
			Logger.i("shopping timestamp" + json.toString());
			handler.shoppingResponse((ArrayList) json, menuId, reqType, false);
			break;

		case 10:
			handler.expressCheckOutResponse(response);
			break;
			
		case 6:
			handler.weatherResponse(response);
			break;
			
		case 13: 
			handler.amenitiesResponse((ArrayList) json, menuId, reqType, true);
			break;
			
		case 14: 
			Logger.i("AMENITIES_TIMESTAMP " + json.getClass().toString());
			handler.amenitiesResponse((ArrayList) json, menuId, reqType, false);
			break;
			
		case 12: 
			handler.shoppingCheckOutResponse(response);
			break;

		// Unknown ids are ignored without any message.
		default:
			break;
		}

	}

	private void showAlert(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		// Not cancelable: only the OK button closes the alert.
		alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		// mContext must be an Activity here, or the cast throws. Showing a dialog for a finishing
		// activity fails with a window token error, hence the check.
		if(!((Activity) mContext).isFinishing()){
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

    @JavascriptInterface
    public void gATrackPage(String jsonString) throws JSONException {
        // A missing key or an empty "arguements" array throws JSONException back to the JavaScript
        // caller.
        jObject=new JSONObject(jsonString);
        String nativeFunction = jObject.getString("native_function");
        JSONArray jArray = jObject.getJSONArray("arguements");
        // Runs exactly once, reading only the first argument object.
        for (int i=0; i < 1; i++)
        {
            JSONObject oneObject = jArray.getJSONObject(i);
            String pageName = oneObject.getString("pageName");
        }
    }

    @JavascriptInterface
    public void gATrackEvent(String jsonString) throws JSONException {
        jObject=new JSONObject(jsonString);
        String nativeFunction = jObject.getString("native_function");
        JSONArray jArray = jObject.getJSONArray("arguements");
        for (int i=0; i < 1; i++)
        {
            JSONObject oneObject = jArray.getJSONObject(i);
            String category = oneObject.getString("category");
            String action = oneObject.getString("action");
            String label = oneObject.getString("label");
            long value = oneObject.getLong("value");
        }
    }
}
