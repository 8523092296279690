/*
 * Keeps two SQLite files in the app's private files directory: a configuration database with
 * lookup tables, driver, vehicle and search settings, and a station database with stations and
 * their fuel prices. Callers first call createConfigDatabase or createStationDatabase to lay out
 * the schema; both close the handle they opened. Callers must then call openConfigDatabase or
 * openStationDatabase before any reader or writer, because every query goes through the public
 * configDb and stationDb fields. findNearbyStations filters stations inside a latitude/longitude
 * box, attaches each station's latest price, measures the exact distance and sorts the result. It
 * then numbers the visible rows.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FuelDatabase {
	/**
	 * Shared handles used by every query method; each create method reassigns and closes one of
	 * them, so they stay closed until the matching open method succeeds.
	 */
	public SQLiteDatabase configDb, stationDb;

	/**
	 * SDK level as an int, parsed from the string form Build.VERSION.SDK.
	 */
	int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
	File filesDir;
    private Context context;
    /**
     * Static, so every FuelDatabase instance shares one pair of paths and each new instance
     * overwrites them with paths under its own context's files directory.
     */
    private static String configDbPath, stationDbPath;
    
    /**
     * Only builds the two file paths and keeps the context; no database is opened or created here.
     */
    public FuelDatabase(Context parent) {
        filesDir = parent.getFilesDir();
        configDbPath = filesDir.getPath()+"/z-gasoredux-config.db";
        stationDbPath = filesDir.getPath()+"/z-gasoredux-eess.db";
        
        context = parent;
    }
    
    /**
     * Runs one statement, sleeping 10 ms after any exception and trying again with no retry limit,
     * so the call returns only once execSQL succeeds and the result is always true. A statement
     * that fails every time keeps the caller inside this loop.
     */
    private boolean execWithRetry(SQLiteDatabase sqlite, String query) {
    	boolean exit = false;
    	
    	// The loop stops only when execSQL completes without throwing.
    	while (!exit) {
    		try {
    			sqlite.execSQL(query);
    			exit = true;
    		} catch (Exception e) {
    			SystemClock.sleep(10);
    		}
    	}

        return true;
    }
    
    /**
     * Opens or creates the configuration file, lays out its tables and seeds the fixed lookup rows
     * in one transaction, then closes the handle. If opening throws SQLiteException, configDb is
     * set to null and nothing else happens.
     */
    public void createConfigDatabase() {
    	try {
    		// CREATE_IF_NECESSARY makes SQLite create the file when it is missing, unlike the
    		// OPEN_READWRITE used by openConfigDatabase.
    		configDb = SQLiteDatabase.openDatabase(configDbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
    	} catch (SQLiteException e) {
    		configDb = null;
    	}
    	
    	if (configDb != null) {
    		// All statements below run in one transaction, which makes the many small statements
    		// cheaper and commits them together at setTransactionSuccessful.
    		configDb.beginTransaction();
    		
    		// Tablas de la base de datos de configuración
    		String [] sTablasConfig = new String[] {
	         		   "create table if not exists "
	         		   + "marcas (codigo  int not null, nombre  varchar(128), logo varchar(128), primary key (codigo));",
	         		   "create table if not exists "
	         		   + "tipos_combustible (codigo int not null, logo varchar(128), resource_nombre varchar(128), primary key (codigo))",
	   	         	   "create table if not exists "
	         		   + "subtipos_combustible (codigo int not null, tipo int not null references tipos_combustible on delete cascade, logo varchar(128), resource_nombre varchar(128), primary key (codigo))",
	    	    	   "create table if not exists "
	   	    		   + "marcas_vehiculos (codigo int not null, nombre varchar(128), logo varchar(128), primary key (codigo)); ",
	   	    		   "create table if not exists "
	  		           + "modelos_vehiculos (codigo int not null, marca int not null references marcas_vehiculos on delete cascade, nombre varchar(128), logo varchar(128), primary key (codigo));",
	   	    		   "create table if not exists "
	   		           + "motorizaciones_vehiculos (codigo int not null, modelo int not null references modelos_vehiculos on delete cascade, nombre varchar(128), logo varchar(128), primary key (codigo));",
	   		           "create table if not exists "
	   		           + "usuarios (codigo integer primary key autoincrement, nombre varchar(128), apellido1 varchar(128), apellido2 varchar(128), direccion varchar(512), pais int references paises on delete cascade, provincia int references provincias on delete cascade, localidad int references localidades on delete cascade, cp varchar(128), telefono varchar(128), email varchar(128), password varchar(128));",
	   		           "create table if not exists "
	   		           + "conductores (codigo integer primary key autoincrement, usuario int references usuarios on delete cascade, nick varchar(128));",	
	   		           "create table if not exists "
	   		           + "vehiculos (codigo integer primary key autoincrement, conductor int references conductores on delete cascade, activo boolean, marca int, modelo int, motorizacion int, marcatxt varchar(128), modelotxt varchar(128), motorizaciontxt varchar(128), combustible int references subtipos_combustible on delete cascade, deposito int, vin varchar(18), consumo_medio float, tipo_vehiculo varchar(128));",
	   		           "create table if not exists "
	   			       + "criterios (codigo integer primary key autoincrement, vehiculo int references vehiculos on delete cascade, radio float, sistema_internacional boolean, desvio boolean, descuento boolean, tipo_venta boolean, horario boolean, criterio_busqueda int);",
	    		       "create table if not exists "
		 			   + "criterios_eess (codigo integer primary key autoincrement, vehiculo int references vehiculos on delete cascade, criterio int references criterios on delete cascade, marca_es int references marcas on delete cascade);",
		 			   "create table if not exists "
					   + "repostaje (codigo integer primary key autoincrement, vehiculo int not null references vehiculos on delete cascade, segundos int not null, es int references eess on delete cascade, rotulo varchar(128), marca varchar(128), localidad varchar(128), latitud float(9,5), longitud float(9,5), litros_repostados float, combustible int references subtipos_combustible on delete cascade, logo_combustible varchar(128), resource_combustible varchar(128), tipo_combustible int references tipos_combustible on delete cascade, logo_tipo_combustible varchar(128), resource_tipo_combustible varchar(128), precio float, km_actuales int, precio_medio float not null, precio_maximo float not null);",
					   "create table if not exists "
					   + "configuracion (capa_satelite boolean, capa_street_view boolean, capa_trafico boolean);"};

    		for (int j = 0; j < sTablasConfig.length; j++) execWithRetry(configDb, sTablasConfig[j]);
    		
    		// Marcas
    		String [] sMarcas = new String[] {
   		           "insert into marcas (codigo, nombre, logo) values (1, 'ALCAMPO',     'icono_marca_es_alcampo');",
   		           "insert into marcas (codigo, nombre, logo) values (2, 'AVIA',        'icono_marca_es_avia');",
   		           "insert into marcas (codigo, nombre, logo) values (3, 'BP',          'icono_marca_es_bp');",
   		           "insert into marcas (codigo, nombre, logo) values (4, 'CAMPSA',      'icono_marca_es_campsa');",
   		           "insert into marcas (codigo, nombre, logo) values (5, 'CARREFOUR',   'icono_marca_es_carrefour');",
   		           "insert into marcas (codigo, nombre, logo) values (6, 'CEPSA',       'icono_marca_es_cepsa');",
   		           "insert into marcas (codigo, nombre, logo) values (7, 'EROSKI',      'icono_marca_es_eroski');",
   		           "insert into marcas (codigo, nombre, logo) values (8, 'GALP',        'icono_marca_es_galp');",
   		           "insert into marcas (codigo, nombre, logo) values (9, 'INDEFINIDA',  'icono_marca_es_indefinida');",
   		           "insert into marcas (codigo, nombre, logo) values (10, 'MAKRO',      'icono_marca_es_makro');",
   		           "insert into marcas (codigo, nombre, logo) values (11, 'MEROIL',     'icono_marca_es_meroil');",
   		           "insert into marcas (codigo, nombre, logo) values (12, 'PETRONOR',   'icono_marca_es_petronor');",
   		           "insert into marcas (codigo, nombre, logo) values (13, 'PCAN',       'icono_marca_es_pcan');",
   		           "insert into marcas (codigo, nombre, logo) values (14, 'PETROCAT',   'icono_marca_es_petrocat');",
   		           "insert into marcas (codigo, nombre, logo) values (15, 'Q8',         'icono_marca_es_q8');",
   		           "insert into marcas (codigo, nombre, logo) values (16, 'REPSOL',     'icono_marca_es_repsol');",
   		           "insert into marcas (codigo, nombre, logo) values (17, 'SARAS',      'icono_marca_es_saras');",
   		           "insert into marcas (codigo, nombre, logo) values (18, 'SHELL',      'icono_marca_es_shell');",
   		           "insert into marcas (codigo, nombre, logo) values (19, 'SIMPLY',     'icono_marca_es_simply');",
   		           "insert into marcas (codigo, nombre, logo) values (20, 'TAMOIL',     'icono_marca_es_tamoil');",
   		           "insert into marcas (codigo, nombre, logo) values (21, 'TEXACO',     'icono_marca_es_texaco');",
   		           "insert into marcas (codigo, nombre, logo) values (22, 'IBERDOEX',   'icono_marca_es_iberdoex');",
 		           "insert into marcas (codigo, nombre, logo) values (23, 'BONAREA',    'icono_marca_es_bonarea');",
  		           "insert into marcas (codigo, nombre, logo) values (24, 'AGIP',       'icono_marca_es_agip');",
  		           "insert into marcas (codigo, nombre, logo) values (25, 'AGLA',       'icono_marca_es_agla');",
  		           "insert into marcas (codigo, nombre, logo) values (26, 'ESSO',       'icono_marca_es_esso');",
  		           "insert into marcas (codigo, nombre, logo) values (27, 'TOP-OIL',\t\t'icono_marca_es_topoil');",
  		           "insert into marcas (codigo, nombre, logo) values (28, 'TOTAL',      'icono_marca_es_total');",
  		           "insert into marcas (codigo, nombre, logo) values (29, 'VALCARCE',   'icono_marca_es_valcarce');",
  		           "insert into marcas (codigo, nombre, logo) values (30, 'AN ENERGETICOS',\t'icono_marca_es_anenergeticos');",
  		           "insert into marcas (codigo, nombre, logo) values (31, 'DISA',\t\t'icono_marca_es_disa');",
  		           "insert into marcas (codigo, nombre, logo) values (32, 'ERG',\t\t\t'icono_marca_es_erg_petroleos');",
  		           "insert into marcas (codigo, nombre, logo) values (33, 'ESCLATOIL',\t'icono_marca_es_esclatoil');",
  		           "insert into marcas (codigo, nombre, logo) values (34, 'FARRUCO',\t\t'icono_marca_es_farruco');",
  		           "insert into marcas (codigo, nombre, logo) values (35, 'CEREALES TERUEL',\t'icono_marca_es_gasoleos_teruel_cereales_teruel');",
  		           "insert into marcas (codigo, nombre, logo) values (36, 'GRUPO RIBER',\t'icono_marca_es_grupo_ribera');",
  		           "insert into marcas (codigo, nombre, logo) values (37, 'TGAS',\t\t'icono_marca_es_hipertrebol_tgas');",
  		           "insert into marcas (codigo, nombre, logo) values (38, 'IDS',\t\t\t'icono_marca_es_ids');",
  		           "insert into marcas (codigo, nombre, logo) values (39, 'PETROMAR',\t'icono_marca_es_petromar');",
  		           "insert into marcas (codigo, nombre, logo) values (40, 'PETROMIRALLES',\t'icono_marca_es_petromiralles');",
  		           "insert into marcas (codigo, nombre, logo) values (41, 'REPOSTAR',\t'icono_marca_es_repostar');",
  		           "insert into marcas (codigo, nombre, logo) values (42, 'STAR PETROLEUM', \t'icono_marca_es_star_petroleum');"};
    		
    		// Brand codes 1 to 42 pair a display name with a logo resource name.
    		for (int j = 0; j < sMarcas.length; j++) execWithRetry(configDb, sMarcas[j]);
    		
    		// Tipos de combustible
    		String [] sTiposCombustible = new String[] {
	   		       "insert into tipos_combustible (codigo, logo, resource_nombre) values (1, 'icono_tipo_combustible_gasolina',     'tipo_combustible_gasolina');",
	         	   "insert into tipos_combustible (codigo, logo, resource_nombre) values (2, 'icono_tipo_combustible_diesel',       'tipo_combustible_diesel');",
		           "insert into tipos_combustible (codigo, logo, resource_nombre) values (3, 'icono_tipo_combustible_biodiesel',    'tipo_combustible_biodiesel');",
		           "insert into tipos_combustible (codigo, logo, resource_nombre) values (4, 'icono_tipo_combustible_etanol',       'tipo_combustible_etanol');",
		           "insert into tipos_combustible (codigo, logo, resource_nombre) values (5, 'icono_tipo_combustible_electrico',    'tipo_combustible_electrico');",
		           "insert into tipos_combustible (codigo, logo, resource_nombre) values (6, 'icono_tipo_combustible_gas_licuado',  'tipo_combustible_gas_licuado');"};
    		
        	// Six fuel families, whose codigo values 1 to 6 are referenced by the tipo column of
        	// the subtypes inserted next.
        	for (int j = 0; j < sTiposCombustible.length; j++) execWithRetry(configDb, sTiposCombustible[j]);
        	
    		// Subtipos de combustible
    		String [] sSubtiposCombustible = new String[] {
    		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (1, 1, 'icono_subtipo_combustible_gasolina_95',   'subtipo_combustible_gasolina_95');",
 		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (2, 1, 'icono_subtipo_combustible_gasolina_97',   'subtipo_combustible_gasolina_97');",
   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (3, 1, 'icono_subtipo_combustible_gasolina_98',   'subtipo_combustible_gasolina_98');",
   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (4, 2, 'icono_subtipo_combustible_gasoleo_a',     'subtipo_combustible_gasoleo_a');",
   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (5, 2, 'icono_subtipo_combustible_gasoleo_a_nuevo','subtipo_combustible_gasoleo_a_nuevo');",
   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (6, 2, 'icono_subtipo_combustible_gasoleo_b',     'subtipo_combustible_gasoleo_b');",
   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (7, 2, 'icono_subtipo_combustible_gasoleo_c',     'subtipo_combustible_gasoleo_c');",
   	   	       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (8, 3, 'icono_subtipo_combustible_b20',           'subtipo_combustible_b20');",
 	   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (9, 3, 'icono_subtipo_combustible_b100',          'subtipo_combustible_b100');",
 	   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (10, 4, 'icono_subtipo_combustible_e5',           'subtipo_combustible_e5');",
 	   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (11, 4, 'icono_subtipo_combustible_e10',          'subtipo_combustible_e10');",
 	   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (12, 4, 'icono_subtipo_combustible_e70',          'subtipo_combustible_e70');",
 	   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (13, 4, 'icono_subtipo_combustible_e75',          'subtipo_combustible_e75');",
 	   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (14, 4, 'icono_subtipo_combustible_e85',          'subtipo_combustible_e85');",
 	   		       "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (15, 5, 'icono_subtipo_combustible_electricidad', 'subtipo_combustible_electricidad');",
   		           "insert into subtipos_combustible (codigo, tipo, logo, resource_nombre) values (16, 6, 'icono_subtipo_combustible_gas_licuado',  'subtipo_combustible_gas_licuado');"};

    		// Sixteen subtypes, each tied to its family through tipo; for example codigo 4
    		// (gasoleo_a) has tipo 2, the diesel family.
    		for (int j = 0; j < sSubtiposCombustible.length; j++) execWithRetry(configDb, sSubtiposCombustible[j]);

    		// Configuracion
    		execWithRetry(configDb, "insert into configuracion (capa_satelite, capa_street_view, capa_trafico) values ('false', 'false', 'false')");
	   		
	   		// Tarjetas
    		execWithRetry(configDb, "create table tarjetas (codigo integer primary key autoincrement, tarjeta varchar(128) unique not null);");
    		
    		// Seeds a single card row; the unique constraint on tarjeta rejects a second row with
    		// the same text.
    		execWithRetry(configDb, "insert into tarjetas (tarjeta) values ('MOSTRAR DESCUENTOS');");
    				
    		// Marks the work as committed before endTransaction; without this call endTransaction
    		// would roll everything back.
    		configDb.setTransactionSuccessful();
    		configDb.endTransaction();
    		configDb.close();
    	}
    }
    
    /**
     * Rebuilds the station database from scratch each time: eess and precios are dropped and
     * created again, so every stored station and price is lost, and the handle is closed at the
     * end.
     */
    public void createStationDatabase() {
    	try {
    		// As in createConfigDatabase, a failed open leaves stationDb null and skips the
    		// rebuild.
    		stationDb = SQLiteDatabase.openDatabase(stationDbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
    	} catch (SQLiteException e) {
    		stationDb = null;
    	} 
    	
    	// Las tablas se borran y se crean de nuevo siempre
    	if (stationDb != null) {
    		// Drops and creates run in one transaction, so both tables are replaced together when
    		// it commits.
    		stationDb.beginTransaction();
    		
    		// Dropping first is what makes the following create if not exists always build a
    		// fresh, empty table.
    		execWithRetry(stationDb, "drop table if exists " + "eess;");
    		execWithRetry(stationDb, "create table if not exists "
		         		              + "eess (codigo int not null, marca varchar(128), codigo_marca int, rotulo varchar(128), codigo_margen int, margen varchar(128), codigo_tipo_venta int, tipo_venta varchar(128), remision varchar(128), pais varchar(128), provincia varchar(128), localidad varchar(128), direccion varchar(512), codigo_postal int, latitud float(9,5), longitud float(9,5), dia_ini int, dia_fin int, hora_ini int, minuto_ini int, hora_fin int, minuto_fin int, h24 int, especial int, y int, hora2_ini int, minuto2_ini int, hora2_fin int, minuto2_fin int, primary key (codigo));");
    		
    		execWithRetry(stationDb, "drop table if exists " + "precios;");
    		// Prices are keyed by station es and fuel combustible, with fecha as an int timestamp;
    		// findNearbyStations picks the row with the highest fecha.
    		execWithRetry(stationDb, "create table if not exists "
		         		              + "precios (es int not null references eess on delete cascade, combustible int not null references subtipos_combustible on delete cascade, logo varchar(128), fecha int not null, precio float(10,6) not null, actual int);");

    		// Commit, then close; callers must call openStationDatabase afterwards to use
    		// stationDb again.
    		stationDb.setTransactionSuccessful();
    		stationDb.endTransaction();
    		stationDb.close();
    	}
    }
    
    /**
     * Tries to open the existing configuration file up to 10 times, 10 ms apart, and returns
     * whether one attempt succeeded.
     */
    public boolean openConfigDatabase() {
    	int nTries = 10;
    	
    	while (nTries > 0) {
    		try {
    			// OPEN_READWRITE does not create the file, so this fails on every attempt until
    			// createConfigDatabase has run at least once.
    			configDb = SQLiteDatabase.openDatabase(configDbPath, null, SQLiteDatabase.OPEN_READWRITE);
    			// -1 is the success marker: it ends the loop, and a counter that ran down to 0
    			// means every attempt failed.
    			nTries = -1;
    		} catch (Exception e) {
    			configDb = null;
    			SystemClock.sleep(10);
    			nTries--;
    		}
    	}
    	
    	// After a failure configDb is left null, so the query methods must not be called.
    	if (nTries != -1) return false;
    	else return true;
    }
    
    public boolean openStationDatabase() {
    	int nTries = 10;
    	boolean isOpened = false;
    	
    	while (nTries > 0) {
    		try {
    			stationDb = SQLiteDatabase.openDatabase(stationDbPath, null, SQLiteDatabase.OPEN_READWRITE);
    			nTries = -1;
    		} catch (Exception e) {
    			stationDb = null;
    			SystemClock.sleep(10);
    			nTries--;
    		}
    	}
    	
    	if (nTries == -1) {
    		// Se relajan algunas comprobaciones de SQLite para acelerar las escrituras
			execWithRetry(stationDb, "pragma synchronous=0;");		
			// synchronous=0 lets SQLite skip waiting for data to reach the disk, so a crash or
			// power loss can drop recent writes.
			execWithRetry(stationDb, "pragma count_changes=false;");
			// temp_store=2 keeps SQLite's temporary tables and indices in memory instead of
			// temporary files.
			execWithRetry(stationDb, "pragma temp_store=2;");
			
			isOpened = true;
		} else isOpened = false;
    	
    	return isOpened;
    }
    
    /**
     * Requires configDb to have been set by a successful open or create.
     */
    public void closeConfigDatabase() {
		configDb.close();
    }
    
    /**
     * Requires stationDb to have been set by a successful open or create.
     */
    public void closeStationDatabase() {
		stationDb.close();
    }
    
	/**
	 * Collects every driver nick in descending text order. It returns an empty list when the
	 * conductores table has no rows.
	 */
	public List getDriverNicks() {
    	List nicks = new ArrayList();

    	// Arguments are table, columns, selection, selection args, group by, having and order by;
    	// only the column list and order are set.
    	Cursor query = configDb.query("conductores", new String[]{"nick"}, null, null, null, null, "nick desc");
        if (query.moveToFirst()) {
            do {
        		String nick = (query.getString(0));
                nicks.add(nick);
            } while (query.moveToNext());
        }
        
        // The cursor is closed once all rows are read; the list holds plain strings, so it stays
        // valid afterwards.
        if (query != null && !query.isClosed()) query.close();
        
        return nicks;
    }
	
	/**
	 * Looks up the active vehicle, then that vehicle's search radius from criterios. It returns -1
	 * when either lookup finds nothing.
	 */
	public float getRadius() {
		// Recuperamos primero el vehículo que es el activo
		int vehiculo = -1;

        // Active vehicles are those whose activo text is 'true'. If several match, the loop keeps
        // the last one read, and -1 stays when none match.
        Cursor query = configDb.rawQuery("SELECT codigo FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	vehiculo = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
		float radius = -1;
		
		// With no active vehicle this asks for vehiculo=-1. That normally matches no row, so
		// radius stays -1; with several criterios rows the last one read wins.
		String sQuery = "SELECT radio FROM criterios WHERE vehiculo=" + vehiculo;
		query = configDb.rawQuery(sQuery, null);
        if (query.moveToFirst()) {
            do {
            	// It returns -1 when there is no row.
            	radius = query.getFloat(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
        return radius;
	}
	
	/**
	 * Same two-step lookup as getRadius, returning the active vehicle's criterio_busqueda or -1
	 * when nothing is found.
	 */
	public int getSearchCriterion() {
		// Recuperamos primero el vehículo que es el activo
		int vehiculo = -1;

        Cursor query = configDb.rawQuery("SELECT codigo FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	vehiculo = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
		int searchCriterion = -1;
		
		// The int read here is what callers can pass on as the order argument of
		// findNearbyStations, where 1, 2 and 3 choose the sort.
		String sQuery = "SELECT criterio_busqueda FROM criterios WHERE vehiculo=" + vehiculo;
		query = configDb.rawQuery(sQuery, null);
        if (query.moveToFirst()) {
            do {
            	searchCriterion = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
        return searchCriterion;
	}
	
	/**
	 * Same two-step lookup, reading the tipo_venta flag of the active vehicle's criteria. It
	 * returns true by default when no row is found.
	 */
	public boolean isSaleTypeEnabled() {
		// Recuperamos primero el vehículo que es el activo
		int vehiculo = -1;

        Cursor query = configDb.rawQuery("SELECT codigo FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	vehiculo = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
		// Defaults to true, unlike the layer getters below, which default to false.
		boolean isSaleTypeEnabled = true;
		
		String sQuery = "SELECT tipo_venta FROM criterios WHERE vehiculo=" + vehiculo;
		query = configDb.rawQuery(sQuery, null);
        if (query.moveToFirst()) {
            do {
            	// Only the exact text "true" counts as enabled; 'false', '1' or any other text
            	// gives false.
            	isSaleTypeEnabled = (query.getString(0).equals("true")) ? true : false;
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
        return isSaleTypeEnabled;		
	}
	
	/**
	 * Same two-step lookup for the horario flag. It defaults to true when no criteria row exists.
	 */
	public boolean isScheduleEnabled() {
		// Recuperamos primero el vehículo que es el activo
		int vehiculo = -1;

        Cursor query = configDb.rawQuery("SELECT codigo FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	vehiculo = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
		// Defaults to true, so a missing criteria row keeps the schedule filter of
		// findNearbyStations switched on.
		boolean isScheduleEnabled = true;
		
		String sQuery = "SELECT horario FROM criterios WHERE vehiculo=" + vehiculo;
		query = configDb.rawQuery(sQuery, null);
        if (query.moveToFirst()) {
            do {
            	isScheduleEnabled = (query.getString(0).equals("true")) ? true : false;
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
        return isScheduleEnabled;		
	}
	
	/**
	 * Returns the combustible column of the active vehicle, a subtipos_combustible code, or -1
	 * when no vehicle is active; the last row read wins if several are.
	 */
	public int getFuelType() {
		// Recuperamos el combustible del vehículo activo
		int combustible = -1;
		
		Cursor query = configDb.rawQuery("SELECT combustible FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	combustible = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();

        return combustible;
	}

	/**
	 * Reads capa_satelite from configuracion. It returns false when the table is empty; if several
	 * rows exist, the last one read decides.
	 */
	public boolean isSatelliteLayerEnabled() {
		boolean isSatelliteLayerEnabled = false;
		Cursor query = configDb.rawQuery("SELECT capa_satelite FROM configuracion", null);
        if (query.moveToFirst()) {
            do {
            	// createConfigDatabase stores the text 'false', so this stays false until that
            	// column is changed to the text 'true'.
            	isSatelliteLayerEnabled = (query.getString(0).equals("true"));
            } while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) query.close();
		return isSatelliteLayerEnabled;
	}
	
	/**
	 * Same as isSatelliteLayerEnabled, for the capa_street_view column.
	 */
	public boolean isStreetViewLayerEnabled() {
		boolean isStreetViewLayerEnabled = false;
		Cursor query = configDb.rawQuery("SELECT capa_street_view FROM configuracion", null);
        if (query.moveToFirst()) {
            do {
            	isStreetViewLayerEnabled = (query.getString(0).equals("true"));
            } while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) query.close();
		return isStreetViewLayerEnabled;
	}	
	
	/**
	 * Same as isSatelliteLayerEnabled, for the capa_trafico column.
	 */
	public boolean isTrafficLayerEnabled() {
		boolean isTrafficLayerEnabled = false;
		Cursor query = configDb.rawQuery("SELECT capa_trafico FROM configuracion", null);
        if (query.moveToFirst()) {
            do {
            	isTrafficLayerEnabled = (query.getString(0).equals("true"));
            } while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) query.close();
		return isTrafficLayerEnabled;
	}	
	
	/**
	 * Returns the active vehicle's tipo_vehiculo text, or null when no vehicle is active or the
	 * column is NULL.
	 */
	public String getVehicleType() {
		// Recuperamos el tipo de vehiculo del activo
		String tipo_vehiculo = null;
		
		Cursor query = configDb.rawQuery("SELECT tipo_vehiculo FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	tipo_vehiculo = query.getString(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();

        return tipo_vehiculo;		
	}
	
	/**
	 * Returns the active vehicle's deposito, or -1 when no vehicle is active. findNearbyStations
	 * divides by this value as tankCapacity when it computes priceValue.
	 */
	public int getTankCapacity() {
		// Recuperamos la capacidad del deposito del vehiculo activo
		int deposito = -1;
		
		Cursor query = configDb.rawQuery("SELECT deposito FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	deposito = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();

        return deposito;		
	}
	
	/**
	 * Returns the active vehicle's consumo_medio, or -1 when no vehicle is active.
	 * findNearbyStations multiplies it by the distance over 100 in its priceValue formula.
	 */
	public float getAverageConsumption() {
		// Recuperamos el consumo medio del vehiculo activo
		float consumo_medio = -1;
		
		Cursor query = configDb.rawQuery("SELECT consumo_medio FROM vehiculos WHERE activo='true'", null);
        if (query.moveToFirst()) {
            do {
            	consumo_medio = query.getFloat(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();

        return consumo_medio;		
	}
	
	/**
	 * Inserts the station when no eess row has this codigo, otherwise updates every column of that
	 * row. The method always returns 0.
	 */
	public int saveStation(int id, String marca, int id_marca, String rotulo, int id_margen, String margen, int id_tipo_venta, String tipo_venta, String remision, 
			               String pais, String provincia, String localidad, String direccion, int codigo_postal, String latitud, String longitud, int dia_ini, int dia_fin, int hora_ini,
			               int minuto_ini, int hora_fin, int minuto_fin, int h24, int especial, int y, int hora2_ini, int minuto2_ini, int hora2_fin, int minuto2_fin) {
		
		// The existence check runs outside any transaction this class opens, so each call costs
		// one extra query before the write.
		String sQuery = "SELECT codigo FROM eess where codigo=" + id;
		
		Cursor query = stationDb.rawQuery(sQuery, null);
		
        // -1 means not found; any matching row replaces it with its codigo, which equals id.
        int station = -1;

        if (query.moveToFirst()) {
            do {
            	station = query.getInt(0);
            } while (query.moveToNext());
        }
        
        if (query != null && !query.isClosed()) query.close();
        
        String query2;
        
        // La estacion no existe...
		if (station == -1) {
			// Text values pass through DatabaseUtils.sqlEscapeString, which wraps them in single
			// quotes and doubles embedded quotes, while ints are concatenated directly. Latitude
			// and longitude arrive as strings and are stored through the REAL affinity of the
			// float columns, so well-formed numbers become numeric and the range comparisons in
			// findNearbyStations work on them.
			query2 = "INSERT INTO eess (codigo, marca, codigo_marca, rotulo, codigo_margen, margen, codigo_tipo_venta, tipo_venta, remision, pais, provincia, localidad, direccion, codigo_postal, latitud, longitud, dia_ini, dia_fin, hora_ini, minuto_ini, hora_fin, minuto_fin, h24, especial, y, hora2_ini, minuto2_ini, hora2_fin, minuto2_fin) VALUES (" + id + ","+ DatabaseUtils.sqlEscapeString(marca) + ","+ id_marca + ","+ DatabaseUtils.sqlEscapeString(rotulo) + "," + id_margen + "," + DatabaseUtils.sqlEscapeString(margen) + "," + id_tipo_venta + "," + DatabaseUtils.sqlEscapeString(tipo_venta) + "," + DatabaseUtils.sqlEscapeString(remision) + "," + DatabaseUtils.sqlEscapeString(pais) + "," + DatabaseUtils.sqlEscapeString(provincia) + "," + DatabaseUtils.sqlEscapeString(localidad) + "," + DatabaseUtils.sqlEscapeString(direccion) + "," + codigo_postal + "," + DatabaseUtils.sqlEscapeString(latitud) + "," + DatabaseUtils.sqlEscapeString(longitud) + "," + dia_ini + "," + dia_fin + "," + hora_ini + "," + minuto_ini + "," + hora_fin + "," + minuto_fin + "," + h24 + "," + especial + "," + y + "," + hora2_ini + "," + minuto2_ini + "," + hora2_fin + "," + minuto2_fin + ")";
		} else query2 = "UPDATE eess SET marca=" + DatabaseUtils.sqlEscapeString(marca) + ",codigo_marca=" + id_marca + ",rotulo=" + DatabaseUtils.sqlEscapeString(rotulo) + ",codigo_margen=" + id_margen + ",margen=" + DatabaseUtils.sqlEscapeString(margen) + ",codigo_tipo_venta=" + id_tipo_venta + ",tipo_venta=" + DatabaseUtils.sqlEscapeString(tipo_venta) + ",remision=" + DatabaseUtils.sqlEscapeString(remision) + ",pais=" + DatabaseUtils.sqlEscapeString(pais) + ",provincia=" + DatabaseUtils.sqlEscapeString(provincia) + ",localidad=" + DatabaseUtils.sqlEscapeString(localidad) + ",direccion=" + DatabaseUtils.sqlEscapeString(direccion) + ",codigo_postal=" + codigo_postal + ",latitud=" + DatabaseUtils.sqlEscapeString(latitud) + ",longitud=" + DatabaseUtils.sqlEscapeString(longitud) + ",dia_ini=" + dia_ini + ",dia_fin=" + dia_fin + ",hora_ini=" + hora_ini + ",minuto_ini=" + minuto_ini + ",hora_fin=" + hora_fin + ",minuto_fin=" + minuto_fin + ",h24=" + h24 + ",especial=" + especial + ",y=" + y + ",hora2_ini=" + hora2_ini + ",minuto2_ini=" + minuto2_ini + ",hora2_fin=" + hora2_fin + ",minuto2_fin=" + minuto2_fin + " where codigo=" + station;

		// execWithRetry catches every exception itself, so this write either finishes or keeps
		// retrying.
		try { execWithRetry(stationDb, query2); } catch (SQLException e) { }

		// The return value carries no status; callers cannot tell an insert from an update.
		return 0;
	}
	
	/**
	 * Replaces the station's older price of that fuel, so each station keeps one row per fuel.
	 */
	public int addPrice(int id_estacion, int id_combustible, String abrev_precio, float precio, int fecha) {
		// The delete uses bound arguments, so id_estacion and id_combustible are not spliced into
		// the SQL text; a failure here is swallowed and the insert still runs.
		try { stationDb.execSQL("DELETE FROM precios WHERE es=? AND combustible=?", new Object[] {id_estacion, id_combustible}); } catch (SQLException e) {}
		// The logo column stores abrev_precio, escaped with sqlEscapeString. The float precio is
		// concatenated using Java's default string form, and the actual column is left NULL.
		String sQuery = "INSERT INTO precios (es, combustible, logo, precio, fecha) VALUES (" + id_estacion + "," + id_combustible + "," + DatabaseUtils.sqlEscapeString(abrev_precio) + "," + precio + "," + fecha + ")";
		try { execWithRetry(stationDb, sQuery); } catch (SQLException e) {}
		return 0;
	}
	
	/**
	 * Removes every price row but keeps the stations; a failure is only logged, and the method
	 * always returns 0.
	 */
	public int clearPrices() {
		try {
			stationDb.execSQL("DELETE FROM precios");
		} catch (SQLException e) {
			Log.e("********* SqliteDb", "SQLException: ", e);
		}
		
		return 0;
	}
	
	/**
	 * Deletes the station and then its prices by hand, because the cascade on precios is not
	 * enforced. Any exception ends the method silently, so if the first delete throws, the prices
	 * are kept.
	 */
	public void deleteStation(int stationId) {
		try	{
			String sQuery = "DELETE from eess where codigo=" + stationId;
			stationDb.execSQL(sQuery);
			
 			// Se borran los precios de la estacion
			sQuery = "DELETE from precios where es=" + stationId;
			// Removes every price for the station, of every fuel, matching the es column of
			// precios.
			stationDb.execSQL(sQuery);
		} catch (Exception e) { }
	}
	
	/**
	 * Returns an entry with only brandCode, name and address filled from eess; when no row
	 * matches, the entry keeps whatever values the StationEntry constructor gives it.
	 */
	public StationEntry getStation(int stationId) {
		// The entry is built before the query so a station is returned even when the lookup fails
		// or finds nothing.
		StationEntry station = new StationEntry(this);
			
		try {
			String sQuery = "SELECT codigo_marca, rotulo, direccion FROM eess where codigo=" + stationId;
			Cursor query = stationDb.rawQuery(sQuery, null);

			if (query.moveToFirst()) {
				do {
					// codigo is the primary key, so at most one row matches and the loop body runs
					// at most once.
					station.brandCode = (query.getInt(0));
					station.name = (query.getString(1));
					station.address = (query.getString(2));
				} while (query.moveToNext());
			}

			if (query != null && !query.isClosed()) query.close();
		} catch (Exception e) {
			// Si falla la consulta se recrea la base de datos de estaciones
			closeStationDatabase();
			// Recovery runs in this order because createStationDatabase reassigns and closes
			// stationDb, and only openStationDatabase makes it usable again. All stored stations
			// and prices are lost in the rebuild.
			createStationDatabase();
			openStationDatabase();
		}
		
        return station;
	}
	
	
	/**
	 * findNearbyStations
	 * 
	 * Search all stations in a certain radius from user position, with the
	 * latest price of the given fuel. Sort order is based on selected type.
	 * 
	 * @param userLatitude
	 * @param userLongitude
	 * @param radius
	 * @param fuelType
	 * @param order
	 * @param isSaleTypeEnabled
	 * @param isScheduleEnabled
	 * @param tankCapacity
	 * @param consumption
	 * @return
	 */
	public List findNearbyStations(double userLatitude, double userLongitude, 
			                       double radius, int fuelType, int order,
			                       boolean isSaleTypeEnabled, boolean isScheduleEnabled,  
			                       int tankCapacity, float consumption) {
		// Filled only with stations that have a location and lie within radius; if the query fails
		// midway, the entries added so far are returned unsorted.
		List stations = new ArrayList();
		
	    // 360 degrees = 40074 km therefore 1 degree = 111.37 km 
	    // or 0.0090 degree = 1000 metres
		// 6378 km (ecuator) 6356 km (meridian) earth radius
		double radiusLatitude = 0.0090555555; // 1 km
		// Longitude degrees per km, larger than the latitude figure, so the box is wider east–west
		// than north–south; the exact distance check below trims whatever the box lets through.
		double aCos = 0.0115722222; // 1 km
		// Half-widths of the search box. For radius 5 they are 0.0090555555*5 = 0.04528 degrees of
		// latitude and 0.0115722222*5 = 0.05786 degrees of longitude.
		double radiusLatitudeKm = radiusLatitude*radius;
		double aCosKm = aCos*radius;
			        		 
    	// Strict bounds, so a station lying exactly on an edge of the box is excluded; doubles are
    	// concatenated in Java's default format, which can include exponent notation for tiny
    	// values.
    	String latitude = "latitud >" + " " + (userLatitude - radiusLatitudeKm) + " AND latitud <" + " " + (userLatitude + radiusLatitudeKm);
    	String clause_latitud = "(" + latitude + ")";
                
    	// Because it is a plain longitude range, it does not wrap around the ±180 degree meridian.
    	String longitude = "longitud >" + " " + (userLongitude - aCosKm) + " AND longitud <" + " " + (userLongitude + aCosKm);
    	String clause_longitud = "(" + longitude + ")";
    	    	
    	String clause_condicion = clause_latitud + " AND " + clause_longitud;
    	
    	try {
	    	// The cursor getters below read by position, so this column order must match the
	    	// indexes 0 to 28 used when filling each StationEntry.
	    	String sQuery = "SELECT codigo, marca, codigo_marca, rotulo, codigo_margen, margen, codigo_tipo_venta, tipo_venta, remision, pais, provincia, localidad, direccion, codigo_postal, latitud, longitud, dia_ini, dia_fin, hora_ini, minuto_ini, hora_fin, minuto_fin, h24, especial, y, hora2_ini, minuto2_ini, hora2_fin, minuto2_fin FROM eess WHERE " + clause_condicion + " ORDER by latitud DESC";
	    		    	    	
	    	Cursor query = stationDb.rawQuery(sQuery, null);
	    	
	    	// One price query runs per candidate station, so the cost grows with the number of
	    	// stations inside the box.
	    	if (query.moveToFirst()) {
	            do {
	            	StationEntry station = new StationEntry(this);
	            
	            	station.stationId = (query.getInt(0));
	            	station.brand = (query.getString(1));
	            	station.brandCode = (query.getInt(2));
	            	station.name = (query.getString(3));
	            	station.marginCode = (query.getInt(4));
	            	station.margin = (query.getString(5));
	            	station.saleType = (query.getInt(6));
	            	station.saleTypeName = (query.getString(7));
	            	station.remission = (query.getString(8));
	            	station.country = (query.getString(9));
	            	station.province = (query.getString(10));
	            	station.town = (query.getString(11));
	            	station.address = (query.getString(12));
	            	station.count = (query.getInt(13));
	            	// Columns 14 and 15 are read as float, which keeps fewer digits than the
	            	// double user coordinates.
	            	station.latitude = (query.getFloat(14));
	            	station.longitude = (query.getFloat(15));
	            	
	            	// Columns 16 to 28 carry the opening days and hours, including a second time
	            	// span, into the entry for AppUtils.isScheduleActive.
	            	station.iniciaLaje = (query.getInt(16));
	            	station.acabaLaje = (query.getInt(17));
	            	station.horaInicio1 = (query.getInt(18));
	            	station.minutoInicio1 = (query.getInt(19));
	            	station.horaFin1 = (query.getInt(20));
	            	station.minutoFin1 = (query.getInt(21));
	            	
	            	station.laboreableActivo = (query.getInt(22));
	            	station.todaLaSemanaActiva = (query.getInt(23));
	            	station.segundoTramo = (query.getInt(24));
	            	station.horaInicio2 = (query.getInt(25));
	            	station.minutoInicio2 = (query.getInt(26));
	            	station.horaFin2 = (query.getInt(27));
	            	station.minutoFin2 = (query.getInt(28));
	            	
	            	// Placeholder rowId; the numbering loop after sorting overwrites it for every
	            	// kept station.
	            	station.rowId = 100;
	            	station.price = -1.0F;
	            
	                // Último precio del combustible en la estación
	            	sQuery = "SELECT precio from precios where es=" + station.stationId + " AND combustible=" + fuelType + " order by fecha desc limit 1";
	            	// Only the newest price of this fuel is read, by highest fecha; price stays -1
	            	// when the station has none.
	            	Cursor query2 = stationDb.rawQuery(sQuery, null);
	            	if (query2.moveToFirst()) {
	                    do {
	                    	station.price = (query2.getFloat(0));
	                    } while (query2.moveToNext());
	                }
	            	
	            	if (query2 != null && !query2.isClosed()) query2.close();
	            	
	            	// -1 marks distance and weighted price as not computed; stations without
	            	// coordinates keep it and are never added.
	            	station.distanceValue = -1.0F;
	                station.priceValue = -1.0F;
	                
	                // A station stored at (0, 0) is treated as having no location and is skipped.
	                if ((station.latitude != 0) || (station.longitude !=0)) {
	                	// Cosine of the central angle between user and station, from the spherical
	                	// law of cosines on the two latitudes and the longitude difference, all in
	                	// radians.
	                	double a = (Math.cos(Math.toRadians(userLatitude)) * Math.cos(Math.toRadians(station.latitude)) * Math.cos(Math.toRadians(userLongitude) - Math.toRadians(station.longitude))) + (Math.sin(Math.toRadians(userLatitude)) * Math.sin(Math.toRadians(station.latitude)));
	                	// The angle times 6378 km gives the great-circle distance in km, the same
	                	// unit as radius.
	                	double distance = Math.acos(a) * 6378;
	                	station.distanceValue = (float)distance; 
	                	
	                	// Price corrected for the fuel burned to reach the station. For price
	                	// 1.50, distance 10, consumption 6 and tank 50 it is 1.50*(10*0.06+50)/50
	                	// = 1.518. With a tankCapacity of 0 the float division gives Infinity
	                	// rather than throwing; stations without a price keep -1.
	                	if (station.price > 0) station.priceValue = (station.price*((station.distanceValue *((consumption/100)) + tankCapacity))/tankCapacity);
	                	
	                	// Exact radius check; candidates from the box corners that lie farther
	                	// than radius are dropped here.
	                	if (distance <= radius) stations.add(station);    	    
	                	} // end station has location
	            } while (query.moveToNext());
	        }
	    
	    	if (query != null && !query.isClosed()) query.close();
	    	
	    	// Unknown order values fall back to the price comparator, the same as order 1.
	    	switch (order) {
		    	// Orders 1, 2 and 3 sort by price, distance and weighted price, using the
		    	// comparator classes built with this instance.
		    	case 1 : Collections.sort(stations, new PriceComparator(this)); break;
		    	case 2 : Collections.sort(stations, new DistanceComparator(this)); break;
		    	case 3 : Collections.sort(stations, new OptimalPriceComparator(this)); break;
		    	default : Collections.sort(stations, new PriceComparator(this)); 
	    	}
        
            // Visible rows are numbered from 1, walking the sorted list from its end, so the last
            // sorted station gets 1.
            int rowId = 1;
			       
            // Example with sorted stations A, B and C and none hidden: C gets 1, B gets 2 and A
            // gets 3. A hidden station gets -1 and does not use up a number.
            for (int cont = stations.size()-1; cont >= 0; cont--) {
            	// Some stations have rowId = -1
            	if ((isSaleTypeEnabled) && (((StationEntry)stations.get(cont)).saleType == 2) )  
            		((StationEntry)stations.get(cont)).rowId = -1;
            	else {
		            // The schedule filter is consulted only for stations the sale-type filter did
		            // not already hide, and only when isScheduleEnabled is true.
		            if ((isScheduleEnabled) && (AppUtils.isScheduleActive(((StationEntry)stations.get(cont)))))
		            		((StationEntry)stations.get(cont)).rowId = -1;
		            else {
		              	((StationEntry)stations.get(cont)).rowId = rowId;
		               	rowId++;
		               	}
		           }
            }
        } catch (Exception e) {
        	// Si falla la consulta se recrea la base de datos de estaciones
			closeStationDatabase();
			// Same recovery as getStation: close, rebuild and reopen, which wipes all stations and
			// prices.
			createStationDatabase();
			openStationDatabase();
		}
    	
        // When no station has coordinates within radius, the list is empty.
        return stations;
	} // end findNearbyStations
}
