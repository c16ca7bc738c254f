/*
 * Performs one blocking HTTP request and packs the reply into a JSON string with the keys content,
 * rspCode and header. The request body arrives Base64-encoded and the response content goes back
 * Base64-encoded, so binary data passes through strings both ways. Request headers come in as a
 * JSON array of "Name: value" strings, and response headers go back as CRLF-separated lines. A
 * timer bounds the wait for the response code, and any exception inside the try yields null.
 */
package org.cocos2dx.lib;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCHttp {

	public static String post(String urlString, int timeoutInMillis, int connectionTimeout, String headerParams, String requestBody) {

		// escape '#' and spaces in the url
		String replacedUrl;
		// Only '#' and spaces are escaped; an unescaped '#' would start a URL fragment and be cut
		// from the request.
		replacedUrl = urlString.replaceAll("#", "%23");
		replacedUrl = replacedUrl.replaceAll(" ", "%20");

		String result = null;
		InputStream in = null;

		byte[] rawRequest = null;
		if (requestBody != null && requestBody.length() > 0) {
			// This decode runs outside the try, so malformed Base64 throws
			// IllegalArgumentException to the caller instead of producing null.
			rawRequest = Base64.decode(requestBody, Base64.DEFAULT);
		}
		Timer readTimeoutTimer = null;

		try {
			URL url = new URL(replacedUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			boolean isRequestBodyEmpty = (rawRequest == null || rawRequest.length <= 0);
			connection.setDoInput(true);
			connection.setDoOutput(!isRequestBodyEmpty);
			connection.setUseCaches(false);
			// A body that decodes to zero bytes counts as no body, so the request goes out as a
			// GET with output turned off.
			if (isRequestBodyEmpty) {
				connection.setRequestMethod("GET");
			}else {
				connection.setRequestMethod("POST");
			}
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "application/text");

			// These set process-wide system properties, not only values for this connection; the
			// two setters below apply the same limits to this connection.
			System.setProperty("sun.net.client.defaultConnectTimeout", "" + connectionTimeout);
			System.setProperty("sun.net.client.defaultReadTimeout", "" + timeoutInMillis);
			connection.setReadTimeout(timeoutInMillis);
			connection.setConnectTimeout(connectionTimeout);
			if (headerParams != null && headerParams.length() > 0) {
				JSONArray headerArray = new JSONArray(headerParams);
				for (int i = 0; i < headerArray.length(); ++i){
					String keyAndValue = headerArray.getString(i);
					// split cuts at every ": ", so "X-A: b: c" sends only "b" as the value; an
					// entry with no ": " makes arr[1] throw, which the catch turns into a null
					// result.
					String[] arr = keyAndValue.split(": ");
					connection.setRequestProperty(arr[0], arr[1]);
				}
			}

			if(!isRequestBodyEmpty) {
				// The length counts the CRLF written after the body, so a body that decodes to 10
				// bytes gives Content-Length 12.
				int totalLength = rawRequest.length + "\r\n".length();
				connection.setRequestProperty("Content-Length", totalLength + "");

				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				dos.write(rawRequest);
				dos.writeBytes("\r\n");
				dos.flush();
				dos.close();
			}

			// The timer disconnects the connection if no response code arrives within
			// timeoutInMillis milliseconds.
			readTimeoutTimer = new Timer();
			// Scheduled after the body is written, so this timer bounds only the wait for the
			// response code; it is cancelled as soon as that code arrives.
			readTimeoutTimer.schedule(new ReadTimeoutTask(connection), timeoutInMillis);

			// keep response code, which can be retrieved by getResponseCode()
			int responseCode = connection.getResponseCode();

			readTimeoutTimer.cancel();
			in = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int iread = 0;
			while ((iread = in.read(b, 0, b.length)) != -1) {
				bout.write(b, 0, iread);
			}
			in.close();

			String contentResult = Base64.encodeToString(bout.toByteArray(), Base64.NO_WRAP);

			Map<String, List<String>> theHeaders = connection.getHeaderFields();
			String headerContent = new String();
			for (String key : theHeaders.keySet()) {
				// The null key is skipped. Several values under one name are joined with commas,
				// e.g. two Set-Cookie values give "Set-Cookie: a=1,b=2\r\n".
				if (key != null) {
					headerContent = headerContent + key;
					headerContent = headerContent + ": ";
					List<String> values = theHeaders.get(key);
					for (int i = 0; i < values.size(); i++) {
						if (i > 0) {
							headerContent = headerContent + ",";
						}
						headerContent = headerContent + values.get(i);
					}
					headerContent = headerContent + "\r\n";
				}
				
			}			

			JSONObject resultJson = new JSONObject();
			resultJson.put("content", contentResult);
			resultJson.put("rspCode", responseCode);
			resultJson.put("header", headerContent);
			result = resultJson.toString();
		} catch (Exception e) {
			Log.e("CCHttp", "post error," + e.getLocalizedMessage());
			// Stops the timer if the failure came after it was scheduled; result stays null and is
			// returned as such.
			if (readTimeoutTimer != null) {
				readTimeoutTimer.cancel();
			}
		}
		return result;
	}
	

}
