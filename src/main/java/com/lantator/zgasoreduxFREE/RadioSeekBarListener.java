/*
 * Seek bar listener for ConfiguracionCambiarRadio. Each step from 0 to 5 selects a radius string
 * resource, stores it in radioValue and shows it with a " km" suffix. SaveRadioListener later
 * writes that radioValue into the database.
 */
package com.lantator.zgasoreduxFREE;

import android.widget.SeekBar;

	
class RadioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final ConfiguracionCambiarRadio activity;
	
	RadioSeekBarListener(ConfiguracionCambiarRadio activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Every progress change, from the user or from code, gives a 50 ms vibration.
		activity.vibrator.vibrate(50);
	    // Any progress outside 0 to 5 leaves radioValue and the label as they were.
	    switch (progress) {
    	   case 0:
    		  activity.radioValue = activity.getResources().getString(R.string.radio_2_5);
    		  activity.radioText.setText(activity.radioValue +" km");
    		break;
    	   case 1:
     		  activity.radioValue = activity.getResources().getString(R.string.radio_5);
    		  activity.radioText.setText(activity.radioValue +" km");
    		break; 
    	   case 2:
     		  activity.radioValue = activity.getResources().getString(R.string.radio_7_5);
    		  activity.radioText.setText(activity.radioValue +" km");
    		break; 
    	   case 3:
     		  activity.radioValue = activity.getResources().getString(R.string.radio_10);  
    		  activity.radioText.setText(activity.radioValue +" km");
    		break; 
    	   case 4:
     		  activity.radioValue = activity.getResources().getString(R.string.radio_15);
    		  activity.radioText.setText(activity.radioValue +" km");
    		break; 
    	   case 5:
     		  activity.radioValue = activity.getResources().getString(R.string.radio_20);
    		  activity.radioText.setText(activity.radioValue +" km");
    		break; 
    	   default:
    		  break; 
	    }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
