/*
 * Opens HttpURLConnections for a GET with a query string added, or for a form-encoded POST with
 * its body already sent, and reads a connection's whole response as text. The caller passes the
 * connection returned by doGet or doPost to readHttpResult, which closes the response stream and
 * disconnects.
 */
package org.prilarex.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VHttpUtil {
	public static HttpURLConnection doGet(String address, String query, String charset, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address + (address.contains("?") ? "&" : "?") + query).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestProperty("Charset", charset);
		return connection;
	}

	public static HttpURLConnection doPost(String address, String body, String charset, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Charset", charset);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		// Getting the output stream starts the request, so every setting above has to be made
		// before this call.
		OutputStream os = connection.getOutputStream();
		// The body is encoded with the same charset that the Content-Type header names.
		os.write(body.getBytes(charset));
		os.close();
		return connection;
	}

	public static String readHttpResult(HttpURLConnection connection, int bufferSize, String charset) throws IOException {
		InputStream is = connection.getInputStream();
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[bufferSize];
			int length;
			while ((length = is.read(buffer)) != -1) {
				bos.write(buffer, 0, length);
			}
			// Every chunk is collected before decoding, so a multi-byte character split across two
			// reads is still decoded correctly.
			return bos.toString(charset);
		} finally {
			is.close();
			connection.disconnect();
		}
	}
}
