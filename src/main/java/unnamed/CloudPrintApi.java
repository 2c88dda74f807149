/*
 * Calls the print web service whose base address comes from AppPrefs: listPrinters fetches
 * printers and submitPrintJob uploads a file as a multipart print job. Both put the access token
 * in the query string, add the proxy header, send a POST and pass the raw response text to
 * DataParser for the typed result. A null return means the request or the parsing of its response
 * failed.
 */
package unnamed;

import android.content.Context;

import com.cyvevex.webservice.MultiPartClient;
import com.cyvevex.webservice.RestClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class CloudPrintApi implements TimerIcons{
	public static final String TAG = CloudPrintApi.class.getSimpleName();
	
	public static ArrayList<PrinterInfo> listPrinters(Context context, String accessToken){		
		StringBuilder url = new StringBuilder(AppPrefs.getCloudPrintUrl(context) + "/search");
		// The query opens with "?&", so each parameter, the first one included, follows an
		// ampersand.
		url.append("?&access_token=").append(accessToken);
		url.append("&connection_status=ALL");
		Logger.logDebug(TAG, "==========>url getListPrintId=" + url.toString());
		RestClient client = new RestClient(url.toString());
		client.addHeader("X-CloudPrint-Proxy", "api-prober");
		try {
			client.execute(RestClient.RequestMethod.POST, false);
			String response = client.getResponse();
			Logger.logDebug(TAG,"==============>getListPrintId=" + response);
			// A false success flag gives an empty list; an empty or unparsable response gives
			// null.
			return DataParser.parsePrinters(response);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static PrintResult submitPrintJob(Context context, String printerId, String title, String accessToken, String filePath, String contentType) {
		StringBuilder url = new StringBuilder(AppPrefs.getCloudPrintUrl(context) + "/submit");
		url.append("?&access_token=").append(accessToken);
		url.append("&cookies=false");
		url.append("&printerid=").append(printerId);
		Logger.logDebug(TAG, "==========>url submitPrintJobs=" + url.toString());
		try {
			MultiPartClient client = new MultiPartClient(url.toString());
			client.addHeader("X-CloudPrint-Proxy", "api-prober");
			// The token is sent twice, once in the query and once in this Authorization header.
			client.addHeader("Authorization", "GoogleLogin auth=" + accessToken);
			StringBody printerIdPart = new StringBody(printerId);
			client.addPart("printerid", printerIdPart);
			StringBody titlePart = new StringBody(title);
			client.addPart("title", titlePart);
			// This part carries a bare text fragment rather than a complete JSON document.
			StringBody capabilitiesPart = new StringBody("\"capabilities\":[{}]");
			client.addPart("capabilities", capabilitiesPart);
			File file = new File(filePath);
			FileBody contentPart = new FileBody(file);
			client.addPart("content", contentPart);
			StringBody contentTypePart = new StringBody(contentType);
			client.addPart("contentType", contentTypePart);
			client.execute(MultiPartClient.RequestMethod.POST);
			String response = client.getResponse();
			Logger.logDebug(TAG,"==============>submitPrintJobs=" + response);
			return DataParser.parsePrintResult(response);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
