/*
 * Recomputes the chosen period whenever a date gallery changes selection. It reads day, month and
 * year from three galleries per side and builds start and end calendars at midnight. It then
 * writes the day and month-and-year labels for both sides and enables calculateButton only when
 * the start comes before the end.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

// clase para seleccionar fechas consecutivas
class PeriodDateSelectionListener implements AdapterView.OnItemSelectedListener{

    final Tab3Estadisticas tab3;

    PeriodDateSelectionListener(Tab3Estadisticas t) {
        tab3 = t;
    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View v, int position, long id)
    {
        // obtener fecha de comienzo
        tab3.day1Index = tab3.dayGallery1.getPositionForView(tab3.dayGallery1.getSelectedView());
        // Month position 0 is January, matching Calendar's zero-based months. Day positions get
        // one added when the calendars are built.
        tab3.month1Index = tab3.monthGallery1.getPositionForView(tab3.monthGallery1.getSelectedView());
        TextView dateText = (TextView) tab3.yearGallery1.getSelectedView();
        // The year is parsed from the selected view's text, so a non-numeric entry throws
        // NumberFormatException.
        tab3.year1Index = Integer.parseInt(dateText.getText().toString());

        // obtener fecha final
        tab3.day2Index = tab3.dayGallery2.getPositionForView(tab3.dayGallery2.getSelectedView());
        tab3.month2Index = tab3.monthGallery2.getPositionForView(tab3.monthGallery2.getSelectedView());
        dateText = (TextView) tab3.yearGallery2.getSelectedView();
        tab3.year2Index = Integer.parseInt(dateText.getText().toString());
        tab3.startCalendar = new GregorianCalendar(tab3.year1Index, tab3.month1Index, tab3.day1Index + 1, 0, 0);
        // The end is the chosen day itself, so picking the same day on both sides is not before
        // and disables the button.
        tab3.endCalendar = new GregorianCalendar(tab3.year2Index, tab3.month2Index, tab3.day2Index + 1, 0, 0);

        // lado izquierdo
        tab3.day1Text.setText(tab3.day1Index + 1+"");
        // monthName takes a one-based month, so a Calendar.MONTH of 0 becomes 1.
        String monthYear1 = AppHelper.monthName(tab3.startCalendar.get(Calendar.MONTH)+1, tab3.context)+"  "+tab3.startCalendar.get(Calendar.YEAR);
        tab3.monthYear1Text.setText(monthYear1+"");

        // lado derecho
        tab3.day2Text.setText(tab3.day2Index + 1+"");
        String monthYear2 = AppHelper.monthName(tab3.endCalendar.get(Calendar.MONTH)+1, tab3.context)+"  "+tab3.endCalendar.get(Calendar.YEAR);
        tab3.monthYear2Text.setText(monthYear2+"");

        // calcular si el periodo es correcto
        if (tab3.startCalendar.before(tab3.endCalendar))    tab3.calculateButton.setEnabled(true);
        else                                            tab3.calculateButton.setEnabled(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {}
}
