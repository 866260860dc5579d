/*
 * Stand-in for the Facebook Android SDK: no request leaves the device. request runs on a thread of its own,
 * as the SDK's runner does; a photo upload keeps the picture in a file under java.io.tmpdir and answers with
 * its place, a request without a session answers with an error.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {
	private final Facebook facebook;

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		// graphPath and httpMethod are ignored here; the SDK sends the request to that Graph path
		// with that method.
		new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(answer(parameters), state);
				} catch (IOException e) {
					listener.onIOException(e, state);
				} catch (JSONException e) {
					listener.onIOException(new IOException(e), state);
				}
			}
		}.start();
	}

	private String answer(Bundle parameters) throws IOException, JSONException {
		JSONObject response = new JSONObject();
		String token = parameters.getString("access_token");
		if (token == null || !token.equals(facebook.getAccessToken()) || !facebook.isSessionValid()) {
			response.put("error_code", 190);
			response.put("error_msg", "Invalid OAuth access token.");
			return response.toString();
		}
		byte[] picture = parameters.getByteArray("picture");
		if (picture != null) {
			File photo = File.createTempFile("photo", ".jpg");
			OutputStream out = new FileOutputStream(photo);
			try {
				out.write(picture);
			} finally {
				out.close();
			}
			response.put("pid", photo.getName());
			response.put("src", photo.toURI().toString());
		}
		return response.toString();
	}
}
