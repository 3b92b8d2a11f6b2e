/*
 * Gives every test a fresh start and shared helpers. Before each test it drops the DBHelper
 * singleton, clears the recorded urls and starts HotelService when none is running. launch builds
 * WebViewActivity through its whole lifecycle and takes out its WebView and the bridge object
 * registered as "Android". Calls to page functions are seen as javascript: urls recorded by
 * RecordingWebView. await polls a condition for up to 400 rounds of 25 ms, about 10 seconds.
 */
package com.NormeFen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.NormeFen.jsinterface.BlynkJsInterface;
import com.NormeFen.jsinterface.DBHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.HotelService;

/** Starts the stand-in web service and WebViewActivity as the app starts it, and watches what the page is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.RecordingWebView.class)
public abstract class Harness {

	/** Keeps every url that a WebView loads: ShadowWebView keeps the last only. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Static, because it outlives each WebView. A CopyOnWriteArrayList lets tests iterate over
		 * it while new loads are added.
		 */
		static final List<String> urls = new CopyOnWriteArrayList<>();

		@Implementation
		@Override
		protected void loadUrl(String url) {
			urls.add(url);
			// Calling super keeps ShadowWebView's last loaded url, which the tests also read.
			super.loadUrl(url);
		}
	}

	static HttpServer service;
	WebViewActivity activity;
	WebView webView;
	BlynkJsInterface page;

	static void serve(String dataFile) throws Exception {
		if (service != null) {
			// Only one server runs at a time; stop(0) closes the old one without waiting.
			service.stop(0);
		}
		// The server is built from the given data file and the app's own strings.xml.
		service = HotelService.start(dataFile, "src/main/res/values/strings.xml");
	}

	@Before
	public void reset() throws Exception {
		Field dbHelper = DBHelper.class.getDeclaredField("dbHelper");
		dbHelper.setAccessible(true);
		// Clearing the static singleton makes the next getInstance open the database of the
		// current test's context.
		dbHelper.set(null, null);
		RecordingWebView.urls.clear();
		if (service == null) {
			serve("stubs/hotel.json");
		}
	}

	void launch() {
		activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		// onCreate sets the WebView as the content view, so it is the content frame's only child.
		webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		page = (BlynkJsInterface) shadowOf(webView).getJavascriptInterface("Android");
	}

	/** the page's JSON, written with ' for " */
	static String q(String json) {
		return json.replace('\'', '"');
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Each round sleeps, then runs the pending main-looper tasks. The final assert fails the
		// test if the condition never held.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			idleFor(25);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void idleFor(long millis) throws InterruptedException {
		Thread.sleep(millis);
		// Tasks posted to the main looper, such as loadUrl and dialogs, run only when it is idled
		// here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the urls that called the page's function */
	static List<String> calls(String function) {
		List<String> calls = new CopyOnWriteArrayList<>();
		for (String url : RecordingWebView.urls) {
			// A call is recognised by its url prefix; for example, javascript:menuCallBack(
			// matches calls to menuCallBack.
			if (url.startsWith("javascript:" + function + "(")) {
				calls.add(url);
			}
		}
		return calls;
	}

	static String awaitCall(String function) throws InterruptedException {
		await(() -> !calls(function).isEmpty());
		return calls(function).get(0);
	}

	static String alert() {
		// Returns null when no dialog has been shown in this test.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String awaitAlert() throws InterruptedException {
		await(() -> alert() != null);
		return alert();
	}

	/** the first column of the query's first row, or null */
	String query(String sql, String... args) {
		Cursor cursor = DBHelper.getInstance(activity).getReadableDatabase().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** where ResourceProvider unpacks the bundle and stores the downloads */
	static File root() {
		// The same folder is used for the unpacked bundle and the downloaded resources, which the
		// tests check file by file.
		return new File(Environment.getExternalStorageDirectory(), "Android/data/com.NormeFen/.1021v1");
	}
}
