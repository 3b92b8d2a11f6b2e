// Stand-in for android.net.http.AndroidHttpClient of the platform's org.apache.http.legacy library, which no registry serves: the members ResourceProvider calls, on DefaultHttpClient.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {

    private final DefaultHttpClient client = new DefaultHttpClient();

    /**
     * Only the user agent is set here, so redirects get followed, unlike Android's client, which
     * returns them unfollowed.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient httpClient = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(httpClient.client.getParams(), userAgent);
        return httpClient;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        client.getConnectionManager().shutdown();
    }
}
