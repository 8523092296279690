package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Keeps refueling records in parallel Vectors: index i of every data vector describes the same
 * repostaje row. The loaders replace the contents, and computeColumn and formatDates read them.
 */
public class RefuelHistory {
	
	/** Indicates if a query does not return data or if the DB is empty. */
	public static boolean noResults = true;
	
	/** To filter the results. */
	String filter;
	/** Codes of the stored records. */
	Vector codes;
	/** To store the vehicle id. */
	Vector vehicleIds;
	/** Stores the refueling date. */
	Vector timestamps;
	/** Code of the station (column es). */
	Vector stationCodes;
	/** Latitude of the station. */
	Vector latitudes;
	/** Longitude of the station. */
	Vector longitudes;
	/** Number of liters from one refueling. */
	Vector<Float> liters;
	/** Type of fuel used. */
	Vector<Integer> fuelTypes;
	/** Price of fuel at the moment. */
	Vector<Float> prices;
	/** Kilometers. */
	Vector<Integer> kilometers;
	/** Average price of the selected fuel. */
	Vector averagePrices;
	/** Maximum price of the selected fuel. */
	Vector<Float> maxPrices;
	/** Brand name. */
	Vector<String> brands;
	/** Station label and town of each refueling. */
	Vector labels;
	/** Logo of the stored fuel type. */
	String fuelLogo;
	/** Resource name of the stored fuel type. */
	String fuelResource;
	/** Logos for fuels. */
	Vector fuelLogos;
	/** Names for fuels. */
	Vector fuelNames;
	/**
	 * Used for resources and for the FuelDatabase helpers created by the subtype loaders.
	 */
	Context context;
	/**
	 * Each query method opens the config database and closes it before returning; it is not held
	 * open between calls.
	 */
	FuelDatabase dbHelper;
	
	
	/** Constructor. */
	public RefuelHistory(Context c) {
		
		/** To filter the results. */
		filter = "";
		/** Codes of the stored records. */
		codes = new Vector();
		/** To store the vehicle id. */
		vehicleIds = new Vector();
		/** Stores the refueling date. */
		timestamps = new Vector();
		/** Code of the station (column es). */
		stationCodes = new Vector();
		/** Latitude of the station. */
		latitudes = new Vector();
		/** Longitude of the station. */
		longitudes = new Vector();
		/** Number of liters from one refueling. */
		liters = new Vector();
		/** Type of fuel used. */
		fuelTypes = new Vector();
		/** Price of fuel at the moment. */
		prices = new Vector();
		/** Kilometers. */
		kilometers = new Vector();
		/** Average price of the selected fuel. */
		averagePrices = new Vector();
		/** Maximum price of the selected fuel. */
		maxPrices = new Vector();
		/** Brand name. */
		brands = new Vector();
		/** Logo of the stored fuel type. */
		fuelLogo = "";
		/** Resource name of the stored fuel type. */
		fuelResource = "";
		/** Stores the fuel logos representing each fuel type. */
		fuelLogos = new Vector();
		/** Stores the fuel names corresponding to the fuel types. */
		fuelNames = new Vector();
		/** Station label and town of each refueling. */
		labels = new Vector();
		
		
		/** Assigns the context object. */
		context = c;
		
		/** Stores the app's package name. */
		AppHelper.storePackageName(c);
		
		// getFuelLogo resolves resource names in the package stored by AppHelper.
		dbHelper = new FuelDatabase(c);

		/** Stores the app's package name. */
		AppHelper.storePackageName(context);
	}
	
	
	/** Loads the correct data from the DB depending on the user selected period. */
	public void loadFiltered(String period, long firstDate, long lastDate, Vector selectedDates, int invertedDates) {		
		/** Shows only the last 3 refueling records. */
    	String CONFIG_SQL = 
			"SELECT * FROM (SELECT * FROM repostaje ORDER BY codigo DESC LIMIT 3) ORDER BY codigo ASC;";
    	
    	/** Shows the refueling records between the selected time interval. */
    	String CONFIG_SQL_INTERVAL = "SELECT * FROM (SELECT * FROM repostaje WHERE segundos > " + firstDate + 
    							" AND segundos < " + lastDate + " ORDER BY codigo DESC)" +	" ORDER BY codigo ASC;";
    	// Periods must match these strings exactly. "3 xltimos" keeps the default query: the three
    	// highest codigo values, returned oldest first, e.g. codigos 1 to 10 give 8, 9, 10.
    	if (period.equals("3 xltimos")) {
        	// sin cambios
    	}
    	else if (period.equals("Todos")) {
        	// Every record, ascending by codigo.
        	CONFIG_SQL = "SELECT * FROM (SELECT * FROM repostaje ORDER BY codigo DESC) ORDER BY codigo ASC;";
    	}
    	else if (period.equals("Intervalo")) {
    		// Both bounds are exclusive: a record whose segundos equals firstDate or lastDate is
    		// left out.
    		CONFIG_SQL = CONFIG_SQL_INTERVAL;
    	}
    	else if (period.equals("Calendario")) {
    		/**
    		 * Shows the records for the selected dates in the calendar.
    		 * Filters the refueling date with each of the selected dates from the date picker.
    		 */
    		int sqlLength = 0;	
    		// Matches exact second values, so each selected date must equal a stored segundos.
    		// {100, 200} gives "... WHERE segundos = 100 OR segundos = 200 ORDER BY codigo DESC;",
    		// newest first unlike the other periods.
    		String CONFIG_SQL_CALENDAR = "SELECT * FROM repostaje WHERE segundos = ";
    		
    		/** Searches for each of the selected dates from the date picker. */
    		for (int i = 0; i < selectedDates.size(); i++) {
    			CONFIG_SQL_CALENDAR = CONFIG_SQL_CALENDAR.concat(selectedDates.elementAt(i)+"").concat(" OR segundos = ");
    		}
    		// 15 is the length of the " OR segundos = " appended by the last iteration.
    		sqlLength = CONFIG_SQL_CALENDAR.length();
    		/** Removes the trailing " OR segundos = " and adds the ordering. */
			CONFIG_SQL_CALENDAR = CONFIG_SQL_CALENDAR.substring(0, sqlLength-15).concat(" ORDER BY codigo DESC;");
    		    		
    		// Opens the database.
            dbHelper.openConfigDatabase();
    		/** Gets all the custom records from the DB. */
            Cursor queryResult = dbHelper.configDb.rawQuery(CONFIG_SQL_CALENDAR, null);      
            /** Checks if any records matching the selected period exist in the DB. */
        	if (queryResult.getCount() == 0) {
        		// noResults is static, so the last query made by any instance sets it. On an empty
        		// result the vectors keep their previous contents.
        		noResults = true;
        	}
        	else {
            	noResults = false;
                // Only this path also fills brands and labels.
                fillFromCursorFiltered(queryResult, selectedDates, invertedDates);
        	}

        	queryResult.close();
    		// Closes the database.
            dbHelper.closeConfigDatabase();
    	}
    	else {
    		CONFIG_SQL = "";
    	}

    	// Calendario has already run its own query above.
    	if (!period.equals("Calendario")) {
    		// Opens the database.
            dbHelper.openConfigDatabase();      
    		/** Gets all the custom records from the DB. */
            Cursor queryResult = dbHelper.configDb.rawQuery(CONFIG_SQL, null);      
            
            /** Checks if any records matching the selected period exist in the DB. */
        	if (queryResult.getCount() == 0) {
        		// Shared static flag; the vectors are left as they were when nothing matches.
        		noResults = true;
        	}
        	else {
        		noResults = false;
        		// Fills the numeric vectors only; brands and labels are not touched.
        		fillFromCursor(queryResult);
        	}
        	queryResult.close();
    		// Closes the database.
            dbHelper.closeConfigDatabase();
    	}
	}
	
	
	/** Fills the data vectors, including brands and labels, with the records of the cursor. */
	public void fillFromCursorFiltered(Cursor c, Vector dates, int invertedDates) {
		
		/** Clears the contents of all the Vectors. */
        for (int i = 0; i < codes.size(); i++) {
        	codes.removeAllElements();
        	vehicleIds.removeAllElements();
        	timestamps.removeAllElements();
        	stationCodes.removeAllElements();
        	latitudes.removeAllElements();
        	longitudes.removeAllElements();
        	liters.removeAllElements();
        	fuelTypes.removeAllElements();
        	prices.removeAllElements();
        	kilometers.removeAllElements();
        	averagePrices.removeAllElements();
        	maxPrices.removeAllElements();
        	brands.removeAllElements();
        	labels.removeAllElements();
        }
        
		/** Time format. */
		SimpleDateFormat timeFormat;
		/** Hour. */
		Date hour;
		/** Current date as a String. */
		String currentDate;
		
        try {
			/** Time format. */
			timeFormat = new SimpleDateFormat("H:mm:ss dd-MM-yyyy");
			/** Current date. */
			Date date = new Date();
			/** Current date as a string. */
			currentDate = timeFormat.format(date);
			hour = timeFormat.parse(currentDate);
			
			/** If the query was successful. */
	        if (c != null) {
	        	/** Traverses the cursor to get all the values. */
	            if  (c.moveToFirst()) {
	            	do {           		
			            // Every row appends to all fourteen vectors, which keeps the same index
			            // pointing at the same record.
			            codes.add(c.getInt(c.getColumnIndex("codigo")));
			            vehicleIds.add(c.getInt(c.getColumnIndex("vehiculo")));
			            // segundos is read as int seconds; formatDates turns it into milliseconds.
			            timestamps.add(c.getInt(c.getColumnIndex("segundos")));
			            stationCodes.add(c.getInt(c.getColumnIndex("es")));
			            latitudes.add(c.getFloat(c.getColumnIndex("latitud")));
			            longitudes.add(c.getFloat(c.getColumnIndex("longitud")));
			            liters.add(c.getFloat(c.getColumnIndex("litros_repostados")));
			            fuelTypes.add(c.getInt(c.getColumnIndex("combustible")));
			            prices.add(c.getFloat(c.getColumnIndex("precio")));
			            kilometers.add(c.getInt(c.getColumnIndex("km_actuales")));
			            averagePrices.add(c.getFloat(c.getColumnIndex("precio_medio")));
			            maxPrices.add(c.getFloat(c.getColumnIndex("precio_maximo")));
			            // Appending "" turns a null marca into the text "null".
			            brands.add(c.getString(c.getColumnIndex("marca"))+"");
			            // Label format is "rotulo - localidad".
			            labels.add(c.getString(c.getColumnIndex("rotulo"))+" - "+c.getString(c.getColumnIndex("localidad")));

	            	} while(c.moveToNext());	//Iterates forward through the cursor step by step.	            	
	            } 
	        }
	        
	        // Only drops spare capacity; sizes are unchanged.
	        codes.trimToSize();
	        vehicleIds.trimToSize();
	        timestamps.trimToSize();
	        stationCodes.trimToSize();
	        latitudes.trimToSize();
	        longitudes.trimToSize();
	        liters.trimToSize();
	        fuelTypes.trimToSize();
	        prices.trimToSize();
	        kilometers.trimToSize();
	        averagePrices.trimToSize();
	        maxPrices.trimToSize();
	        brands.trimToSize();
	        labels.trimToSize();	        
        } catch (ParseException e) {
            // Displays the stack trace in the logcat tab.
        	e.printStackTrace();
        }
	}

