package com.lantator.zgasoreduxFREE;

import android.content.Context;

/** Test data: the databases as the splash and the first-run wizard leave them. */
class TestData {

	/** Creates both databases and saves an active vehicle with the rows SaveVehicleListener writes. */
	static FuelDatabase configWithVehicle(Context context, int fuel, int tank, float consumption, String type, float radius, int criterion) {
		FuelDatabase db = new FuelDatabase(context);
		db.createConfigDatabase();
		db.createStationDatabase();
		db.openConfigDatabase();
		db.configDb.execSQL("insert into usuarios (nombre) values ('default')");
		db.configDb.execSQL("insert into conductores (nick, usuario) values ('tester', 1)");
		db.configDb.execSQL("INSERT INTO vehiculos (conductor, activo, combustible, deposito, consumo_medio, tipo_vehiculo) VALUES (1, 'true', ?, ?, ?, ?)",
				new Object[] {fuel, tank, consumption, type});
		db.configDb.execSQL("insert into criterios (vehiculo, radio, sistema_internacional, desvio, descuento, horario, tipo_venta, criterio_busqueda) values (1, ?, 'true', 'false', 'false', 'true', 'true', ?)",
				new Object[] {radius, criterion});
		db.configDb.execSQL("insert into criterios_eess (vehiculo, criterio, marca_es) values (1, 1, 0)");
		return db;
	}

	/** Stores a station open all week, with one price of the given fuel. */
	static void station(FuelDatabase db, int code, int brand, int saleType, double lat, double lng, int fuel, float price) {
		db.saveStation(code, "MARCA" + brand, brand, "Estacion " + code, 0, "", saleType, "", "", "ESPAÑA", "MADRID", "MADRID",
				"Calle " + code, 28000, String.valueOf(lat), String.valueOf(lng), 1, 7, 0, 0, 23, 59, 1, 0, 0, 0, 0, 0, 0);
		db.addPrice(code, fuel, "p", price, 1000);
	}
}
