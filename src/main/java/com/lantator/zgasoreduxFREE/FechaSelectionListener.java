package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

class FechaSelectionListener implements AdapterView.OnItemSelectedListener {

    final ElegirUnaFecha activity;

    FechaSelectionListener(ElegirUnaFecha activity) {
        this.activity = activity;
    }

    /**
     * Every gallery change re-reads all three galleries, so one listener serves day, month and
     * year.
     */
    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        // Controla el cambio en la galería del día
        activity.diaIndex = activity.diaGallery.getPositionForView(activity.diaGallery.getSelectedView());
        // Controla el cambio en la galería del mes
        activity.mesIndex = activity.mesGallery.getPositionForView(activity.mesGallery.getSelectedView());
        // Controla el cambio en la galería del año
        activity.annoIndex = Integer.parseInt(((TextView) activity.annoGallery.getSelectedView()).getText().toString());
        // Obtiene el calendario con la fecha seleccionada por el usuario
        activity.calendar = new GregorianCalendar(activity.annoIndex, activity.mesIndex, activity.diaIndex + 1, 0, 0);
        // Sitúa el contenido del día en el textView
        activity.diaText.setText("" + (activity.diaIndex + 1));
        // Sitúa el contenido del mes y año en el textView
        String mesAnno = AppHelper.monthName(activity.calendar.get(Calendar.MONTH) + 1, activity.context) + "  " + activity.calendar.get(Calendar.YEAR);
        activity.mesYAnnoText.setText("" + mesAnno);

        // Sólo se podrá pinchar el botón cuando la fecha seleccionada no sea futura, es decir, que sea antes de AHORA (es como comparar relojes)
        if (activity.calendar.before(Calendar.getInstance())) {
            activity.validarButton.setEnabled(true);
        } else {
            activity.validarButton.setEnabled(false);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
