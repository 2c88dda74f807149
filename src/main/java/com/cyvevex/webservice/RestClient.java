package com.cyvevex.webservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * HTTP request to one URL with headers; after execute the response text is getResponse(), or null
 * when no answer came.
 */
public class RestClient {
	public enum RequestMethod {
		GET, POST
	}

	private final String url;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * Adds a request header.
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * The response body of the last request.
	 */
	public String getResponse() {
		return response;
	}

	/**
	 * Sends the request with an empty body; useCaches lets the connection answer from its cache.
	 */
	public void execute(RequestMethod method, boolean useCaches) throws UnsupportedEncodingException {
		send(method, useCaches, null);
	}

	/**
	 * The body, when given, goes with a POST. An error status still reads its body.
	 */
	void send(RequestMethod method, boolean useCaches, HttpEntity body) {
		response = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				connection.setRequestMethod(method.name());
				connection.setUseCaches(useCaches);
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
				if (method == RequestMethod.POST) {
					connection.setDoOutput(true);
					if (body != null) {
						connection.setRequestProperty("Content-Type", body.getContentType().getValue());
					}
					OutputStream out = connection.getOutputStream();
					if (body != null) {
						body.writeTo(out);
					}
					out.close();
				}
				InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
						: connection.getErrorStream();
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while (in != null && (read = in.read(buffer)) != -1) {
					text.write(buffer, 0, read);
				}
				response = text.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
