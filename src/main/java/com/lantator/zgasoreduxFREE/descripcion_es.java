/*
 * Shows the detail screen for one station and compares its prices with those of the best station.
 * onCreate reads the station and best-station codes, tank capacity, radius, sort criterion, fuel
 * type and order from the intent extras. It then loads the station's eess row and fills in the
 * logo, order ring, flag, name, address, margin, sale type, hours and coordinates. After that it
 * adds price rows, first for the chosen fuel and then for the others. Each row sets this station's
 * price beside the best station's price and the cost difference over a full tank. The database is
 * opened and closed within onCreate.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class descripcion_es extends Activity {
	
	int sdkVersion;
	Button logoButton;
	/**
	 * Overwritten for each chosen-fuel price row, so it ends up holding the last one read.
	 */
	float price;
	int fuelType, sortCriterion, bestStationCode, stationCode, brandCode, order, tankCapacity;
	float radius;
	double latitude, longitude;
	/**
	 * Built in a field initializer, so the listener receives this activity before onCreate runs;
	 * onCreate then attaches it to the logo button.
	 */
	private View.OnClickListener logoClickListener = new StationSelectResultListener(this);
	
	/**
	 * Maps 1 to 7, in order, to the string resources lunes through domingo, looked up by name; any
	 * other number returns "?".
	 */
	private String dayName(int day) {
		String s = "?";
		switch (day) {
		case 1:
			s = getString(getResources().getIdentifier("lunes", "string", AppHelper.packageName));
			break;
		case 2:
			s = getString(getResources().getIdentifier("martes", "string", AppHelper.packageName));
			break;
		case 3:
			s = getString(getResources().getIdentifier("miercoles", "string", AppHelper.packageName));
			break;
		case 4:
			s = getString(getResources().getIdentifier("jueves", "string", AppHelper.packageName));
			break;
		case 5:
			s = getString(getResources().getIdentifier("viernes", "string", AppHelper.packageName));
			break;
		case 6:
			s = getString(getResources().getIdentifier("sabado", "string", AppHelper.packageName));
			break;
		case 7:
			s = getString(getResources().getIdentifier("domingo", "string", AppHelper.packageName));
			break;
		}
		return s;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// priceFmt always gives three decimals (1.2 becomes "1.200"); twoDigits zero-pads (7
		// becomes "07").
		DecimalFormat priceFmt = new DecimalFormat("0.000");
		DecimalFormat twoDigits = new DecimalFormat("00");
		String query;
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descripcion_es);

		View myView = findViewById(R.id.descripcion_es);
		myView.setOnTouchListener(new TouchDismissListener(this));


		logoButton = (Button) findViewById(R.id.descripcion_es_logo_boton);
		logoButton.setOnClickListener(logoClickListener);
		
		// The intent must carry extras, since getExtras returns null otherwise. A missing int key
		// reads as 0 and a missing float as 0.0.
		Bundle bundle = this.getIntent().getExtras();
		stationCode = bundle.getInt("codigo");
		bestStationCode = bundle.getInt("codigo_mejor");
		tankCapacity = bundle.getInt("capacidad_deposito");
		radius = bundle.getFloat("radio");
		sortCriterion = bundle.getInt("criterio_ordenacion");
		fuelType = bundle.getInt("combustible");
		order = bundle.getInt("orden");
		
		FuelDatabase fuelDb = new FuelDatabase(this);
		fuelDb.openStationDatabase();
		// The column indices read below follow this SELECT order: 1 marca, 2 codigo_marca, 3
		// rotulo, 4 margen, 5 tipo_venta, 7 pais, 8 provincia, 9 localidad, 10 direccion, 11
		// codigo_postal, 12 latitud, 13 longitud, and 14 to 26 the schedule fields.
		query = "SELECT codigo, marca, codigo_marca, rotulo, margen, tipo_venta, remision, pais, provincia, localidad, direccion, codigo_postal, latitud, longitud, dia_ini, dia_fin, hora_ini, minuto_ini, hora_fin, minuto_fin, h24, especial, y, hora2_ini, minuto2_ini, hora2_fin, minuto2_fin FROM eess WHERE codigo="
				+ stationCode;
		Cursor cu = fuelDb.stationDb.rawQuery(query, null);
		// With no matching row nothing is filled and onCreate only closes up. With several
		// matching rows, each one rewrites the same views and appends its price rows again.
		if (cu.moveToFirst()) {
			do {
				brandCode = cu.getInt(2);
				latitude = cu.getDouble(12);
				longitude = cu.getDouble(13);
				
				// Logo
				Bitmap b = BitmapFactory.decodeResource(getResources(),
						getResources().getIdentifier(cu.getString(1),"drawable", AppHelper.packageName));
				// The logo bitmap comes from the drawable named by the marca column, resolved by
				// name at runtime.
				ImageView logo = (ImageView) findViewById(R.id.descripcion_es_logo);
				logo.setImageBitmap(b);
				
				// Order band
				ImageView orden = (ImageView) findViewById(R.id.descripcion_es_orden);
				// 1 gives aro_verde, 2 aro_azul, 3 aro_amarillo and -1 aro_gris. Any other value,
				// including 0 from a missing extra, gives aro_rojo.
				switch (order) {
				case 1:
					orden.setImageResource(R.drawable.aro_verde);
					break;
				case 2:
					orden.setImageResource(R.drawable.aro_azul);
					break;
				case 3:
					orden.setImageResource(R.drawable.aro_amarillo);
					break;
				case -1:
					orden.setImageResource(R.drawable.aro_gris);
					break;
				default:
					orden.setImageResource(R.drawable.aro_rojo);
				}
				
				// Country flag
				b = BitmapFactory.decodeResource(getResources(),
						getResources().getIdentifier(cu.getString(7), "drawable", AppHelper.packageName));
				ImageView pais = (ImageView) findViewById(R.id.descripcion_es_pais);
				pais.setImageBitmap(b);
				
				// Rotulo
				TextView rotulo = (TextView) findViewById(R.id.descripcion_es_rotulo);
				rotulo.setText(cu.getString(3));
				
				// Address
				TextView direccion = (TextView) findViewById(R.id.descripcion_es_direccion);
				direccion.setMaxLines(3);
				// Html.fromHtml renders any markup or entities stored in the address text.
				direccion.setText(Html.fromHtml(cu.getString(10)));
				TextView direccion2 = (TextView) findViewById(R.id.descripcion_es_direccion2);
				direccion2.setMaxLines(3);
				// Joining the Spanned values with string concatenation turns them into plain text.
				// The line reads postcode, then localidad, then provincia.
				direccion2.setText(Html.fromHtml(cu.getString(11)) + ", "
						+ Html.fromHtml(cu.getString(9)) + ", "
						+ Html.fromHtml(cu.getString(8)));

				TextView margen = (TextView) findViewById(R.id.descripcion_es_margen);
				// The margen value names both a string resource for the label and a drawable for
				// the icon.
				margen.setText(getString(getResources().getIdentifier(cu.getString(4), "string", AppHelper.packageName)));
				ImageView iconoMargen = (ImageView) findViewById(R.id.descripcion_es_icono_margen);
				iconoMargen.setImageResource(getResources().getIdentifier(cu.getString(4), "drawable", AppHelper.packageName));
				
				// TipoVenta
				TextView tipoVenta = (TextView) findViewById(R.id.descripcion_es_tipo_venta);
				String strTipoVenta = cu.getString(5);
				// The literal text "null" in the column marks no sale type; in that case the label
				// and icon keep their layout defaults.
				if (strTipoVenta.compareTo("null") != 0) {
					tipoVenta.setText(getString(getResources().getIdentifier(strTipoVenta, "string", AppHelper.packageName)));
					ImageView iconoTipoVenta = (ImageView) findViewById(R.id.descripcion_es_icono_tipo_venta);
					iconoTipoVenta.setImageResource(getResources().getIdentifier(strTipoVenta, "drawable", AppHelper.packageName));
				}
				
				// Horario
				TextView horario = (TextView) findViewById(R.id.descripcion_es_horario);
				String horarioString = "";
				// All thirteen fields are parsed before anything is appended. If any of them fails
				// to parse, the hours label ends up empty.
				try {
					int diaIni = Integer.valueOf(cu.getString(14));
					int diaFin = Integer.valueOf(cu.getString(15));
					int horaIni = Integer.valueOf(cu.getString(16));
					int minIni = Integer.valueOf(cu.getString(17));
					int horaFin = Integer.valueOf(cu.getString(18));
					int minFin = Integer.valueOf(cu.getString(19));
					int h24 = Integer.valueOf(cu.getString(20));
					int special = Integer.valueOf(cu.getString(21));
					int y = Integer.valueOf(cu.getString(22));
					int horaIni2 = Integer.valueOf(cu.getString(23));
					int minIni2 = Integer.valueOf(cu.getString(24));
					int horaFin2 = Integer.valueOf(cu.getString(25));
					int minFin2 = Integer.valueOf(cu.getString(26));
					// special == 1 replaces the whole schedule. Example with 1 to 5, h24 0, 8:00
					// to 14:00, y 1 and 17:00 to 20:30: "<lunes>-<viernes> 08:00 - 14:00 -  17:00
					// - 20:30", with a double space where " - " meets " ".
					if (special==1) {
						horarioString += getString(getResources().getIdentifier("descripcion_es_horario_especial", "string", AppHelper.packageName));
					}
					else {
						horarioString += dayName(diaIni) + "-" + dayName(diaFin);
						if (h24 == 1) {
							horarioString += " " + getString(getResources().getIdentifier("descripcion_es_horario_24h", "string", AppHelper.packageName));
						} else {
							horarioString += " " + twoDigits.format(horaIni)
									+ ":" + twoDigits.format(minIni) + " - "
									+ twoDigits.format(horaFin) + ":"
									+ twoDigits.format(minFin);
							if (y == 1) {
								horarioString += " - "
										+ " "
										+ twoDigits
												.format(horaIni2)
										+ ":"
										+ twoDigits
												.format(minIni2)
										+ " - "
										+ twoDigits
												.format(horaFin2)
										+ ":"
										+ twoDigits
												.format(minFin2);
							}
						}
					}
				} catch (Exception e) {
				}
				horario.setText(horarioString);
				
				// Latitud
				TextView latitud = (TextView) findViewById(R.id.descripcion_es_latitud);
				// The coordinates are parsed again from strings and sit outside the try, so a
				// non-numeric value throws out of onCreate.
				latitud.setText(AppUtils.formatLatitude(Float
						.parseFloat(cu.getString(12))));
				
				// Longitud
				TextView longitud = (TextView) findViewById(R.id.descripcion_es_longitud);
				longitud.setText(AppUtils.formatLongitude(Float
						.parseFloat(cu.getString(13))));
				
				// Precio mejor
				TextView precioMejor = (TextView) findViewById(R.id.descripcion_es_precio_mejor);
				precioMejor.setTextColor(getResources().getColor(R.color.blanco));
				// 1 adds the radius in km to the text, and a float such as 5 prints as "5.0 Km". 2
				// and 3 show their own resources. Any other value leaves the layout's default
				// text.
				switch (sortCriterion) {
				case 1:
					precioMejor.setText(getString(getResources()
							.getIdentifier("descripcion_es_precio_barato",  "string", AppHelper.packageName))
							+ " " + radius + " Km");
					break;
				case 2:
					precioMejor.setText(getString(getResources()
							.getIdentifier("descripcion_es_precio_cercano", "string", AppHelper.packageName)));
					break;
				case 3:
					precioMejor.setText(getString(getResources()
							.getIdentifier("descripcion_es_precio_optimo",  "string", AppHelper.packageName)));
					break;
				}
				
				// Fuel tank capacity
				TextView ahorro = (TextView) findViewById(R.id.descripcion_es_ahorro);
				ahorro.setTextColor(getResources().getColor(R.color.blanco));
				// A capacity of 50 shows " 50 l".
				ahorro.setText(" " + tankCapacity + " l");
				
				// Price per liter	
				String valuta = "" + '\u20AC' + "/l";
				TextView ppl = (TextView) findViewById(R.id.descripcion_es_precio_por_litro);
				ppl.setText(valuta);
				TextView tppl = (TextView) findViewById(R.id.descripcion_es_precio_por_litro_mejor);
				tppl.setText(valuta);
				
				// Save per tank capacity
				String valuta2 = "" + '\u20AC' + " ";
				TextView tsp = (TextView) findViewById(R.id.descripcion_es_ahorro_deposito);
				tsp.setText(valuta2);
				
				// Takes the fecha of the last chosen-fuel price row. It stays 0 when there is no
				// such row, which shows "---" below.
				int lastUpdateSelectedStation = 0;
				LinearLayout layout = (LinearLayout) findViewById(R.id.descripcion_es_linear_layout);
				
				// select fuel
				query = "SELECT combustible, logo, fecha, precio FROM precios WHERE es=" + stationCode
				 		+ " AND combustible=" + fuelType + " ORDER BY combustible";
			
				// The price cursors read columns 0 combustible, 1 logo, 2 fecha and 3 precio.
				Cursor cu2 = fuelDb.stationDb.rawQuery(query, null);
				
				int prices = 0;
				if (cu2.moveToFirst()) {
					do {
						price = cu2.getFloat(3);
						
						// Add a new row
						RelativeLayout rl = new RelativeLayout(this);
						// The row joins the layout before it has children; views added to it later
						// still appear.
						layout.addView(rl);
						prices++;
						
						// Fuel ICON
						ImageView imageFuel = new ImageView(this);
						imageFuel.setImageResource(getResources().getIdentifier(cu2.getString(1), "drawable", AppHelper.packageName));
						imageFuel.setAdjustViewBounds(true);
						imageFuel.setMaxWidth(36);
						imageFuel.setMaxHeight(36);
						// Ids 1 to 4 repeat in every row. Each row is its own RelativeLayout and
						// resolves RIGHT_OF only among its own children, so the repeats do not
						// clash.
						imageFuel.setId(1);
						RelativeLayout.LayoutParams paramsFuelIcon = new RelativeLayout.LayoutParams(36, 36);
						paramsFuelIcon.addRule(RelativeLayout.CENTER_VERTICAL);
						rl.addView(imageFuel, paramsFuelIcon);
						
						// Fuel price
						TextView fuelPriceTv = new TextView(this);
						fuelPriceTv.setTextColor(getResources().getColor(R.color.blanco));
						fuelPriceTv.setTextSize(20);
						fuelPriceTv.setTypeface(android.graphics.Typeface.MONOSPACE);
						fuelPriceTv.setText(Html.fromHtml("<b>"
								+ priceFmt.format(Float.parseFloat(cu2.getString(3)))
								+ "</b>"));
						fuelPriceTv.setId(2);
						RelativeLayout.LayoutParams paramsFuelPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The left-to-right chain is icon (1), this price (2), best price (3),
						// then saving (4).
						paramsFuelPrice.addRule(RelativeLayout.RIGHT_OF, imageFuel.getId()); // align text to the right of the icon
						paramsFuelPrice.addRule(RelativeLayout.CENTER_VERTICAL); // align in the middle of the vertical axis
						paramsFuelPrice.addRule(RelativeLayout.CENTER_HORIZONTAL); // align in the middle of the horizontal axis
						paramsFuelPrice.setMargins(14, 0, 0, 0); // left = 14px
						rl.addView(fuelPriceTv, paramsFuelPrice);
						
						// best station
						query = "SELECT combustible, logo, fecha, precio FROM precios WHERE es="
								+ bestStationCode + " AND combustible=" + cu2.getString(0);
						// Looks up the best station's price for this row's fuel code. If it has
						// none, the row shows only the icon and this station's price.
						Cursor cu3 = fuelDb.stationDb.rawQuery(query, null);
						if (cu3.moveToFirst()) {
							do {
								// Best price
								Float priceDiff;
								TextView fuelPriceTv2 = new TextView(this);
								fuelPriceTv2.setBackgroundColor(getResources().getColor(R.color.verdetransparente));
								fuelPriceTv2.setTextColor(getResources().getColor(R.color.blanco));
								fuelPriceTv2.setTextSize(20);
								fuelPriceTv2.setTypeface(android.graphics.Typeface.MONOSPACE);
								fuelPriceTv2.setText(Html.fromHtml("<b>"
										+ priceFmt.format(Float.parseFloat(cu3.getString(3)))
										+ "</b>"));
								fuelPriceTv2.setPadding(6, 0, 6, 0);
								fuelPriceTv2.setId(3);
								// FILL_PARENT height lets the green background cover the full
								// height of the row.
								RelativeLayout.LayoutParams paramsBestPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
								paramsBestPrice.addRule(RelativeLayout.RIGHT_OF, fuelPriceTv.getId());
								paramsBestPrice.addRule(RelativeLayout.CENTER_VERTICAL); 
								paramsBestPrice.addRule(RelativeLayout.CENTER_HORIZONTAL);
								paramsBestPrice.setMargins(17, 0, 11, 0);
								rl.addView(fuelPriceTv2, paramsBestPrice);

								// save per tank
								TextView savingTv = new TextView(this);
								savingTv.setTextColor(getResources().getColor(R.color.blanco));
								savingTv.setTextSize(20);
								savingTv.setTypeface(android.graphics.Typeface.MONOSPACE);
								// Equals |best - this| × tankCapacity, so it is positive whichever
								// station is cheaper. For example, 1.459 against 1.399 with a 50 l
								// tank gives 3.000. When this station is the best one, it shows
								// 0.000.
								priceDiff = (Math.abs(Float.parseFloat(cu3.getString(3)) - Float.parseFloat(cu2.getString(3))))* tankCapacity;
								savingTv.setText(Html.fromHtml("<b>" + priceFmt.format(priceDiff) + "</b>"));
								savingTv.setId(4);
								RelativeLayout.LayoutParams paramsSavingTank = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								paramsSavingTank.addRule(RelativeLayout.RIGHT_OF, fuelPriceTv2.getId());
								paramsSavingTank.addRule(RelativeLayout.CENTER_VERTICAL); 
								paramsSavingTank.addRule(RelativeLayout.CENTER_HORIZONTAL);
								rl.addView(savingTv, paramsSavingTank);							
				
							} while (cu3.moveToNext());
						}
						// Each inner cursor is closed before the outer cursor moves to its next
						// row.
						if (cu3 != null && !cu3.isClosed()) {
							cu3.close();
						}
						// The fecha column is read as seconds since the epoch.
						lastUpdateSelectedStation = cu2.getInt(2);
						
					} while (cu2.moveToNext());
				} 
				if (cu2 != null && !cu2.isClosed()) {
					cu2.close();
				}
				
				//Other fuel types
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.descripcion_es_linear_layout);
				
				// select fuel
				query = "SELECT combustible, logo, fecha, precio FROM precios WHERE es=" + stationCode
				 		+ " AND combustible!=" + fuelType + " ORDER BY combustible";
			
				// Builds the same rows for every other fuel at the station, ordered by fuel code.
				// These rows do not change lastUpdateSelectedStation, so the update date reflects
				// only the chosen fuel.
				Cursor cu4 = fuelDb.stationDb.rawQuery(query, null);
				
				int prices4 = 0;
				if (cu4.moveToFirst()) {
					do {
						// Add a new row
						RelativeLayout rowLayout = new RelativeLayout(this);
						linearLayout.addView(rowLayout);
						prices4++;
						
						// Fuel ICON
						ImageView imageFuel = new ImageView(this);
						imageFuel.setImageResource(getResources().getIdentifier(cu4.getString(1), "drawable", AppHelper.packageName));
						imageFuel.setAdjustViewBounds(true);
						imageFuel.setMaxWidth(36);
						imageFuel.setMaxHeight(36);
						imageFuel.setId(1);
						RelativeLayout.LayoutParams paramsFuelIcon = new RelativeLayout.LayoutParams(36, 36);
						paramsFuelIcon.addRule(RelativeLayout.CENTER_VERTICAL);
						rowLayout.addView(imageFuel, paramsFuelIcon);
						
						// Fuel price
						TextView fuelPriceTv = new TextView(this);
						fuelPriceTv.setTextColor(getResources().getColor(R.color.blanco));
						fuelPriceTv.setTextSize(20);
						fuelPriceTv.setTypeface(android.graphics.Typeface.MONOSPACE);
						fuelPriceTv.setText(Html.fromHtml("<b>"
								+ priceFmt.format(Float.parseFloat(cu4.getString(3)))
								+ "</b>"));
						fuelPriceTv.setId(2);
						RelativeLayout.LayoutParams paramsFuelPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						paramsFuelPrice.addRule(RelativeLayout.RIGHT_OF, imageFuel.getId()); // align text to the right of the icon
						paramsFuelPrice.addRule(RelativeLayout.CENTER_VERTICAL); // align in the middle of the vertical axis
						paramsFuelPrice.addRule(RelativeLayout.CENTER_HORIZONTAL); // align in the middle of the horizontal axis
						paramsFuelPrice.setMargins(14, 0, 0, 0); // left = 14px
						rowLayout.addView(fuelPriceTv, paramsFuelPrice);
						
						// best station
						query = "SELECT combustible, logo, fecha, precio FROM precios WHERE es="
								+ bestStationCode + " AND combustible=" + cu4.getString(0);
						Cursor cu5 = fuelDb.stationDb.rawQuery(query, null);
						if (cu5.moveToFirst()) {
							do {
								// Best price
								Float priceDiff;
								TextView fuelPriceTv2 = new TextView(this);
								fuelPriceTv2.setBackgroundColor(getResources().getColor(R.color.verdetransparente));
								fuelPriceTv2.setTextColor(getResources().getColor(R.color.blanco));
								fuelPriceTv2.setTextSize(20);
								fuelPriceTv2.setTypeface(android.graphics.Typeface.MONOSPACE);
								fuelPriceTv2.setText(Html.fromHtml("<b>"
										+ priceFmt.format(Float.parseFloat(cu5.getString(3)))
										+ "</b>"));
								fuelPriceTv2.setPadding(6, 0, 6, 0);
								fuelPriceTv2.setId(3);
								RelativeLayout.LayoutParams paramsBestPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
								paramsBestPrice.addRule(RelativeLayout.RIGHT_OF, fuelPriceTv.getId());
								paramsBestPrice.addRule(RelativeLayout.CENTER_VERTICAL); 
								paramsBestPrice.addRule(RelativeLayout.CENTER_HORIZONTAL);
								paramsBestPrice.setMargins(17, 0, 11, 0);
								rowLayout.addView(fuelPriceTv2, paramsBestPrice);

								// save per tank
								TextView savingTv = new TextView(this);
								savingTv.setTextColor(getResources().getColor(R.color.blanco));
								savingTv.setTextSize(20);
								savingTv.setTypeface(android.graphics.Typeface.MONOSPACE);
								// Uses the same full-tank difference as for the chosen fuel.
								priceDiff = (Math.abs(Float.parseFloat(cu5.getString(3)) - Float.parseFloat(cu4.getString(3))))* tankCapacity;
								savingTv.setText(Html.fromHtml("<b>" + priceFmt.format(priceDiff) + "</b>"));
								savingTv.setId(4);
								RelativeLayout.LayoutParams paramsSavingTank = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								paramsSavingTank.addRule(RelativeLayout.RIGHT_OF, fuelPriceTv2.getId());
								paramsSavingTank.addRule(RelativeLayout.CENTER_VERTICAL); 
								paramsSavingTank.addRule(RelativeLayout.CENTER_HORIZONTAL);
								rowLayout.addView(savingTv, paramsSavingTank);							
				
							} while (cu5.moveToNext());
						}
						if (cu5 != null && !cu5.isClosed()) {
							cu5.close();
						}
						
					} while (cu4.moveToNext());
				} 
				if (cu4 != null && !cu4.isClosed()) {
					cu4.close();
				}
				//ended adding other fuels
				
				// last hour/day update
				TextView last_update = (TextView) findViewById(R.id.descripcion_es_actualizacion);
				// Both times are in seconds. A difference over 172800 (two days) turns the date
				// red; a price three days old (259200) is shown red. The 1000L factor makes the
				// multiply long, so it cannot overflow int.
				if (lastUpdateSelectedStation > 0) {
					long today = (((new Date()).getTime())/1000);
					SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
					String date = sdf.format(new Date(lastUpdateSelectedStation*1000L));		
					if ((today - lastUpdateSelectedStation) > (2*24*60*60)) { // 2 days difference
							last_update.setTextColor(getResources().getColor(R.color.rojo));
					}
					last_update.setText(date);			
				} else {last_update.setText("---");}				
			} while (cu.moveToNext());
		}
		if (cu != null && !cu.isClosed()) {
			cu.close();
		}
		// Closes the database opened at the top, after every cursor has been closed.
		fuelDb.closeStationDatabase();
	}

	/**
	 * These lifecycle overrides only pass through to Activity.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
