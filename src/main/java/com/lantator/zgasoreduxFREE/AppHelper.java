/*
 * Static helpers shared across screens: date splitting and month names, screen width, downloading
 * an image URL into a Bitmap, a connectivity check, and a set of custom-layout toasts. Several
 * public static fields are app-wide state that other classes read and write directly.
 * updateDateParts fills the two date-part arrays, storePackageName replaces packageName, and
 * chartColors gives one colour per chart slot. Every toast method follows the same steps: inflate
 * a layout, set its text view, position it, then show it once or hand it to repeatToast. The
 * methods differ only in layout, gravity and repetition, and checkInternet picks one of the
 * no-internet toasts when offline.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppHelper {
	/**
	 * Filled by updateDateParts with strings: index 0 is the day of month minus 1, index 1 the
	 * zero-based month straight from Calendar, and index 2 only the last digit of the year.
	 */
	public static String[] selectedDateParts=new String[3];
	/**
	 * Same encoding as selectedDateParts, but for the current moment; it is refreshed on every
	 * updateDateParts call.
	 */
	public static String[] todayDateParts=new String[3];
	
	public static boolean firstMapLaunch=true;
	public static boolean firstTripLaunch=true;
	public static boolean showMap=true;
	public static boolean showAlerts=true;
	
	/**
	 * Overwritten with the real package name by storePackageName, so read it only after that has
	 * run.
	 */
	public static String packageName="88";
	
	public static boolean[] hintShown={false, false};
	
	/**
	 * Six hex RGB strings without a leading '#'; Tab4ChartLoader pairs index i with chart slot i.
	 */
	public static String[] chartColors={"008000", "3399cc", "aa0033", "fcfc08", "7777cc", "ff0000"};

	
	

	/**
	 * Takes a one-based month and returns its localized name from string resources. Any value
	 * outside 1 to 12 falls to the default branch and returns an empty string, so a zero-based
	 * Calendar.MONTH must have 1 added first, as getTodayLabels does.
	 */
	static String monthName(int month, Context context) {
		String name="";
		switch(month) {
		case 1:
			name=context.getString(R.string.ene);
			break;
		case 2:
			name=context.getString(R.string.feb);
			break;
		case 3:
			name=context.getString(R.string.mar);
			break;
		case 4:
			name=context.getString(R.string.abr);
			break;
		case 5:
			name=context.getString(R.string.may);
			break;
		case 6:
			name=context.getString(R.string.jun);
			break;
		case 7:
			name=context.getString(R.string.jul);
			break;
		case 8:
			name=context.getString(R.string.ago);
			break;
		case 9:
			name=context.getString(R.string.sep);
			break;
		case 10:
			name=context.getString(R.string.oct);
			break;
		case 11:
			name=context.getString(R.string.nov);
			break;
		case 12:
			name=context.getString(R.string.dic);
			break;
		default:
			break;
		}
		
		return name;
	}
	
	/**
	 * Finds the last '.' in the string and keeps everything up to one character after it, without
	 * rounding: "12.3456" has its dot at index 2, so substring(0, 4) gives "12.3".
	 */
	public static String truncateToDecimal(String number) {
		int localiz=0;
		for(int i=0;i<number.length(); i++) {
			if(number.substring(i,i+1).equals(".")) localiz=i;
		}
		
		return number.substring(0, localiz+2);
	}
	 
	/**
	 * Returns the display width in pixels minus 2, boxed as a Float; a 480-pixel-wide display
	 * gives 478.
	 */
	public static Float getScreenWidth(Activity activity) {
		DisplayMetrics metrics=new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density=metrics.density;

		float dpHeight=metrics.heightPixels;
		float dpWidth=metrics.widthPixels;
		
		return new Float(dpWidth-2);
	}
	
	/**
	 * Takes a Unix time in seconds and widens it to milliseconds through the long literal 1000L,
	 * so large second counts do not overflow int arithmetic.
	 */
	public static void updateDateParts(Integer seconds) {
		Locale locale=Locale.getDefault();
		// Fecha seleccionada
		Calendar cal=Calendar.getInstance(); 
		Date date=new Date(); 
		// Hoy
		Calendar today=Calendar.getInstance();
		date.setTime(seconds*1000L);
		// Fecha seleccionada
		cal.setTime(date);
		// The day of month is stored minus 1, so the 15th becomes "14"; Calendar.MONTH is already
		// zero-based, so the month is stored unchanged.
		selectedDateParts[0]=""+(cal.get(Calendar.DAY_OF_MONTH)-1);
		selectedDateParts[1]=""+(cal.get(Calendar.MONTH));
		selectedDateParts[2]=""+cal.get(Calendar.YEAR);
		// Keeps only the final character of the year string, which is its last digit.
		selectedDateParts[2]=selectedDateParts[2].substring(selectedDateParts[2].length()-1, selectedDateParts[2].length());
		// Hoy
		todayDateParts[0]=""+(today.get(Calendar.DAY_OF_MONTH)-1);
		todayDateParts[1]=""+(today.get(Calendar.MONTH));
		todayDateParts[2]=""+today.get(Calendar.YEAR);
		todayDateParts[2]=todayDateParts[2].substring(todayDateParts[2].length()-1, todayDateParts[2].length());
	}
	
	// --------- Descarga de imagenes web a Bitmap
	public static Bitmap downloadBitmap(final String url) {
		// Reads the whole response into memory before decoding it. Returns null on any
		// IOException, which includes a malformed URL, and otherwise returns whatever
		// BitmapFactory gives, which is null for bytes it cannot decode.
		BufferedOutputStream out=null;
		BufferedInputStream in=null;
		try {
			in=new BufferedInputStream(new URL(url).openStream(), 4096);
			final ByteArrayOutputStream dataStream=new ByteArrayOutputStream();
			out=new BufferedOutputStream(dataStream, 4096);
			copyStream(in, out);
			// Flushing before toByteArray moves bytes still held in the BufferedOutputStream into
			// dataStream; without it the image data would be cut short or empty.
			out.flush();
			final byte[] data=dataStream.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
		} finally {
			// Both streams are closed here on success and on failure; closeQuietly accepts the
			// null left behind when openStream throws.
			closeQuietly(in);
			closeQuietly(out);
		}

		return null;
	}


	/**
	 * Closes a stream that may be null and swallows any IOException from close.
	 */
	private static void closeQuietly(Closeable aux) {
		try {
			if(aux!=null) {
				aux.close();
			}
		} catch (IOException ioe) {
			// ignore
		}
	}

	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		final byte[] aux=new byte[4096];
		int lect;
		// Loops until read returns -1 and writes only the lect bytes actually read, so a short
		// final chunk does not copy stale bytes left in the buffer.
		while((lect=is.read(aux))!=-1) {
			os.write(aux, 0, lect);
		}
	}
	
	
	/**
	 * Returns two strings: the day of month with no leading zero, and the month name followed by
	 * two spaces and the full year. MONTH is zero-based, hence the +1 before monthName.
	 */
	public static String[] getTodayLabels(Context context) {
		String[] ret=new String[2];
		
		Calendar cal=Calendar.getInstance();
		ret[0]=""+cal.get(Calendar.DAY_OF_MONTH);
		ret[1]=monthName(cal.get(Calendar.MONTH)+1, context)+"  "+cal.get(Calendar.YEAR);
		
		return ret;
	}
	
	
	// ----------------- PERSONALIZED TOAST NOTIFICATIONS ------------------
	public static void showToast(Activity activity, String s, int dur) {
		// Uses the standard top-centred layout and passes the toast to repeatToast, so it is shown
		// three times in a row; showToastNow is the same toast shown once.
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View toastRoot=inflater.inflate(R.layout.toast_layout, (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	    TextView text=(TextView) toastRoot.findViewById(R.id.texto_para_el_toast);
	    text.setText(s);
	    Toast toast=new Toast(activity);
        // Anchored top-centre, offset 7 pixels down from the top edge.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 7);
        toast.setDuration(dur);
        toast.setView(toastRoot); 
        repeatToast(toast);
	}
	
	public static void showToastNow(Activity activity, String s, int dur) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View toastRoot=inflater.inflate(R.layout.toast_layout, (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	    TextView text=(TextView) toastRoot.findViewById(R.id.texto_para_el_toast);
	    text.setText(s);
	    Toast toast=new Toast(activity);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 7);
        toast.setDuration(dur);
        toast.setView(toastRoot); 
        toast.show();
	}
	

	public static void showNoInternetToast(Activity activity, String s, int dur) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Uses the larger no-internet layout, centred on screen with no offset, and repeats it the
	    // same way showToast does.
	    View toastRoot=inflater.inflate(R.layout.toast_layout_sin_internet, (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	    TextView text=(TextView) toastRoot.findViewById(R.id.texto_para_el_toast);
	    text.setText(s);
	    Toast toast=new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(dur);
        toast.setView(toastRoot); 
        repeatToast(toast);
	}
	
	public static void showNoInternetSmallToast(Activity activity, String s, int dur) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Uses the small no-internet layout, pinned to the top-left corner with a 7-pixel inset on
	    // both axes, and shows it once.
	    View toastRoot=inflater.inflate(R.layout.toast_layout_sin_internet_peq, (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	    TextView text=(TextView) toastRoot.findViewById(R.id.texto_para_el_toast);
	    text.setText(s);
	    Toast toast=new Toast(activity);
        toast.setGravity(Gravity.TOP|Gravity.LEFT, 7, 7);
        toast.setDuration(dur);
        toast.setView(toastRoot); 
        toast.show();
	}
	
	public static void showNoGpsToast(Activity activity, String s, int dur) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Same placement and single show as the small no-internet toast, but with the no-GPS
	    // layout.
	    View toastRoot=inflater.inflate(R.layout.toast_layout_sin_gps, (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	    TextView text=(TextView) toastRoot.findViewById(R.id.texto_para_el_toast);
	    text.setText(s);
	    Toast toast=new Toast(activity);
        toast.setGravity(Gravity.TOP|Gravity.LEFT, 7, 7);
        toast.setDuration(dur);
        toast.setView(toastRoot); 
        toast.show();
	}
	
	/**
	 * Same layout, gravity and single show as showToastNow and showErrorToast.
	 */
	public static void showStandardToast(Activity activity, String s, int dur) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View toastRoot=inflater.inflate(R.layout.toast_layout, (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	    TextView text=(TextView) toastRoot.findViewById(R.id.texto_para_el_toast);
	    text.setText(s);
	    Toast toast=new Toast(activity);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 7);
        toast.setDuration(dur);
        toast.setView(toastRoot); 
        toast.show();
	}
	
	public static void showErrorToast(Activity activity, String s, int dur) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View toastRoot=inflater.inflate(R.layout.toast_layout, (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	    TextView text=(TextView) toastRoot.findViewById(R.id.texto_para_el_toast);
	    text.setText(s);
	    Toast toast=new Toast(activity);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 7);
        toast.setDuration(dur);
        toast.setView(toastRoot); 
        toast.show();
	}
	// --------------- END OF TOAST NOTIFICAIONS -------------------
	
	
	private static void repeatToast(Toast toast) {
		// Each call starts a new ToastRepeatThread, so overlapping calls each run their own repeat
		// loop.
		new ToastRepeatThread(toast).start();
	}
	
	
	
	/**
	 * Must run before packageName is read, or readers see its initial value.
	 */
	public static void storePackageName(Context ctx) {
		packageName=ctx.getPackageName();
	}
	
	
	
	/**
	 * Returns true only when the active network reports isConnected, which reflects link state
	 * rather than whether a remote host answers. A null NetworkInfo, meaning no active network,
	 * counts as offline, and a toast is shown only in that failure branch.
	 */
	public static boolean checkInternet(Activity activity, boolean smallToast) {
		boolean internetOk=false;
		
		// Primero comprobamos la conectividad a la red
		ConnectivityManager connMgr=(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo=connMgr.getActiveNetworkInfo();
		if (networkInfo!=null && networkInfo.isConnected()) 
		    internetOk=true;
		else { // Error de conexion a la red
			// smallToast=false gives the large repeated toast with duration 1 (LENGTH_LONG); true gives
			// the small one with 0 (LENGTH_SHORT).
			if(!smallToast)
				AppHelper.showNoInternetToast(activity, 
					activity.getResources().getString(R.string.para_toast_no_hay_internet_en_graficas), Toast.LENGTH_LONG);
			else 
				AppHelper.showNoInternetSmallToast(activity, 
						activity.getResources().getString(R.string.se_ha_perdido_la_conexion_a_internet), Toast.LENGTH_SHORT);
		}

        return internetOk;
	}
}
