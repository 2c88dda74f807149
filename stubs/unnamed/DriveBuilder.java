// Stand-in for the Google Drive v2 client's Drive.Builder: builds the local Drive of Drive.java.
package unnamed;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

public class DriveBuilder {
    private final JsonFactory jsonFactory;
    private final GoogleAccountCredential credential;

    /** Nothing goes over the network, so the transport is not used. */
    public DriveBuilder(HttpTransport transport, JsonFactory jsonFactory, GoogleAccountCredential credential) {
        this.jsonFactory = jsonFactory;
        this.credential = credential;
    }

    public DriveBuilder setApplicationName(String applicationName) {
        return this;
    }

    public Drive build() {
        return new Drive(jsonFactory, credential);
    }
}
