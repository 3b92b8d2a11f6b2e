/*
 * Downloads one image for an Item on a background thread, then on the UI thread saves it through
 * ResourceProvider and reports the Item as JSON to a JavaScript function in a WebView.
 * doInBackground picks the item's relative image path and fetches the base URL plus that path.
 * onPostExecute reuses the same relative path as the storage key, picks a callback by
 * callBackFunction, then removes the matching DBHelper record. Each fetch builds a new Apache HTTP
 * client, rebuilt with a thread-safe connection manager and an https scheme, and keeps it in a
 * static field shared by all tasks.
 */
package com.NormeFen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.NormeFen.R;
import com.NormeFen.data.Item;
import com.NormeFen.jsinterface.DBHelper;
import com.NormeFen.net.MySSLSocketFactory;
import com.NormeFen.userdata.StaticContaints;
import com.google.gson.Gson;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class DownloadTask extends AsyncTask<Item, Integer, Bitmap> {

    private Context mContext;
    /**
     * Relative image path set in doInBackground; onPostExecute passes it, without the base URL, to
     * storeImageInSDcard, whose folder layout depends on its slashes.
     */
    private String mUrl;
    private Item item;
    private ResourceProvider provider;
    private WebView mWebView;
    /**
     * Null selects the menu-detail callback; the amenities callback name selects the branch that
     * adds indexForAminities to the JSON.
     */
    private String callBackFunction;
    /**
     * Static and reassigned by downloadImage and getThreadSafeClient, so every task reads and
     * replaces the same reference.
     */
    private static DefaultHttpClient httpClient;
    private String imagePath = "problem";
    /**
     * Read only in the amenities branch of onPostExecute, so it has to be set before execute for
     * that branch to send the right index.
     */
    private int indexForAminities;

    public int getIndexForAminities() {
        return indexForAminities;
    }

    public void setIndexForAminities(int indexForAminities) {
        this.indexForAminities = indexForAminities;
    }

    public DownloadTask(Context context) {

        this.mContext = context;
        // Creating the provider starts unpacking the bundled assets when the storage root folder
        // does not exist yet.
        provider = new ResourceProvider(context);
    }

    public DownloadTask(Context context, WebView webView) {
        this(context);
        mWebView = webView;
    }

    public DownloadTask(Context context, WebView webView, String callbackFunc) {
        this(context, webView);
        callBackFunction = callbackFunc;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Item... item) {
        // Only the first Item passed to execute is used.
        this.item = item[0];
        mUrl = this.item.getItem_image();

        // Fallback order is item image, then menu image, then an amenities path from the element,
        // so element "spa.png" gives "/amenities/spa.png".
        if (mUrl == null)
            mUrl = this.item.getMenu_image();

        if (mUrl == null)
            mUrl = "/amenities/" + this.item.getElement();

        // Any failure yields null, which onPostExecute treats as nothing to store or report.
        return downloadImage(mContext.getString(R.string.url_image_download) + mUrl);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            // res is the saved file's absolute path, or an empty string when the path was refused
            // or writing failed.
            String res = provider.storeImageInSDcard(result, mUrl, mContext);
            if (mWebView != null) {
                if (callBackFunction == null) {
                    final Gson gson = new Gson();
                    String jsonInString = gson.toJson(item);
                    // The Item goes in as a JSON object literal inside a javascript: URL, so the
                    // page function receives it as its only argument.
                    mWebView.loadUrl("javascript:" + CallBackFunctions.getInstance().getMenuDetailSenddResource() + "(" + jsonInString + ")");
                    DBHelper.getInstance(mContext).deleteBacklogEntry(item);
                } else if (!callBackFunction.equalsIgnoreCase(CallBackFunctions.getInstance().getAmenitiesResourceCallBack())) {
                    final Gson gson = new Gson();
                    String jsonInString = gson.toJson(item);
                    mWebView.loadUrl("javascript:" + callBackFunction + "(" + jsonInString + ")");
                    DBHelper.getInstance(mContext).deleteItem(item);
                } else {
                    // Amenity pages get the element with a leading slash ("spa.png" is sent as
                    // "/spa.png"); afterwards replace strips every slash so deleteTemplateEntry
                    // sees the unprefixed form.
                    item.setElement("/" + item.getElement());
                    item.setIndexForAmenitiesResource(indexForAminities);
                    final Gson gson = new Gson();
                    String jsonInString = gson.toJson(item);
                    mWebView.loadUrl("javascript:" + callBackFunction + "(" + jsonInString + ")");
                    item.setElement(item.getElement().replace("/", ""));
                    DBHelper.getInstance(mContext).deleteTemplateEntry(item);
                }
            }
            // An empty res never matches, so only a stored file whose path contains "gradient" is
            // recorded.
            if (res.contains("gradient")) {

                StaticContaints.getInstance().setGradientPath(res);
            }
        }
    }

    public Bitmap downloadImage(String url) {
// initialize

        Bitmap bm = null;
        // Has to run before getThreadSafeClient, which reads this static field for its params and
        // scheme registry.
        httpClient = new DefaultHttpClient();
        DefaultHttpClient client = getThreadSafeClient();

// make GET request to the given URL
        HttpGet httpGet = new HttpGet(url);

        try {
            // If sslClient returned null, this call throws inside the try and the method returns
            // null.
            HttpResponse httpResponse = client.execute(httpGet);

// receive response as inputStream
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                final HttpEntity entity = httpResponse.getEntity();

                if (entity != null) {
                    InputStream inputStream = null;

                    try {
                        inputStream = entity.getContent();

// convert inputstream to bitmap
                        bm = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        // Closing the stream and consuming the entity in finally releases the
                        // connection even when decoding throws.
                        entity.consumeContent();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.abort();
            return null;
        }

        return bm;
    }

    /**
     * Wraps the current client's params and scheme registry in a ThreadSafeClientConnManager, then
     * hands the new client to sslClient to add the https scheme.
     */
    public static DefaultHttpClient getThreadSafeClient() {

        ClientConnectionManager mgr = httpClient.getConnectionManager();
        HttpParams params = httpClient.getParams();
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
                mgr.getSchemeRegistry()), params);


        httpClient = sslClient(httpClient);

        return httpClient;

    }


    private static SSLSocketFactory newSslSocketFactory() {

        try {
// Get an instance of the Bouncy Castle KeyStore format
            KeyStore trusted = KeyStore.getInstance("BKS");
            SSLSocketFactory factory = new SSLSocketFactory(trusted);
            factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            return factory;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("deprecation")
    private static DefaultHttpClient sslClient(DefaultHttpClient client) {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // default trust managers validate the server certificate chain
            ctx.init(null, null, null);
            // MySSLSocketFactory wraps this TLS context; the browser-compatible verifier also
            // accepts wildcard certificate names.
            SSLSocketFactory ssf = new MySSLSocketFactory(ctx);
            ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            ClientConnectionManager ccm = client.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            // Registering on the shared registry replaces any earlier https scheme; the returned
            // client reuses the same connection manager and params.
            sr.register(new Scheme("https", ssf, 443));
            return new DefaultHttpClient(ccm, client.getParams());
        } catch (Exception ex) {
            // Any setup failure gives null instead of a client.
            return null;
        }
    }

    /**
     * Returns null when no file named fileName exists under the storage root; otherwise fetches
     * bitMapUrl, stores that result, keeps its path in imagePath and returns the bitmap read from
     * storage.
     */
    public Bitmap getLocalPath(String bitMapUrl, String fileName, Context context) {

        Bitmap bitMap = provider.checkImageInSdCard(bitMapUrl, fileName, context);
        if (bitMap == null) {
            return null;
        } else {
            Bitmap result = provider.downloadImage(bitMapUrl);
            imagePath = provider.storeImageInSDcard(result, bitMapUrl, context);
            return bitMap;
        }
    }
}
