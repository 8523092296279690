/*
 * Fetches fuel stations around the station map's position and refreshes the map, reporting
 * progress to a handler. run sends a tipo 1 message that shows the progress bar, then POSTs
 * latitude, longitude and radius as form fields with retries. It reads the body as ISO-8859-1
 * text, parses it as a JSON array and hands it to saveStations. loadStations and the tipo 1
 * message that hides the bar follow whether or not the request worked.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

class SearchStationsThread extends Thread {

	final seleccion_mapa_es stationMapSelection;
	/**
	 * 1 while a search runs; a run that starts while it is 1 sends no message and returns.
	 */
	int busy;
	/**
	 * 1 until an attempt gets a response; it is still 1 after five failures, which skips reading
	 * and saving.
	 */
	int failed;
	int retriesLeft;
	long startTime;
	long endTime;
	/**
	 * Kept between runs of the same object, and empty before the first.
	 */
	String responseText;
	InputStream content;
	JSONArray stations;
	Handler handler;
	String url;
	Bundle startBundle;
	Bundle endBundle;
	Message startMessage;
	Message endMessage;

	SearchStationsThread(seleccion_mapa_es seleccion_mapa_es, Handler handler) {
		busy = 0;
		startTime = 0L;
		endTime = 0L;
		failed = 0;
		content = null;
		responseText = "";
		stationMapSelection = seleccion_mapa_es;
		this.handler = handler;
	}

	public void run() {
		startBundle = new Bundle();
		endBundle = new Bundle();
		startMessage = new Message();
		endMessage = new Message();
		startMessage = handler.obtainMessage();
		endMessage = handler.obtainMessage();
		if (busy == 0) {
			busy = 1;
			startBundle.putInt("tipo", 1);
			startBundle.putInt("progressbar", View.VISIBLE);
			startMessage.setData(startBundle);
			handler.sendMessage(startMessage);
			url = "http://stations.example/android/pruebas/eess.php";
			ArrayList arraylist = new ArrayList();
			arraylist.add(new BasicNameValuePair("latitud", Double
					.toString(stationMapSelection.latitude)));
			arraylist.add(new BasicNameValuePair("longitud", Double
					.toString(stationMapSelection.longitude)));
			arraylist.add(new BasicNameValuePair("radio", Double
					.toString(stationMapSelection.radius)));
			startTime = System.currentTimeMillis();
			failed = 1;
			retriesLeft = 5;
			// Up to five attempts; a notice is shown after the first failure and an error after the last
			while (failed == 1 && retriesLeft > 0) {
				try {
					DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(url);
					httppost.setEntity(new UrlEncodedFormEntity(arraylist));
					HttpResponse httpresponse = defaulthttpclient.execute(httppost);
					content = httpresponse.getEntity().getContent();
					// An HTTP error status does not throw, so any response with an entity ends the
					// retries.
					failed = 0;
				} catch (Exception exception) {
					retriesLeft--;
					if (retriesLeft == 0) {
						failed = 1;
						stationMapSelection.errorToast.show();
						// With no attempts left, the loop condition ends the loop here without the
						// 50 ms wait.
						continue;
					}
					if (retriesLeft == 4) {
						stationMapSelection.retryToast.show();
					}
					// Five failures make four waits, after the attempts that leave 4, 3, 2 and 1
					// tries.
					SystemClock.sleep(50L);
				}
			}
			endTime = System.currentTimeMillis();
			if (failed == 0) {
				try {
					BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(
							content, "iso-8859-1"), 8);
					StringBuilder stringbuilder = new StringBuilder();
					String s;
					while ((s = bufferedreader.readLine()) != null) {
						stringbuilder.append((new StringBuilder(String.valueOf(s))).append("\n")
								.toString());
					}
					responseText = stringbuilder.toString();
				} catch (Exception exception1) {
				} finally {
					try {
						content.close();
					} catch (Exception exception2) {
					}
				}
				// If the body could not be read or is not a JSON array, nothing is saved and the
				// error toast shows.
				try {
					stations = new JSONArray(responseText);
					stationMapSelection.saveStations(stationMapSelection.latitude,
							stationMapSelection.longitude, stations);
				} catch (JSONException jsonexception) {
					stationMapSelection.errorToast.show();
				}
			}
			// Also runs after a failed request, so the map shows whatever stations were saved
			// before.
			stationMapSelection.loadStations();
			busy = 0;
			endBundle.putInt("tipo", 1);
			endBundle.putInt("progressbar", View.INVISIBLE);
			endMessage.setData(endBundle);
			handler.sendMessage(endMessage);
		}
	}
}
