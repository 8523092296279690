package com.lantator.zgasoreduxFREE;

import com.google.android.maps.GeoPoint;

/** Data of a station downloaded along a trip route. */
public class GasStation {

	/** Position in the ranking of the route; starts as a placeholder. */
	int rank;
	/** Station code (codigo_es). */
	int stationCode;
	/** Brand code (codigo_marca). */
	int brandIndex;
	int saleType;
	double latitud;
	double longitud;
	GeoPoint geoPoint;
	float price;
	/** Distance in km from the origin. */
	float distancia;

	int iniciaLaje, acabaLaje, horaInicio1, minutoInicio1, horaFin1, minutoFin1, laboreableActivo, todaLaSemanaActiva,
		segundoTramo, horaInicio2, minutoInicio2, horaFin2, minutoFin2;

	public GasStation(int rank, int codigo_es, int codigo_marca, int codigo_tipo_venta, double lat, double lon, float price,
			float distanceKm, int dia_ini, int dia_fin, int hora_ini, int minuto_ini, int hora_fin, int minuto_fin, int h24,
			int especial, int y, int hora2_ini, int minuto2_ini, int hora2_fin, int minuto2_fin) {
		this.rank = rank;
		this.stationCode = codigo_es;
		this.brandIndex = codigo_marca;
		this.saleType = codigo_tipo_venta;
		this.latitud = lat;
		this.longitud = lon;
		this.geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		this.price = price;
		this.distancia = distanceKm;
		this.iniciaLaje = dia_ini;
		this.acabaLaje = dia_fin;
		this.horaInicio1 = hora_ini;
		this.minutoInicio1 = minuto_ini;
		this.horaFin1 = hora_fin;
		this.minutoFin1 = minuto_fin;
		this.laboreableActivo = h24;
		this.todaLaSemanaActiva = especial;
		this.segundoTramo = y;
		this.horaInicio2 = hora2_ini;
		this.minutoInicio2 = minuto2_ini;
		this.horaFin2 = hora2_fin;
		this.minutoFin2 = minuto2_fin;
	}
}
