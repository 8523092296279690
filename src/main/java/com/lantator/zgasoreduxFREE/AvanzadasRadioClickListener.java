/*
 * Click listener that keeps the advanced-settings screen it was built with; on a click it only
 * casts the clicked view to RadioButton, so any other view type throws ClassCastException.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.RadioButton;

class AvanzadasRadioClickListener implements View.OnClickListener {
  final ConfiguracionCambiarAvanzadas avanzadas;

  AvanzadasRadioClickListener(ConfiguracionCambiarAvanzadas avanzadas) {
    this.avanzadas = avanzadas;
  }

  @Override
  public void onClick(View v) {
    RadioButton optionSelected = (RadioButton)v;
  }
}
