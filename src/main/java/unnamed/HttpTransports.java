/*
 * Creates a new Google API client HTTP transport backed by java.net's HttpURLConnection on each
 * call.
 */
package unnamed;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

public class HttpTransports {

    public static HttpTransport newTransport() {
        return new NetHttpTransport();
    }
}
