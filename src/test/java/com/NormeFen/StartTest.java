/*
 * Checks the first launch end to end and the case of an inactive hotel. The first test clears the
 * gradient path and ZIPTIMESTAMP so startup sets them again, then launches. It checks that the
 * bundle is unpacked and index.html is loaded. It checks that each public bridge method except
 * onRequestComplete carries @JavascriptInterface, and that the hotel info and its resources are
 * stored. The second test serves a copy of the hotel data with hotel_active set to "0".
 */
package com.NormeFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;

import com.NormeFen.jsinterface.BlynkJsInterface;
import com.NormeFen.userdata.StaticContaints;
import com.NormeFen.utils.BlynkGlobal;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class StartTest extends Harness {

	@Test
	public void startUnpacksTheBundleShowsItsPageAndStoresTheHotelInfo() throws Exception {
		// These statics survive across tests in one process, so they are cleared before launching.
		StaticContaints.getInstance().setGradientPath(null);
		BlynkGlobal.ZIPTIMESTAMP = null;
		launch();

		await(() -> new File(root(), "index.html").isFile());
		assertTrue(page != null);
		// a WebView lets the page call only the methods so marked
		for (Method method : BlynkJsInterface.class.getDeclaredMethods()) {
			if (Modifier.isPublic(method.getModifiers()) && !method.getName().equals("onRequestComplete")) {
				assertTrue(method.getName(), method.isAnnotationPresent(JavascriptInterface.class));
			}
		}
		assertEquals("file:///" + root() + "/index.html", shadowOf(webView).getLastLoadedUrl());
		await(() -> query("SELECT json_string FROM hotel_info") != null);
		assertTrue(query("SELECT json_string FROM hotel_info WHERE menu_type = ?", BlynkGlobal.HotelInformation)
				.contains("\"hotel_name\":\"Hotel Norme\""));
		// Set again during startup, since it was cleared above.
		assertEquals("1700000000000", BlynkGlobal.ZIPTIMESTAMP);
		// the hotel's updated resources are downloaded beside the bundle
		await(() -> StaticContaints.getInstance().getGradientPath() != null);
		assertEquals(new File(root(), "images/gradient.png").getPath(), StaticContaints.getInstance().getGradientPath());
		assertTrue(new File(root(), "images/logo.png").isFile());
	}

	@Test
	public void anInactiveHotelIsAlertedAndNotStored() throws Exception {
		String data = new String(Files.readAllBytes(Paths.get("stubs/hotel.json")), StandardCharsets.UTF_8);
		// A temporary copy of the data with the active flag switched off.
		Path inactive = Files.createTempFile("hotel", ".json");
		Files.write(inactive, data.replace("\"hotel_active\": \"1\"", "\"hotel_active\": \"0\"").getBytes(StandardCharsets.UTF_8));
		try {
			serve(inactive.toString());
			launch();
			assertEquals(activity.getString(R.string.hotel_inactive), awaitAlert());
			assertNull(query("SELECT json_string FROM hotel_info"));
		} finally {
			// The normal data is served again even when an assertion fails, so later tests see an
			// active hotel.
			serve("stubs/hotel.json");
		}
	}
}
