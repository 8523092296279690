package com.lantator.zgasoreduxFREE;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/** 
 * Reads external data for routes and locations. 
 * 
 */
public class RoadProvider {

	
	/** Parses the Google Maps KML response file and stores its information in the RouteParser object. */
	public static KmlRoute parseRoute (InputStream kmlStream) {
		
		/** Object which stores the route's information from Google Maps. */
		RouteParser routeParser = new RouteParser();

		// Parse failures are only logged; routeParser.info is returned in either case.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// RouteParser matches on localName, which only a namespace-aware parser fills in.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			
			/** RouteParser object parsing the KML file. */
			sp.parse(kmlStream, routeParser);
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// A null stream or a route without numeric coordinates leaves the route empty.
			e.printStackTrace();
		}

		/** Returns a KmlRoute object with routes info from Google Maps. */
		return routeParser.info;
	}

	
	/** Builds a query URL for the 3rd party web API with origin and destination coordinates. */
	public static String buildDirectionsUrl(double latBegin, double lngBegin, double latEnd, double lngEnd) {
		StringBuffer urlAddress = new StringBuffer();

		// Coordinates go through Double.toString, so very small values appear in exponent form,
		// e.g. 0.0001 as "1.0E-4". output=kml asks for the KML that parseRoute reads.
		urlAddress.append("http://maps.google.com/maps?");
		urlAddress.append("f=d&hl=en");
		urlAddress.append("&saddr=");
		urlAddress.append(Double.toString(latBegin));
		urlAddress.append(",");
		urlAddress.append(Double.toString(lngBegin));
		
		urlAddress.append("&daddr=");
		urlAddress.append(Double.toString(latEnd));
		urlAddress.append(",");
		urlAddress.append(Double.toString(lngEnd));
		urlAddress.append("&ie=UTF8&0&om=0&output=kml");

		// Logs the full URL with both coordinate pairs at debug level.
		Log.d("********* RoadProvider", "URL MAPS: " + urlAddress);

		/** Input for the RouteParser to get routes info from Google Maps. */
		return urlAddress.toString();
	}
}
