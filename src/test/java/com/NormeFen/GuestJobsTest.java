/*
 * Calls the guest-facing bridge methods of BlynkJsInterface directly, as the page would, against
 * the HotelService that Harness starts. Each test checks what reaches the page: callbacks, alerts,
 * toasts, started intents and the "blynk" shared preferences. Every test first launches the
 * activity and waits until the hotel info is stored, so each job starts after startup. Answers
 * come from other threads, so results are polled with awaitCall and awaitAlert. Where a test must
 * show that nothing arrives, it uses idleFor with a fixed pause.
 */
package com.NormeFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The jobs of a guest's stay that the page calls through the bridge, against the stand-in web service. */
public class GuestJobsTest extends Harness {

	/**
	 * The login request as the page builds it, under the key spelling arguements. Other tests
	 * derive failing logins from it by string replacement.
	 */
	static final String ANNA = q("{'native_function':'userLogin','jsonCallBack':'loginCallBack',"
			+ "'arguements':[{'login':'anna@example.com','password':'anna-secret'}]}");

	SharedPreferences preferences;

	@Before
	public void start() throws Exception {
		launch();
		await(() -> query("SELECT json_string FROM hotel_info") != null);
		// The bridge saves login data in the preferences file "blynk", which is read here to check
		// what was kept.
		preferences = activity.getSharedPreferences("blynk", Context.MODE_PRIVATE);
	}

	@Test
	public void userLoginSavesTheGuestAndAnswersThePage() throws Exception {
		page.userLogin(ANNA);
		// For these credentials, HotelService answers with guest id 501, and the same id is then
		// saved.
		assertTrue(awaitCall("loginCallBack").contains("\"guest_id\":\"501\""));
		assertEquals("anna@example.com", preferences.getString("email_id", null));
		assertEquals("anna-secret", preferences.getString("password", null));
		assertEquals("501", preferences.getString("guest_id", null));
	}

	@Test
	public void aWrongPasswordIsAlertedAndNothingSaved() throws Exception {
		page.userLogin(ANNA.replace("anna-secret", "guess"));
		assertEquals("The login or the password is wrong.", awaitAlert());
		// The pause and idle give any late callback time to arrive before the test asserts that
		// none did.
		idleFor(200);
		assertTrue(calls("loginCallBack").isEmpty());
		assertTrue(preferences.getAll().isEmpty());
	}

	@Test
	public void checkForUserLoginLogsInAgainWithTheSavedCredentialsOnly() throws Exception {
		String check = q("{'native_function':'checkForUserLogin','jsonCallBack':'autoLoginCallBack'}");
		page.checkForUserLogin(check);
		// With no saved email and password, the check sends nothing to the page.
		idleFor(500);
		assertTrue(calls("autoLoginCallBack").isEmpty());

		// commit writes synchronously, so the next bridge call already sees these values.
		preferences.edit().putString("email_id", "anna@example.com").putString("password", "anna-secret").commit();
		page.checkForUserLogin(check);
		assertTrue(awaitCall("autoLoginCallBack").contains("\"first_name\":\"Anna\""));
	}

	@Test
	public void userLogOutClearsThePreferences() {
		preferences.edit().putString("email_id", "anna@example.com").commit();
		page.userLogOut("{}");
		assertTrue(preferences.getAll().isEmpty());
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		// Removing the active network makes ConnectionChecker report false, so no request is sent.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		page.userLogin(ANNA);
		idleFor(500);
		assertTrue(calls("loginCallBack").isEmpty());
	}

	@Test
	public void anUnreachableServicePassesNothingToThePage() throws Exception {
		// Stopping the server and clearing the field makes Harness.reset start a new one before
		// the next test.
		service.stop(0);
		service = null;
		page.userLogin(ANNA);
		idleFor(1000);
		assertTrue(calls("loginCallBack").isEmpty());
		// A failed connection produces no alert either.
		assertNull(alert());
	}

	@Test
	public void simpleServiceCallSendsThePageArgumentsWithTheHotel() throws Exception {
		page.simpleServiceCall(q("{'jsonCallBack':'simpleCallBack',"
				+ "'arguements':[{'method':'guest_login','login':'anna@example.com','password':'anna-secret'}]}"));
		assertTrue(awaitCall("simpleCallBack").contains("\"room_number\":\"204\""));
	}

	@Test
	public void oneTouchRequestAlertsAndAnswersThePage() throws Exception {
		page.oneTouchRequest(q("{'jsonCallBack':'requestCallBack','arguements':[{'guest_id':'501','request':'towels'}]}"));
		assertEquals("Your request is received.", awaitAlert());
		// The answer is awaited under the fixed name oneTouchRequestCallBack, not under the
		// jsonCallBack given in the request.
		assertTrue(awaitCall("oneTouchRequestCallBack").contains("\"trn_id\":\"TRN"));
	}

