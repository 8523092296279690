/*
 * Creates the whole default setup for a new vehicle in one pass: a user, a driver with the
 * screen's nick, the vehicle with the chosen fuel, tank and consumption, its search criteria and a
 * station-brand link. Each insert is followed by reading last_insert_rowid so the next row can
 * point at the one just made, which fixes the order of the steps. It then closes the database and
 * moves on to the card-setup screen, forwarding the five extras.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class SaveVehicleListener implements View.OnClickListener {
	final ConfiguracionInicialTipoCombustible fuelScreen;

	SaveVehicleListener(ConfiguracionInicialTipoCombustible fuelScreen) {
		this.fuelScreen = fuelScreen;
	}

	public void onClick(View v) {
		fuelScreen.vibrator.vibrate(50);

		fuelScreen.database = new FuelDatabase(fuelScreen.context);
		fuelScreen.database.openConfigDatabase();

		// Each id stays -1 if its last_insert_rowid query returns no row, and that -1 is then
		// written into the next insert.
		int id_usuario = -1, id_conductor = -1, id_vehiculo = -1, id_criterio = -1;

		// Gestion valores escogidos por el usuario:
		// + Criterio de búsqueda = 5, se le fuerza al usuario a crear el
		// vehículo con los datos por defecto
		fuelScreen.searchRadius = 5;

		String s = "insert into usuarios (nombre) values ('default');";
		Intent intent = new Intent();

		// Insertar usuario nuevo en la BBDD y capturar su id_usuario
		fuelScreen.database.configDb.execSQL(s);

		// last_insert_rowid reports the most recent insert on this connection, so it must run
		// right after the insert above and before any other.
		fuelScreen.vehicleCursor = fuelScreen.database.configDb.rawQuery(
				"select last_insert_rowid()", null);

		// The query yields a single row; the loop keeps the value of the last row read.
		if (fuelScreen.vehicleCursor.moveToFirst()) {
			do {
				id_usuario = fuelScreen.vehicleCursor.getInt(0);

			} while (fuelScreen.vehicleCursor.moveToNext());
		}
		
		// Closed before the field is reassigned to the next query's cursor.
		if (fuelScreen.vehicleCursor != null && !fuelScreen.vehicleCursor.isClosed()) {
			fuelScreen.vehicleCursor.close();
		}

		// Insertar conductor nuevo en la BBDD y capturar su id_conductor
		s = "insert into conductores (nick, usuario) values ('"
				+ fuelScreen.driverNick
				+ "', "
				+ id_usuario + ");";

		fuelScreen.database.configDb.execSQL(s);

		fuelScreen.vehicleCursor = fuelScreen.database.configDb.rawQuery(
				"select last_insert_rowid()", null);

		if (fuelScreen.vehicleCursor.moveToFirst()) {
			do {
				id_conductor = fuelScreen.vehicleCursor.getInt(0);

			} while (fuelScreen.vehicleCursor.moveToNext());
		}
		
		if (fuelScreen.vehicleCursor != null && !fuelScreen.vehicleCursor.isClosed()) {
			fuelScreen.vehicleCursor.close();
		}

		// Insertar vehículo nuevo en la BBDD y capturar su id_vehiculo
		s = "INSERT INTO vehiculos (conductor, activo, combustible, deposito, consumo_medio, tipo_vehiculo) VALUES ("
				+ id_conductor
				+ ", 'true', "
				+ String.valueOf(fuelScreen.selectedPosition + 1)
				+ ", "
				+ fuelScreen.tankCapacity
				+ ", "
				+ fuelScreen.averageConsumption + ", '" + fuelScreen.iconPrefix + "')";

		// The stored combustible is selectedPosition + 1, so gallery position 2 becomes 3,
		// matching FuelTypeConfirmListener.
		fuelScreen.database.configDb.execSQL(s);

		fuelScreen.vehicleCursor = fuelScreen.database.configDb.rawQuery(
				"select last_insert_rowid()", null);

		if (fuelScreen.vehicleCursor.moveToFirst()) {
			do {
				id_vehiculo = fuelScreen.vehicleCursor.getInt(0);

			} while (fuelScreen.vehicleCursor.moveToNext());
		}
		
		if (fuelScreen.vehicleCursor != null && !fuelScreen.vehicleCursor.isClosed()) {
			fuelScreen.vehicleCursor.close();
		}

		// Insertar el criterio, y obtener su id_criterio para asociar a la
		// tabla criterios_eess
		s = "insert into criterios (vehiculo, radio, sistema_internacional, desvio, descuento, horario, tipo_venta, criterio_busqueda) values ("
				+ id_vehiculo
				+ ", "
				+ fuelScreen.searchRadius
				+ ", '"
				+ fuelScreen.internationalSystemFlag
				+ "', '"
				+ fuelScreen.deviationFlag
				+ "', '"
				+ fuelScreen.discountFlag
				+ "', '"
				+ fuelScreen.scheduleFlag
				+ "', '"
				+ fuelScreen.saleTypeFlag + "', 1);";

		// criterio_busqueda is always inserted as 1, and radio as the 5 set above.
		fuelScreen.database.configDb.execSQL(s);

		fuelScreen.vehicleCursor = fuelScreen.database.configDb.rawQuery(
				"select last_insert_rowid()", null);

		if (fuelScreen.vehicleCursor.moveToFirst()) {
			do {
				id_criterio = fuelScreen.vehicleCursor.getInt(0);

			} while (fuelScreen.vehicleCursor.moveToNext());
		}
		
		if (fuelScreen.vehicleCursor != null && !fuelScreen.vehicleCursor.isClosed()) {
			fuelScreen.vehicleCursor.close();
		}

		// Ties the vehicle to its criteria row and to stationBrand, which goes in unquoted while
		// the flags above are quoted.
		s = "insert into criterios_eess (vehiculo, criterio, marca_es) values ("
				+ id_vehiculo + ", " + id_criterio + ", "
				+ String.valueOf(fuelScreen.stationBrand) + ");";

		fuelScreen.database.configDb.execSQL(s);

		fuelScreen.database.closeConfigDatabase();

		intent.putExtra("id1", fuelScreen.extraId1);
		intent.putExtra("id2", fuelScreen.extraId2);
		intent.putExtra("v1", fuelScreen.extraValue1);
		intent.putExtra("v2", fuelScreen.extraValue2);
		intent.putExtra("v3", fuelScreen.extraValue3);
		intent.setClass(fuelScreen,
				ConfiguracionInicialTarjetas.class);
		fuelScreen.startActivity(intent);

		// Finishing drops the fuel screen from the back stack once the setup is stored.
		fuelScreen.finish();
	}
}
