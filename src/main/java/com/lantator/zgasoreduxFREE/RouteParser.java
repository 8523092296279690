package com.lantator.zgasoreduxFREE;

import java.text.NumberFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a KML route. It gathers coordinate text inside GeometryCollection and reads
 * distance and time from the description of the Placemark named "Route". Hours go to
 * info.hours, minutes to info.minutes, and total seconds to info.totalSeconds.
 */
class RouteParser extends DefaultHandler {
	
    boolean inGeometry = false;
    boolean inCoordinates = false;
    boolean inPlacemark = false;
    boolean inName = false;
    boolean isRoute = false;
    boolean inDescription = false;
	String description;
	KmlRoute info = new KmlRoute();
	String coordinates = new String ();

	public RouteParser() {
		super();
	}

	/**
	 * Matching uses localName, which SAX may leave empty unless the parser is namespace aware.
	 */
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		if(localName.equalsIgnoreCase("GeometryCollection")) {
			inGeometry = true;
		} else if(localName.equalsIgnoreCase("Coordinates")) {
			if(inGeometry) {
				inCoordinates = true;
			}
		} else if(localName.equalsIgnoreCase("Placemark")) {
			inPlacemark = true;
		} else if(localName.equalsIgnoreCase("name")) {
			if(inPlacemark) {
				inName = true;
			}
		} else if(localName.equalsIgnoreCase("description")) {
			if(isRoute) {
				inDescription = true;
			}
		}
	}

	/**
	 * Coordinate text may arrive in several calls and is concatenated untrimmed, so a space
	 * between two calls still separates tuples; endDocument trims it once. The description is taken
	 * from a single call, and the flags are reset right away.
	 */
	public void characters(char[] ch, int start, int length) {
		String text;
		int firstSpace;
		String distance;
		int numChars;
		int startFirst;
		String minutes;
		int size;
		String hours;
		
		if(inCoordinates) {
			text = new String(ch, start, length);
			coordinates = coordinates.concat(text);
		} else if(inName && inDescription == false) {
			text = new String(ch, start, length).trim();
			if(text.equalsIgnoreCase("Route")) {
				isRoute = true;
			}
		} else if(inDescription) {
			description = new String(ch, start, length).trim();

			// resetea los flags
			inPlacemark = false;
			inName = false;
			isRoute = false;
			inDescription = false;

			// obtiene el punto de inicio y fin de la distancia
			numChars = 10;
			// "Distance:" plus a space is 10 characters, and the number runs up to the literal
			// "&#160;". For example "Distance: 12.3&#160;km" gives 12.3. Unparsable text leaves
			// -1, and a missing marker leaves distance unchanged.
			startFirst = description.indexOf("Distance:");
			firstSpace = description.indexOf("&#160;");
			if(startFirst != -1 && firstSpace != -1) {
				startFirst = startFirst + numChars;
				// obtiene el texto de la distancia  
				distance = description.substring(startFirst, firstSpace);
				NumberFormat nf = NumberFormat.getInstance(Locale.US);
				// intenta convertir el texto en numero
				this.info.distance = -1;
				try {
					Number num = nf.parse(distance);
					this.info.distance = num.floatValue();
				} catch(Exception e) {
				}
			}

			// obtiene el punto de inicio y fin de las horas (si lo hay)
			numChars = 6;
			// "about " is 6 characters, and hours end one character before "hour". For example
			// "about 2 hours 5 mins" gives 2. parseInt failures propagate out of the parser.
			startFirst = description.indexOf("about");
			firstSpace = description.indexOf("hour");
			this.info.hours = 0;
			if(startFirst != -1 && firstSpace != -1) {
				startFirst = startFirst + numChars;
				// obtiene el texto de la hora  
				hours = description.substring(startFirst, firstSpace-1);
				this.info.hours = Integer.parseInt(hours);
			}

			// obtiene el punto de inicio y fin de los minutos (si no hay horas)
			numChars = 6;
			this.info.minutes = 0;
			// With no hour, minutes follow "about ", e.g. "about 45 mins" gives 45. Otherwise they
			// follow "hours " (6) or "hour " (5), e.g. "about 1 hour 20 mins" gives 20.
			if(firstSpace == -1) {
				startFirst = description.indexOf("about");
				firstSpace = description.indexOf("min");
				if(startFirst != -1 && firstSpace != -1) {
					startFirst = startFirst + numChars;
					// obtiene el texto de los minutos  
					minutes = description.substring(startFirst, firstSpace-1);
					this.info.minutes = Integer.parseInt(minutes);
				}
			} else {
				size = 6;
				startFirst = description.indexOf("hours");
				if(startFirst == -1) {
					startFirst = description.indexOf("hour");
					size = 5;
				}
				firstSpace = description.indexOf("min");
				if(startFirst != -1 && firstSpace != -1) {
					firstSpace--;
					startFirst = startFirst + size;
					// obtiene el texto de los minutos  
					minutes = description.substring(startFirst, firstSpace);
					this.info.minutes = Integer.parseInt(minutes);
				}
			}

			// Total seconds, e.g. 1 hour 20 minutes gives 4800.
			this.info.totalSeconds = (this.info.hours * 3600) + (this.info.minutes * 60);
		}
	}

	public void endElement(String uri, String localName, String name) {
		if(localName.equalsIgnoreCase("GeometryCollection")) {
			inGeometry = false;
		} else if(localName.equalsIgnoreCase("Coordinates")) {
			if(inGeometry) {
				inCoordinates = false;
			}
		}
	}

	/**
	 * KML tuples are "lng,lat[,alt]" separated by spaces, so coordinates[i][0] is longitude and
	 * [i][1] latitude. A tuple with one value leaves latitude at 0.0. Empty coordinate text yields
	 * one empty point, and parseDouble throws on it.
	 */
	public void endDocument() {
		String[] points;
		String[] coords;
		
		// separa todas las coordenadas
		points = splitOn(coordinates.trim(), " ");
		// establece el número total de puntos
		this.info.pointCount = points.length;
		// crea el array de dos dimensiones con las coordenadas
		this.info.coordinates = new double[points.length][2];
		// se almacenan todos los puntos
		for(int i = 0; i < points.length; i++) {
			// separa los valores longitud y latitud entre comas
			coords = splitOn(points[i], ",");
			// obtiene las coordenadas de latitud y longitud
			for(int j = 0; j < 2 && j < coords.length; j++) {
				this.info.coordinates[i][j] = Double.parseDouble(coords[j]);
			}
		}
	}
    
	/**
	 * Drops one leading delimiter and ignores a trailing one. Consecutive delimiters give empty
	 * strings, e.g. "a  b" gives ["a", "", "b"].
	 */
	private static String[] splitOn(String input, String delimeter) {

        // if input is null or delimeter is null or an empty string then throw an exception 
        if (input == null)
            throw new IllegalArgumentException("Input string cannot be null.");
        if (delimeter.length() <= 0 || delimeter == null)
            throw new IllegalArgumentException("Delimeter cannot be null or empty.");

        if (input.startsWith(delimeter)) // if input starts with delimeter then 
            input = input.substring(delimeter.length()); // strip it off

        int size = 0;

        // if string doesn't end with delimeter then append one on so the algorithm works
        if (!input.endsWith(delimeter))
            input += delimeter;
    
        // this loop determines how big the result array will be
        for (int i = input.indexOf(delimeter); i != -1; ) {
            size++; // increase counter variable each time we've found a match of the delimeter
    
            // increment i by the position of delimeter in input + the length of delimeter
            i = input.indexOf(delimeter, (i + delimeter.length()));
        }
    
        // create our array which will store each split value that is determined
        String[] result = new String[size];
        size = 0; // reset size to zero so it can be used again in the next loop

        // this loop actually splits input by delimeter
        for (int i = input.indexOf(delimeter); i != -1;) {
            result[size] = input.substring(0, i); // from the start of the string to where a match was found add substring to array

            // strip already processed portion of string until the next match is found
            input = input.substring(i + delimeter.length());

            // set i to the position of the next match is found
            i = input.indexOf(delimeter);

            size++; // increase results size counter
        }

        return result; // return the result :)
    }	
}
