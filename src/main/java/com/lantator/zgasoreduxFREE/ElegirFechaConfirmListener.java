package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;

class ElegirFechaConfirmListener implements View.OnClickListener {

    final ElegirUnaFecha activity;

    ElegirFechaConfirmListener(ElegirUnaFecha activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guarda el día, mes, año y fecha registrados por el usuario
        activity.resultIntent.putExtra("dia", "" + (activity.diaIndex + 1));
        // diaIndex holds the zero-based day position, so position 0 is sent as "1".
        // Calendar.MONTH is zero-based, hence the +1 for the month name.
        activity.resultIntent.putExtra("mesYAnnoCalendario", AppHelper.monthName(activity.calendar.get(Calendar.MONTH) + 1, activity.context) + "  " + activity.calendar.get(Calendar.YEAR));
        // Whole seconds since the epoch for midnight of the chosen date; integer division drops
        // the milliseconds first.
        activity.resultIntent.putExtra("segundosDeLaFecha", (int) (activity.calendar.getTimeInMillis() / 1000L));
        activity.setResult(Activity.RESULT_OK, activity.resultIntent);
        activity.finish();
    }
}