	@Test
	public void expressCheckOutChecksTheGuestOut() throws Exception {
		// Guest 999 gets the data_is_not_available alert and no callback; guest 502 then checks
		// out successfully.
		page.expressCheckOut(q("{'jsonCallBack':'checkoutCallBack',"
				+ "'arguements':[{'method':'express_checkout','guest_id':'999','checkout_time':'11:00'}]}"));
		assertEquals(activity.getString(R.string.data_is_not_available), awaitAlert());
		assertTrue(calls("checkoutCallBack").isEmpty());

		page.expressCheckOut(q("{'jsonCallBack':'checkoutCallBack',"
				+ "'arguements':[{'method':'express_checkout','guest_id':'502','checkout_time':'11:00'}]}"));
		assertTrue(awaitCall("checkoutCallBack").contains("notification_detail"));
		assertEquals("The checkout of room 311 at 11:00 is confirmed.", alert());

		// Logging in as the guest who has just checked out returns is_checkout 1 and saves nothing
		// in the preferences.
		page.userLogin(q("{'jsonCallBack':'loginCallBack','arguements':[{'login':'paul@example.com','password':'paul-secret'}]}"));
		assertTrue(awaitCall("loginCallBack").contains("\"is_checkout\":\"1\""));
		assertTrue(preferences.getAll().isEmpty());
	}

	@Test
	public void shoppingCheckOutPostsTheCartAndAlertsTheTotal() throws Exception {
		// The second quantity is a JSON number rather than a string, yet it still counts toward
		// the total of 64.00.
		page.shoppingCheckOut(q("{'jsonCallBack':'orderCallBack','cartData':{'guest_id':'501','hotel_id':'1021',"
				+ "'menu_id':'20','request_type':'shopping','delivery_time':'18:00',"
				+ "'params':[{'item_id':'21','quantity':'1'},{'item_id':'22','quantity':2}]}}"));
		assertEquals("Your order is placed: total 64.00 EUR.", awaitAlert());
		assertTrue(awaitCall("orderCallBack").contains("\"trn_id\""));
	}

	@Test
	public void loadNewWebFrameOpensTheUrl() {
		page.loadNewWebFrame(q("{'url':'https://hotel-norme.example/spa'}"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The started intent is replayed into a real WeblinkActivity to check the url it loads
		// from its extra.
		WeblinkActivity weblink = Robolectric.buildActivity(WeblinkActivity.class, intent).setup().get();
		WebView view = (WebView) ((ViewGroup) weblink.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://hotel-norme.example/spa", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void showErrorMessageAlertsOnlyAMessage() {
		// An empty message raises no dialog at all.
		page.showErrorMessage(q("{'message':''}"));
		assertNull(alert());
		page.showErrorMessage(q("{'message':'The spa is closed today.'}"));
		assertEquals("The spa is closed today.", alert());
	}

	@Test
	public void weatherCallCopiesTheDatabaseIntoThePrivateBackupFolder() {
		// The copy goes under the app's files folder. The first call fails because BackupFolder
		// does not exist yet, and the toast shows the exception.
		File backup = new File(activity.getFilesDir(), "BackupFolder/BlynkDB");
		page.weatherCall("{}");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));

		backup.getParentFile().mkdirs();
		page.weatherCall("{}");
		assertEquals(backup.toString(), ShadowToast.getTextOfLatestToast());
		// Equal lengths show that the whole database file was copied.
		assertEquals(activity.getDatabasePath("BlynkDB").length(), backup.length());
	}

	@Test
	public void callAndSmsStartTheDialerAndMessagesForTheNumberGiven() {
		// Call and Sms take the bare number, not JSON.
		page.Call("555-555-0123");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:555-555-0123", call.getDataString());
		page.Sms("555-555-0123");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:555-555-0123", sms.getDataString());
	}

	@Test
	public void gATrackingReadsThePageJson() throws Exception {
		page.gATrackPage(q("{'native_function':'gATrackPage','arguements':[{'pageName':'spa'}]}"));
		page.gATrackEvent(q("{'native_function':'gATrackEvent',"
				+ "'arguements':[{'category':'spa','action':'book','label':'massage','value':1}]}"));
		// Truncated JSON, or an event argument with no fields, makes the tracking methods throw
		// JSONException.
		assertThrows(JSONException.class, () -> page.gATrackPage("{'arguements':"));
		assertThrows(JSONException.class, () -> page.gATrackEvent(q("{'native_function':'gATrackEvent','arguements':[{}]}")));
	}
}
