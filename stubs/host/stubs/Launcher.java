// Launcher for a run of the app in its stand-in host, Robolectric: starts the stand-in web service, builds WebViewActivity, lets its requests finish and prints the page that it loaded and the hotel info that it stored.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.NormeFen.WebViewActivity;
import com.NormeFen.jsinterface.DBHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        HttpServer service = HotelService.start("stubs/hotel.json", "src/main/res/values/strings.xml");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String hotelInfo = null;
        for (int wait = 0; hotelInfo == null && wait < 200; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Cursor cursor = DBHelper.getInstance(activity).getReadableDatabase().rawQuery("SELECT json_string FROM hotel_info", null);
            hotelInfo = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
        }
        System.out.println("page loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("hotel info stored: " + hotelInfo);
        service.stop(0);
    }
}
