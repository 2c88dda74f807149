package com.cyvevex.webservice;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

/**
 * RestClient whose POST body is a multipart/form-data form of the parts added.
 */
public class MultiPartClient extends RestClient {
	private final MultipartEntityBuilder parts = MultipartEntityBuilder.create();

	public MultiPartClient(String url) {
		super(url);
	}

	/**
	 * Adds a form part.
	 */
	public void addPart(String name, ContentBody body) {
		parts.addPart(name, body);
	}

	public void execute(RequestMethod method) {
		send(method, false, parts.build());
	}
}
