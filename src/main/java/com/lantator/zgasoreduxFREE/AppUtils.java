/*
 * Static utilities for locations and station schedules: reverse geocoding, degrees-minutes-seconds
 * formatting, and deciding whether a station's restriction applies right now from a weekday range
 * and one or two time windows. It also runs a small binary request/response exchange with a
 * license server over a TCP socket. isRuleActive and isScheduleActive only unpack the same
 * thirteen schedule fields from two station types and delegate to isRestrictedNow, so both follow
 * one rule.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppUtils {
	public static String serverHost="license-server.example";
	public static String serverIp="172.16.1.16";
	public static int serverPort=50000;
	
	
	static Bitmap[] thumbnails;
	static Bitmap[] bitmapSlots=new Bitmap[100];
	
	
	public static int rangeReserve=50;
	public static int routeRadius=1;
	public static List pending=new ArrayList();
	
	
	/**
	 * Asks the Geocoder for up to 5 addresses and returns the first line of the first one. An
	 * empty list, a null result or any exception leaves "?".
	 */
	public static String reverseGeocode(double lat, double lng, Context context) {
		Geocoder gcd=new Geocoder(context);
		List<Address> addresses;
		String aux="?";
		try {
			addresses=gcd.getFromLocation(lat, lng, 5);
			if(addresses.size()>0) 
				aux=addresses.get(0).getAddressLine(0);
			else 
				aux="?";
		} catch (Exception e) {
			
		}
		return aux;
	}
	
	/**
	 * Casts to float, then splits the absolute value into whole degrees, minutes and seconds, each
	 * floored rather than rounded. For example, 40.4168 gives 40 degrees, then 0.4168*60 = 25.008
	 * gives 25 minutes, then 0.008*60 = 0.48 gives 0 seconds: "40° 25' 0'' N". Negative values get
	 * S.
	 */
	public static String formatLatitude(double latitude) {
		// Traduccion del valor de latitud a String formateado
		float lat=(float)latitude ; 
		String finalLat="";
		String latHemisphere="";

		if(lat<0) {
			latHemisphere="S";
			lat=Math.abs(lat);
		} else 
			latHemisphere="N";
		
		int degrees=(int)Math.floor(lat);
		float aux=(lat-degrees)*60;
		int minutes=(int)Math.floor(aux);
		aux=(aux-minutes)*60;
		int seconds=(int)Math.floor(aux);
		finalLat=degrees+"° "+minutes+"' "+seconds+"'' "+latHemisphere;
		return finalLat;
	}
	
	/**
	 * Same floor-based degrees, minutes and seconds split as formatLatitude, with W for negative
	 * values and E otherwise, including 0.
	 */
	public static String formatLongitude(double longitude) {
		// Traduccion del valor de longitud a String formateado
		float lng=(float)longitude ; 
		String finalLng="";
		String lngHemisphere="";

		if(lng<0) {
			lngHemisphere="W";
			lng=Math.abs(lng);
		} else 
			lngHemisphere="E";
		
		int degrees=(int)Math.floor(lng);
		float aux=(lng-degrees)*60;
		int minutes=(int)Math.floor(aux);
		aux=(aux-minutes)*60;
		int seconds=(int)Math.floor(aux);
		finalLng=degrees+"° "+minutes+"' "+seconds+"'' "+lngHemisphere;
		return finalLng;
	}
	
	

	/**
	 * Day arguments are compared with DAY_OF_WEEK - 1, Monday 1 to Saturday 6, and Sunday 7.
	 */
	public static boolean isRestrictedNow(int iniciaLaje, int acabaLaje, int horaInicio1, int minutoInicio1, 
			int horaFin1, int minutoFin1, int laboreableActivo, int todaLaSemanaActiva, int segundoTramo, 
			int horaInicio2, int minutoInicio2, int horaFin2, int minutoFin2) {
		boolean inicio, fin;
		inicio=fin=false;
		boolean condicionesCumplidas=false;

		Calendar c=Calendar.getInstance();

		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7; subtracting 1 and then mapping 0 to 7
		// gives the Monday-1 scale used by the day arguments.
		int diaDeLaSemana=c.get(Calendar.DAY_OF_WEEK)-1; 
		if(diaDeLaSemana==0) 
			diaDeLaSemana=7;

		// Computes minutes since midnight times 3600, plus 600, while the window bounds below use
		// the same times-3600 scale without the 600. At 08:30, now is 510*3600+600 = 1836600 and
		// an 08:30 bound is 1836000. The largest value, 1439*3600+600, stays well inside int
		// range.
		int segundosActuales=c.get(Calendar.HOUR_OF_DAY)*60; 
		segundosActuales+=c.get(Calendar.MINUTE);
		segundosActuales*=3600;
		segundosActuales+=10*60;
		
		int horasInicio=horaInicio1*60;
		horasInicio+=minutoInicio1;
		horasInicio*=3600;
		
		int horasFin=horaFin1*60;
		horasFin+=minutoFin1;
		horasFin*=3600;
		
		int horasInicio2=horaInicio2*60;
		horasInicio2+=minutoInicio2;
		horasInicio2*=3600;

		int horasFin2=horaFin2*60;
		horasFin2+=minutoFin2;
		horasFin2*=3600;
		
		// The result is false whatever the time when the range is Monday to Sunday with
		// laboreableActivo set, or when todaLaSemanaActiva is set.
		if(iniciaLaje==1 && acabaLaje==7 && laboreableActivo==1) {
			condicionesCumplidas=false;
		} else {
			if(todaLaSemanaActiva==1) {
				condicionesCumplidas=false;
			} else {
				// acabaLaje == -1 means a single day: on that day the time windows decide, and on
				// any other day the method returns true at once. For a range, a day outside it
				// leaves the result false.
				if(acabaLaje==-1) {
					if(iniciaLaje==diaDeLaSemana)
						 condicionesCumplidas=true;
					else
						return true;
				} else {
					if(diaDeLaSemana>=iniciaLaje && diaDeLaSemana<=acabaLaje)
						condicionesCumplidas=true;
				}
				if(condicionesCumplidas==true) {
					// With one window the result is true before the start or after the end, and
					// false inside it. For a 09:00 to 14:00 window at 15:00, fin stays false, so
					// the result is true.
					if(segundoTramo==0) {
						if(segundosActuales>=horasInicio) inicio=true;
						if(segundosActuales<=horasFin) fin=true;

						if(!inicio || !fin)condicionesCumplidas=true;
						else condicionesCumplidas=false;
					} else {
						// With two windows the result is false inside either window and true only
						// outside both.
						if(segundosActuales>=horasInicio && segundosActuales<=horasFin) {
							condicionesCumplidas=false;
						}else if(segundosActuales>=horasInicio2 && segundosActuales<=horasFin2) {
							condicionesCumplidas=false;
						}else condicionesCumplidas=true;
					}
				}
			}
		}
		

		return condicionesCumplidas;
	}
	
	

	public static boolean isRuleActive(GasStation st) {
		return isRestrictedNow(st.iniciaLaje, st.acabaLaje, st.horaInicio1, st.minutoInicio1, st.horaFin1, st.minutoFin1, st.laboreableActivo, st.todaLaSemanaActiva, st.segundoTramo, st.horaInicio2, 
				st.minutoInicio2, st.horaFin2, st.minutoFin2);
	}
	
	public static boolean isScheduleActive(StationEntry s) {
		return isRestrictedNow(s.iniciaLaje, s.acabaLaje, s.horaInicio1, s.minutoInicio1, s.horaFin1, s.minutoFin1, s.laboreableActivo, s.todaLaSemanaActiva, s.segundoTramo, s.horaInicio2, s.minutoInicio2, 
				s.horaFin2, s.minutoFin2);
	}
	
	
	/**
	 * Sends name and email each as a 32-byte zero-padded field in the platform default encoding,
	 * dropping any bytes past 32. Then it sends the big-endian ints 3, year, month, day and 1, and
	 * reads two ints back into the returned Offset. Any failure is logged and leaves the fields as
	 * set so far, which start at 0 and 0; this includes a name or email longer than 84 bytes,
	 * which overflows aux.
	 */
	public static Offset sendLicenseRequest(String name, String email, int year, int month, int day) {
		Socket socket;
		byte[] aux=new byte[84];
		Offset offset=new Offset();
		offset.horizontal=0;
		offset.vertical=0;
		
		try {
			socket=new Socket(AppUtils.serverHost, AppUtils.serverPort);
			DataOutputStream outgoing=new DataOutputStream(socket.getOutputStream());
			DataInputStream incoming=new DataInputStream(socket.getInputStream());

			byte[] buffer=name.getBytes();
			int i;
			
			// aux is zeroed before each copy so a shorter email does not carry over bytes left
			// from the name.
			for(i=0;i<aux.length; i++) {
				aux[i]=0;
			}
			
			for(i=0;i<buffer.length;i++) {
				aux[i]=buffer[i];
			}
			outgoing.write(aux, 0, 32);
			
			buffer=email.getBytes();
			for(i=0;i<aux.length; i++) {
				aux[i]=0;
			}
			for(i=0;i<buffer.length;i++) {
				aux[i]=buffer[i];
			}
			outgoing.write(aux, 0, 32);
			
			outgoing.writeInt(3);
			
			outgoing.writeInt(year);
			outgoing.writeInt(month);
			outgoing.writeInt(day);

			outgoing.writeInt(1);
			
			// Ahora leemos el resultado de la peticion enviada
			offset.horizontal=incoming.readInt();
			offset.vertical=incoming.readInt();
			
			socket.close();
		} catch (Exception e) {
			Log.d("********* Utilidades", "Excepcion EnviaLicencia() "+e.toString());
		}
		
		
		return offset;
	}
}
