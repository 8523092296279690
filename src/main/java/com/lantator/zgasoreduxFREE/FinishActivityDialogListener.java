/*
 * Dialog button handler that closes the ConfiguracionTarjetasDescuento activity whatever button
 * index it receives.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

class FinishActivityDialogListener implements DialogInterface.OnClickListener {

    final ConfiguracionTarjetasDescuento activity;

    FinishActivityDialogListener(ConfiguracionTarjetasDescuento activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
