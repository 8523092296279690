package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

//Este listener es igual al OffroadVehicleClickListener. En caso de que el usuario seleccione 4x4 se vibrara el telefono y se llamara a la
//actividad de seleccion de tipo de combustible con los mismos extras
class OffroadVehicleAltClickListener implements View.OnClickListener{
	final ConfiguracionInicialTipoVehiculo vehicleScreen;

	OffroadVehicleAltClickListener(ConfiguracionInicialTipoVehiculo sh)
	{
        this.vehicleScreen = sh;
	}

	@Override
	public void onClick(View v)
	{
		vehicleScreen.vibrator.vibrate(50);
        Intent intent = new Intent(vehicleScreen, ConfiguracionInicialTipoCombustible.class);
        intent.putExtra("vehiculo", "4x4");
        // Drops the last two characters of the capacity text, so a 4-character "60 L" gives "60".
        // Under two characters, substring throws.
        intent.putExtra("deposito",vehicleScreen.getResources().getString(R.string.capacidad_numerica_todoterreno).substring(0,vehicleScreen.getResources().getString(R.string.capacidad_numerica_todoterreno).length()-2));
        // Drops the last six characters of the consumption text, so a 9-character value keeps its
        // first 3.
        intent.putExtra("consumo_medio",vehicleScreen.getResources().getString(R.string.consumo_numerico_todoterreno).substring(0,vehicleScreen.getResources().getString(R.string.consumo_numerico_todoterreno).length()-6));
        intent.putExtra("id1", vehicleScreen.extraId1);
        intent.putExtra("id2", vehicleScreen.extraId2);
        intent.putExtra("v1", vehicleScreen.extraValue1);
        intent.putExtra("v2", vehicleScreen.extraValue2);
        intent.putExtra("v3", vehicleScreen.extraValue3);

        vehicleScreen.startActivity(intent);
        // Finishing removes this screen from the back stack.
        vehicleScreen.finish();
	}
}
