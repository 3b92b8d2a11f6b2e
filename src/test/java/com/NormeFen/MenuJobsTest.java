/*
 * Exercises the menu, shop and amenity bridge methods against HotelService and checks both the
 * page callbacks and the DBHelper tables. The usual shape is a first request that fetches and
 * stores a menu, then a wait for the follow-up downloads to empty the waiting tables. A second
 * request must then answer the page from the stored JSON before the network answer arrives. One
 * test instead drives MySSLSocketFactory directly over a plain local socket to see which host name
 * reaches the verifier.
 */
package com.NormeFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.NormeFen.jsinterface.DBHelper;
import com.NormeFen.net.MySSLSocketFactory;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.junit.Before;
import org.junit.Test;

/** The menus and their resources that the page asks for through the bridge, against the stand-in web service. */
public class MenuJobsTest extends Harness {

	DBHelper db;

	@Before
	public void start() throws Exception {
		launch();
		await(() -> query("SELECT json_string FROM hotel_info") != null);
		// The same singleton the bridge writes to, so its tables can be read directly.
		db = DBHelper.getInstance(activity);
	}

	static String menu(String callBacks, String menuId, String requestType) {
		// Builds a request from the given callback keys and one argument holding menu_id and
		// request_type. For example, menu("'jsonCallBack':'x'", "10", "folder") asks for folder
		// menu 10 and answers x.
		return q("{" + callBacks + ",'arguements':[{'menu_id':'" + menuId + "','request_type':'" + requestType + "'}]}");
	}

	@Test
	public void folderRequestStoresTheMenuAndDownloadsItsUpdatedResources() throws Exception {
		String folder = menu("'jsonCallBack':'menuCallBack','updatedResoucesCallBack':'updatedCallBack',"
				+ "'setResourceCallBack':'resourceCallBack'", "10", "folder");
		page.folderRequest(folder);
		assertTrue(awaitCall("menuCallBack").contains("Room service"));
		assertTrue(db.getJsonDataWhere("10", "folder").contains("Room service"));
		String timestamp = db.getTimeStampWhere("10", "folder");
		// only what changed after the bundle's ziptimestamp
		String updated = awaitCall("updatedCallBack");
		assertTrue(updated.contains("/menu/breakfast.png"));
		assertFalse(updated.contains("sandwich"));
		// The updated resource first waits in the backlog table.
		assertEquals("/menu/breakfast.png", query("SELECT image_url FROM backlog"));

		assertTrue(awaitCall("resourceCallBack").contains("\"menu_image\":\"/menu/breakfast.png\""));
		assertTrue(new File(root(), "menu/breakfast.png").isFile());
		// The backlog is empty once the resource has been downloaded.
		assertEquals("0", query("SELECT count(*) FROM backlog"));

		RecordingWebView.urls.clear();
		page.folderRequest(folder);
		idleFor(0);
		// idleFor(0) runs only the tasks already queued. The first url is therefore the stored
		// JSON, sent before any network answer.
		assertEquals("javascript:menuCallBack(" + db.getJsonDataWhere("10", "folder") + ")", RecordingWebView.urls.get(0));
		// the stored timestamp is sent: nothing has changed since
		assertEquals("javascript:updatedCallBack({\"updated_resources\":[]})", awaitCall("updatedCallBack"));
		// The stored timestamp is replaced by the one in the new answer.
		assertNotEquals(timestamp, db.getTimeStampWhere("10", "folder"));
	}

	@Test
	public void twoMenusAskedAtOnceAreEachStoredUnderTheirOwnIds() throws Exception {
		page.folderRequest(menu("'jsonCallBack':'menuCallBack'", "10", "folder"));
		page.folderRequest(menu("'jsonCallBack':'menuCallBack'", "20", "shopping"));
		// Both callbacks must arrive. Each menu is stored under its own id and type, so two
		// requests at once do not overwrite each other.
		await(() -> calls("menuCallBack").size() == 2);
		assertTrue(db.getJsonDataWhere("10", "folder").contains("Room service"));
		assertTrue(db.getJsonDataWhere("20", "shopping").contains("Boutique"));
		await(() -> "0".equals(query("SELECT count(*) FROM backlog")));
	}

