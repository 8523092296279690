package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

//Este listener se utiliza en la pantalla de seleccion de tipo de vehiculo a introducir. En caso de que el usuario escoja moto se vibrara el telefono
//y se llamara a la actividad de seleccion de tipo de combustible pasandole como extras el tipo de vehiculo, deposito y consumo medio, ademas de
//los extras id1, id2, v1, v2 y v3 de la pantalla actual
class MotorbikeVehicleClickListener implements View.OnClickListener{
	final ConfiguracionInicialTipoVehiculo vehicleScreen;

	MotorbikeVehicleClickListener(ConfiguracionInicialTipoVehiculo sh)
	{
        this.vehicleScreen = sh;
	}

	@Override
	public void onClick(View v)
	{
		vehicleScreen.vibrator.vibrate(50);
        Intent intent = new Intent(vehicleScreen, ConfiguracionInicialTipoCombustible.class);
        intent.putExtra("vehiculo", "moto");
        // Keeps all but the last two characters of the capacity text, so a 4-character "60 L"
        // gives "60". Under two characters, substring throws.
        intent.putExtra("deposito",vehicleScreen.getResources().getString(R.string.capacidad_numerica_moto).substring(0,vehicleScreen.getResources().getString(R.string.capacidad_numerica_moto).length()-2));
        // Keeps all but the last six characters of the consumption text, so a 9-character value
        // leaves its first 3.
        intent.putExtra("consumo_medio",vehicleScreen.getResources().getString(R.string.consumo_numerico_moto).substring(0,vehicleScreen.getResources().getString(R.string.consumo_numerico_moto).length()-6));
        intent.putExtra("id1", vehicleScreen.extraId1);
        intent.putExtra("id2", vehicleScreen.extraId2);
        intent.putExtra("v1", vehicleScreen.extraValue1);
        intent.putExtra("v2", vehicleScreen.extraValue2);
        intent.putExtra("v3", vehicleScreen.extraValue3);

        vehicleScreen.startActivity(intent);
        // Finishing removes the vehicle screen from the back stack.
        vehicleScreen.finish();
	}
}
