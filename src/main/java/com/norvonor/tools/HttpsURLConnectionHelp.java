package com.norvonor.tools;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS GET 连接
 */
public class HttpsURLConnectionHelp {
	private static final int TIMEOUT = 15000;

	/** Opens a GET connection to an https URL; the caller reads the response. */
	public static HttpsURLConnection getHttpsConnection(String url) throws IOException {
		HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoInput(true);
		return conn;
	}
}