	/** Loads the fuel resource name and logo of the given refueling record and returns the logo. */
	public String getFuelLogo(int refuelingCode) {
		/** Query command for Sqlite. */
    	String CONFIG_SQL = "SELECT resource_combustible, logo_combustible" + " FROM repostaje WHERE codigo = " + codes.elementAt(refuelingCode);
        /** Opens the config DB. */
        dbHelper.openConfigDatabase();
		/** To query the preferences DB. */
        Cursor queryResult = dbHelper.configDb.rawQuery(CONFIG_SQL, null);
        
        /** If the query was successful. */
        if (queryResult != null) {
        	/** Traverses the cursor to get all the values. */
            if  (queryResult.moveToFirst()) {
            	// When several rows match, the values of the last one are kept.
            	do {
            		fuelResource = queryResult.getString(queryResult.getColumnIndex("resource_combustible"));
            		// Turns the stored resource name into the localized string of the app package.
            		// An unknown name gives id 0, for which getString throws
            		// Resources.NotFoundException.
            		fuelResource = context.getResources().getString(context.getResources().getIdentifier(fuelResource, "string", AppHelper.packageName));
            		fuelLogo = queryResult.getString(queryResult.getColumnIndex("logo_combustible"));
            	
            	} while(queryResult.moveToNext());	//Iterates forward through the cursor step by step.	            	
            } 
        }

        brands.trimToSize();
        labels.trimToSize();        

        queryResult.close();
        dbHelper.closeConfigDatabase();
		// refuelingCode is a position in codes, as the last load left it. With no matching row the
		// previous fuelLogo and fuelResource are returned.
		return fuelLogo;
	}
	
	
	/** Loads the subtype names and logos of the vehicle's fuel type. */
	public void loadSubtypesForVehicle() {
		/** Object which manages access to the DB. */
        FuelDatabase dbHelper = new FuelDatabase(context);
		/** Query command for Sqlite. */
    	String CONFIG_SQL = 
			"SELECT logo, resource_nombre" +
    		" FROM subtipos_combustible WHERE tipo = " +
			"(SELECT tipo FROM subtipos_combustible WHERE codigo = " +
			"(SELECT combustible FROM vehiculos));";
    	
        /** Opens the config DB. */
        dbHelper.openConfigDatabase();
		/** To query the preferences DB. */
        Cursor queryResult = dbHelper.configDb.rawQuery(CONFIG_SQL, null);
        
        /** Clears the contents of the Vectors. */
        fuelLogos.removeAllElements();
        fuelNames.removeAllElements();

        /** If the query was successful. */
        if (queryResult != null) {
        	/** Traverses the cursor to get all the values. */
            if  (queryResult.moveToFirst()) {
            	// Rows are the subtypes sharing the tipo of the subtype named by
            	// vehiculos.combustible; the scalar subquery uses a single vehiculos row.
            	do {           		
		            // fuelLogos and fuelNames grow together, so one index is one subtype.
		            fuelLogos.add(queryResult.getString(queryResult.getColumnIndex("logo")));
		            fuelNames.add(queryResult.getString(queryResult.getColumnIndex("resource_nombre")));
            	} while(queryResult.moveToNext());	//Iterates forward through the cursor step by step.	            	
            } 
        }

        fuelLogos.trimToSize();
        fuelNames.trimToSize();
        
        queryResult.close();
        dbHelper.closeConfigDatabase();
	}

	
	/** Loads the names and logos of all fuel subtypes. */
	public void loadAllSubtypes() {
		/** Object which manages access to the DB. */
        FuelDatabase dbHelper = new FuelDatabase(context);
		/** Query command for Sqlite. */
    	String CONFIG_SQL =	"SELECT logo, resource_nombre FROM subtipos_combustible;";
    	
        /** Opens the config DB. */
        dbHelper.openConfigDatabase();
		/** To query the preferences DB. */
        Cursor queryResult = dbHelper.configDb.rawQuery(CONFIG_SQL, null);
        
        /** Clears the contents of the Vectors. */
        fuelLogos.removeAllElements();
        fuelNames.removeAllElements();

        /** If the query was successful. */
        if (queryResult != null) {
        	/** Traverses the cursor to get all the values. */
            if  (queryResult.moveToFirst()) {
            	do {           		
		            // Same pairing as in loadSubtypesForVehicle, over every subtype.
		            fuelLogos.add(queryResult.getString(queryResult.getColumnIndex("logo")));
		            fuelNames.add(queryResult.getString(queryResult.getColumnIndex("resource_nombre")));
            	} while(queryResult.moveToNext());	//Iterates forward through the cursor step by step.	            	
            } 
        }

        fuelLogos.trimToSize();
        fuelNames.trimToSize();
        
        queryResult.close();
        dbHelper.closeConfigDatabase();
	}

	
	/** Returns the refueling dates in seconds of all records, newest first. */
	public Vector loadSeconds() {
		/** To store the dates in seconds. */
		Vector seconds = new Vector();

		/** Query command for Sqlite. */
    	String CONFIG_SQL = "SELECT * FROM repostaje ORDER BY codigo DESC;";
    	
        /** Opens the config DB. */
        dbHelper.openConfigDatabase();
		/** To query the preferences DB. */
        Cursor queryResult = dbHelper.configDb.rawQuery(CONFIG_SQL, null);      
        
        /** Checks if any records matching the selected period exist in the DB. */
    	if (queryResult.getCount() == 0) {
    		// Shared static flag; an empty table returns an empty Vector.
    		noResults = true;
    	}
    	else {
    		noResults = false;
    		/** Clears the contents of the Vector. */
        	for (int i = 0; i < seconds.size(); i++) {
        		seconds.removeAllElements();
        	}
            /** If the query was successful. */
            if (queryResult != null) {
            	/** Traverses the cursor to get all the values. */
                if  (queryResult.moveToFirst()) {
                	// Newest first by codigo, not by segundos.
                	do {
                		/** Adds all the refuel dates from the DB. */
                		seconds.add(queryResult.getInt(queryResult.getColumnIndex("segundos")));
                		/** Iterates forward through the cursor step by step. */
                	} while(queryResult.moveToNext());	          	
                } 
            }
            seconds.trimToSize();
        }

    	queryResult.close();
        dbHelper.closeConfigDatabase();
        
        return seconds;
	}

	
	/** Fills the data vectors with the records of the cursor. */
	public void fillFromCursor(Cursor c) {
		
		/** Clears the contents of the Vectors. */
        for (int i = 0; i < codes.size(); i++) {
        	codes.removeAllElements();
        	vehicleIds.removeAllElements();
        	timestamps.removeAllElements();
        	stationCodes.removeAllElements();
        	latitudes.removeAllElements();
        	longitudes.removeAllElements();
        	liters.removeAllElements();
        	fuelTypes.removeAllElements();
        	prices.removeAllElements();
        	kilometers.removeAllElements();
        	averagePrices.removeAllElements();
        	maxPrices.removeAllElements();
        }
        
		/** Time format. */
		SimpleDateFormat timeFormat;
		/** Hour. */
		Date hour;
		/** Current date as a String. */
		String currentDate;
		
        try {
			/** Time format. */
			timeFormat = new SimpleDateFormat("H:mm:ss dd-MM-yyyy");
			/** Current date. */
			Date date = new Date();
			/** Current date as a string. */
			currentDate = timeFormat.format(date);
			hour = timeFormat.parse(currentDate);
			
			/** If the query was successful. */
	        if (c != null) {
	        	/** Traverses the cursor to get all the values. */
	            if  (c.moveToFirst()) {
	            	do {           		
			            // Same columns as fillFromCursorFiltered, without marca, rotulo and
			            // localidad.
			            codes.add(c.getInt(c.getColumnIndex("codigo")));
			            vehicleIds.add(c.getInt(c.getColumnIndex("vehiculo")));
			            timestamps.add(c.getInt(c.getColumnIndex("segundos")));
			            stationCodes.add(c.getInt(c.getColumnIndex("es")));
			            latitudes.add(c.getFloat(c.getColumnIndex("latitud")));
			            longitudes.add(c.getFloat(c.getColumnIndex("longitud")));
			            liters.add(c.getFloat(c.getColumnIndex("litros_repostados")));
			            fuelTypes.add(c.getInt(c.getColumnIndex("combustible")));
			            prices.add(c.getFloat(c.getColumnIndex("precio")));
			            kilometers.add(c.getInt(c.getColumnIndex("km_actuales")));
			            averagePrices.add(c.getFloat(c.getColumnIndex("precio_medio")));
			            maxPrices.add(c.getFloat(c.getColumnIndex("precio_maximo")));
	            	} while(c.moveToNext());	//Iterates forward through the cursor step by step.	            	
	            } 
	        }
	        
	        codes.trimToSize();
	        vehicleIds.trimToSize();
	        timestamps.trimToSize();
	        stationCodes.trimToSize();
	        latitudes.trimToSize();
	        longitudes.trimToSize();
	        liters.trimToSize();
	        fuelTypes.trimToSize();
	        prices.trimToSize();
	        kilometers.trimToSize();
	        averagePrices.trimToSize();
	        maxPrices.trimToSize();
	        
        } catch (ParseException e) {
            // Displays the stack trace in the logcat tab.
        	e.printStackTrace();
        }
	}
	
	
	/** 
	 * Performs the necessary mathematical calculations for each column of data
	 * in the refueling history and returns the requested column's results. 
	 */
	public String[] computeColumn(String column) {
		/** The data to store in each column of data. */
    	String data[] = new String[codes.size()];

		// Each branch replaces data with a new array of codes.size() entries. A column name
		// matching no branch returns that many nulls. Every vector read here must hold at least
		// codes.size() elements.
		if (column.equals("precio")) {
	    	data = new String[codes.size()];
	    	/** Stores the price column as a String array. */
			for (int i = 0; i < codes.size(); i++) {
				data[i] = prices.elementAt(i).toString();
			}
	    }
		
		if (column.equals("litros_repostados")) {
	    	data = new String[codes.size()];
	    	/** Stores the liters column as a String array. */
			for (int i = 0; i < codes.size(); i++) {
				data[i] = liters.elementAt(i).toString();
			}
	    }
		
		// Cost is liters times price per row, e.g. 40.0 L at 1.5 gives "60.0". It is not summed
		// across rows.
		if (column.equals("coste_acumulado")) {
	    	data = new String[codes.size()];
	    	float fuelPrice = 0;
	    	/** Stores the cost of each refueling as a String array. */
			for (int i = 0; i < codes.size(); i++) {
				/** Calculates the cost of each fill up (liters per price). */
				fuelPrice = prices.elementAt(i);
				
				data[i] = (liters.elementAt(i)*fuelPrice)+"";
			}
	    }
		
		// The first entry is "0", then the difference from the previous record in vector order.
		// Kilometers 1000, 1450, 1800 give "0", "450", "350".
		if (column.equals("km_recorridos")) {
	    	data = new String[codes.size()];
	    	/** Calculates the kilometers traveled. */
	    	int distance = 0;

	    	/** Stores the distance column as a String array. */
			for (int i = 0; i < codes.size(); i++) {
				/** The first refueling record has no previous record, so its distance is 0. */
				if (i == 0) {
					data[i] = "0";
				}
				else {
					/** Calculates the distance traveled since the last refuel. */
					distance = kilometers.elementAt(i)-kilometers.elementAt(i-1); 
					data[i] = distance+"";
				}
			}
	    }
		
		// Produces the same values as litros_repostados.
		if (column.equals("consumo_medio")) {
	    	data = new String[codes.size()];
	    	/** Stores the liters column as a String array. */
			for (int i = 0; i < codes.size(); i++) {
				data[i] = liters.elementAt(i)+"";
			}
	    }
		
		if (column.equals("CO2_generado")) {
	    	data = new String[codes.size()];
	    	
	    	/**	CO2 emissions according to the vehicle's fuel type. */
			for (int i = 0; i < codes.size(); i++) {
				// Fuel types 1 to 3 use 237 and 4 to 7 use 265 per liter, e.g. 40.0 L gives
				// "9480.0" or "10600.0". Any other type leaves its entry null.
				if ((fuelTypes.elementAt(i) == 1) || (fuelTypes.elementAt(i) == 2) ||
					(fuelTypes.elementAt(i) == 3)) { //g/litro;
					data[i] = (liters.elementAt(i)*237)+"";
				}
				if ((fuelTypes.elementAt(i) == 4) || (fuelTypes.elementAt(i) == 5) ||
					(fuelTypes.elementAt(i) == 6) || (fuelTypes.elementAt(i) == 7)) { //g/litro;
					data[i] = (liters.elementAt(i)*265)+"";
				}
			}
	    }
		
		return data;
	}

	
	/** Returns the refueling dates as "d-M-yyyy", each one preceded by '|'. */
	public String formatDates() {
    	// All arrays follow codes.size(); no records give "".
    	String[] formattedDates = new String[codes.size()];
    	Locale userLocale = Locale.getDefault();
		Calendar calendars[] = new Calendar[codes.size()];
		Date dates[] = new Date[codes.size()];

		/** Builds a calendar for the date of each record. */
		for (int i = 0; i < codes.size(); i++) {
	        // Seconds are widened to long before the multiplication by 1000, so large timestamps
	        // do not overflow int. Dates use the default time zone.
	        calendars[i]= Calendar.getInstance();
	        /** Converts the stored seconds to milliseconds. */
        	long currentDate = ((Integer)timestamps.elementAt(i)).longValue()*1000;
	        /** Gets the date for each record. */
	        dates[i] = new Date();
	        /** Sets the time of the date. */
	        dates[i].setTime(currentDate);
	        /** Sets the time for the Calendar Instance. */
	        calendars[i].setTime(dates[i]);		
		}

		// Day and month are not zero padded: the fifth day of the third month prints as
		// "5-3-yyyy".
		for (int i = 0; i < codes.size(); i++) {
			/**
			 *  Creates the label for each record. +1 added to the month because in the Calendar object
			 *  the month begins at 0 and not at 1. 
			 */
			formattedDates[i] = (calendars[i].get(Calendar.DAY_OF_MONTH) + "-" + (calendars[i].get(Calendar.MONTH)+1) + "-"
								+ calendars[i].get(Calendar.YEAR));
		}
		
		/** Stores the refuel dates. */
		String refuelingDates = "";
		/** Joins the formatted dates. */
		for (int j = 0; j < codes.size(); j++) {
			// Two records give "|d-M-yyyy|d-M-yyyy", with a leading '|' and none at the end.
			refuelingDates = refuelingDates.concat("|"+formattedDates[j]);
		}
		
		return refuelingDates;
	}

	
	/** Loads the selected GPS radius from the user preferences DB. */
	public float getRadius() {
    	/** Query command for Sqlite. */
    	String CONFIG_SQL = "SELECT radio FROM criterios;";
    	  
        /** Opens the config DB. */
        dbHelper.openConfigDatabase();
		/** To query the preferences DB. */
        Cursor queryResult = dbHelper.configDb.rawQuery(CONFIG_SQL, null);
        
        /** Moves to the first row. */
        queryResult.moveToFirst();

		// Reads the first row only; criterios must hold at least one row.
		float radius = queryResult.getFloat(queryResult.getColumnIndex("radio"));

        queryResult.close();
        dbHelper.closeConfigDatabase();
        
		return radius;
	}

}