	@Test
	public void aTunnelledHttpsConnectionChecksTheHostName() throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, null, null);
		// The factory is built from a default TLS context. The verifier records only calls to its
		// SSLSocket overload.
		MySSLSocketFactory factory = new MySSLSocketFactory(context);
		List<String> checked = new ArrayList<>();
		factory.setHostnameVerifier(new X509HostnameVerifier() {
			public void verify(String host, SSLSocket ssl) { checked.add(host); }
			public void verify(String host, X509Certificate cert) {}
			public void verify(String host, String[] cns, String[] subjectAlts) {}
			public boolean verify(String host, SSLSession session) { return false; }
		});
		// Port 0 picks a free port, and the server is never accepted on; the connected socket is
		// only something for createSocket to wrap. try-with-resources closes both.
		try (ServerSocket proxy = new ServerSocket(0); Socket tunnel = new Socket("localhost", proxy.getLocalPort())) {
			factory.createSocket(tunnel, "hotel-norme.example", 443, true);
		}
		// The host name passed to createSocket, not localhost, is the one handed to the verifier.
		assertEquals(List.of("hotel-norme.example"), checked);
	}

	@Test
	public void anUnknownMenuIsAlertedAndThePageSentBack() throws Exception {
		// Menu 99 is not served, so the alert appears and the page is sent javascript:back().
		page.folderRequest(menu("'jsonCallBack':'menuCallBack'", "99", "folder"));
		assertEquals(activity.getString(R.string.data_is_not_available), awaitAlert());
		await(() -> RecordingWebView.urls.contains("javascript:back()"));
	}

	@Test
	public void shoppingCallStoresTheMenuAndItsItemsWaitForTheirImages() throws Exception {
		String shop = menu("'jsonCallBack':'shopCallBack'", "20", "shopping");
		page.shoppingCall(shop);
		assertTrue(awaitCall("shopCallBack").contains("Bathrobe"));
		String stored = db.getJsonDataWhere("20", "shopping");
		assertTrue(stored.contains("Bathrobe"));
		// Both shop items are recorded as waiting for their images.
		await(() -> db.isItemExist("21", "/shop/bathrobe.png") && db.isItemExist("22", "/shop/slippers.png"));

		RecordingWebView.urls.clear();
		page.shoppingCall(shop);
		idleFor(0);
		// As with folders, the stored JSON is sent first, before the network answer.
		assertEquals("javascript:shopCallBack(" + stored + ")", RecordingWebView.urls.get(0));
		await(() -> calls("shopCallBack").size() == 2);
	}

	@Test
	public void getShoppingResourceDownloadsAWaitingItemElseAnswersFromTheCache() throws Exception {
		// Marks the bathrobe image as waiting, so the first call downloads it.
		db.insertItemInfo("21", "/shop/bathrobe.png");
		String bathrobe = q("{'jsonCallBack':'shopResourceCallBack','arguements':[{'item_id':'21','item_image':'/shop/bathrobe.png'}]}");
		page.getShoppingResource(bathrobe);
		String sent = "javascript:shopResourceCallBack({\"item_id\":\"21\",\"item_image\":\"/shop/bathrobe.png\",\"indexForAmenitiesResource\":0})";
		// The answer echoes the item with indexForAmenitiesResource 0, the int default.
		assertEquals(sent, awaitCall("shopResourceCallBack"));
		assertTrue(new File(root(), "shop/bathrobe.png").isFile());
		// The download removes the waiting row.
		assertFalse(db.isItemExist("21", "/shop/bathrobe.png"));

		page.getShoppingResource(bathrobe);
		idleFor(0);
		// With no waiting row, the same answer is sent at once without a download.
		assertEquals(2, calls("shopResourceCallBack").size());
		assertEquals(sent, calls("shopResourceCallBack").get(1));
	}

	@Test
	public void amenitiesCallStoresTheDataAndTheUpdatedTemplatesElements() throws Exception {
		page.amenitiesCall(menu("'jsonCallBack':'spaCallBack'", "30", "amenities"));
		assertTrue(awaitCall("spaCallBack").contains("\"name\":\"Spa\""));
		assertTrue(db.getJsonDataWhere("30", "amenities").contains("pool.png"));
		// Only template 7's elements were updated, so two rows wait under 7 and none under 8.
		await(() -> db.getAllElementWithTamplatID("7").size() == 2);
		assertTrue(db.getAllElementWithTamplatID("8").isEmpty());
	}

	@Test
	public void getAmenitiesResourceDownloadsTheStoredElementsElseSendsThePagesOwn() throws Exception {
		db.insertTemplatesInfo("7", "pool.png");
		db.insertTemplatesInfo("7", "sauna.png");
		// The element list is comma separated. Each stored element is downloaded and answered in
		// order with its index: 0 for pool, 1 for sauna.
		page.getAmenitiesResource(q("{'jsonCallBack':'spaResourceCallBack','arguements':[{'template_id':'7','element':'pool.png,sauna.png'}]}"));
		await(() -> calls("spaResourceCallBack").size() == 2);
		List<String> sent = calls("spaResourceCallBack");
		assertTrue(sent.get(0).contains("\"element\":\"/pool.png\",\"indexForAmenitiesResource\":0"));
		assertTrue(sent.get(1).contains("\"element\":\"/sauna.png\",\"indexForAmenitiesResource\":1"));
		assertTrue(new File(root(), "amenities/sauna.png").isFile());
		assertTrue(db.getAllElementWithTamplatID("7").isEmpty());

		// Template 8 has no waiting elements, so the page's own element is sent back at once with
		// index -1.
		page.getAmenitiesResource(q("{'jsonCallBack':'gymCallBack','arguements':[{'template_id':'8','element':'gym.png'}]}"));
		idleFor(0);
		assertEquals("javascript:gymCallBack({\"template_id\":\"8\",\"element\":\"/gym.png\",\"indexForAmenitiesResource\":-1})",
				awaitCall("gymCallBack"));
	}
}
