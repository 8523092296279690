/*
 * Fetches fuel stations around the activity's search point from a server on a worker thread and
 * feeds them back into the shared activity. The run posts a tipo 1 message that shows the progress
 * bar. It then POSTs latitude, longitude and radius in up to five attempts and hands the JSON
 * array in the reply to updateStationsFromJson. After reloadStations it posts a tipo 0 message
 * with the best station's index, distance and prices, and finally a tipo 1 message that hides the
 * progress bar.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

//Thread to fetch stations data from the server
class EessFetchThread extends Thread{
	
	final principal_navegacion activity;
	Handler handler;
	/**
	 * run only fetches while this is 0; it is set to 1 for the fetch and back to 0 after the
	 * results are posted.
	 */
	int running = 0;
	long startTime = 0;
	long endTime = 0;
	Bundle startBundle;
	Bundle resultBundle;
	Bundle endBundle;
	Message startMessage;
	Message resultMessage;
	Message endMessage;
	JSONArray EESS;
	String url;
	InputStream is;
	/**
	 * Stays 1 until a request returns a content stream in is; only then, at 0, are the stations
	 * parsed.
	 */
	int ret = 0;
	String result = "";
	/**
	 * Attempts left, set to 5 in run.
	 */
	int cont;
	
	EessFetchThread(final principal_navegacion act, final Handler hand){
		this.activity = act;
		this.handler = hand; 
	}
	
	public void run(){
		
		startBundle = new Bundle();
		resultBundle = new Bundle();
		endBundle = new Bundle();
		startMessage = new Message();
		resultMessage = new Message();
		endMessage = new Message();
		
		startMessage = handler.obtainMessage();
		resultMessage = handler.obtainMessage();
		endMessage = handler.obtainMessage();
		
		if(running == 0){
			running = 1;
			
			startBundle.putInt("tipo", 1);
			startBundle.putInt("progressbar", View.VISIBLE);
			startMessage.setData(startBundle);
			handler.sendMessage(startMessage);
			
			url = "http://server.example/android/pruebas/eess.php";
			ArrayList<NameValuePair> parametros = new ArrayList<NameValuePair>();

	        parametros.add(new BasicNameValuePair("latitud", Double.toString(activity.searchLatitude)));
	        parametros.add(new BasicNameValuePair("longitud", Double.toString(activity.searchLongitude)));
	        parametros.add(new BasicNameValuePair("radio", Double.toString(activity.radius)));

			startTime = System.currentTimeMillis();

			ret = 1;
			cont = 5;
			// The first failure moves cont from 5 to 4 and shows the retry notice, and each
			// failure waits 100 ms. The fifth failure leaves cont at 0, shows the error dialog and
			// leaves the loop with ret still 1.
			while(ret == 1 && cont > 0){
				try{
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(url);
					httppost.setEntity(new UrlEncodedFormEntity(parametros));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
					ret = 0;
				}
				catch(Exception e){ 
					cont --;

					if(cont == 0){
						ret = 1;
						activity.error_http.show();
						continue;
					}

					else if(cont == 4){
						activity.error_http_reintento.show();
					}

					SystemClock.sleep(100);
				}
			}

			endTime = System.currentTimeMillis();
			
			if(ret == 0){
				try{
					BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while((line = reader.readLine()) != null)
						sb.append(line + "\n");
					is.close();
					result = sb.toString();
				}
				catch(Exception e){ try{ is.close(); } catch(Exception e2){ } }
				// A JSONException is swallowed, so a bad or empty reply leaves the stations
				// unchanged while the steps below still run.
				try{
					EESS = new JSONArray(result);
					activity.updateStationsFromJson(activity.searchLatitude, activity.searchLongitude, EESS);
				}
				catch(JSONException e1){ }
			}

			// Runs whether or not the fetch succeeded, so the values posted below come from
			// whatever stations the activity holds.
			activity.reloadStations(true);
			
			resultBundle.putInt("tipo", 0);
			resultBundle.putInt("marcamasbarata", activity.bestStationIndex);
			resultBundle.putInt("combustible", activity.fuelType);
			resultBundle.putFloat("preciomasbarato", activity.bestPrice);
			resultBundle.putFloat("preciomascaro", activity.worstPrice);
			resultBundle.putFloat("distancia", activity.bestStationDistance);
			
			resultMessage.setData(resultBundle);
			handler.sendMessage(resultMessage);
			
			running = 0;

			endBundle.putInt("tipo", 1);
			endBundle.putInt("progressbar", View.INVISIBLE);
			endMessage.setData(endBundle);
			handler.sendMessage(endMessage);
		}
	}

}
