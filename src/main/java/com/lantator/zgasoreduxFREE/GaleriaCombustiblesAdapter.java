package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fuel gallery adapter. Each item is a text view whose background is the fuel icon at the same
 * position.
 */
public class GaleriaCombustiblesAdapter extends ArrayAdapter {
	
	final ConfiguracionCambiarTipoCombustible actividad;

	public GaleriaCombustiblesAdapter(ConfiguracionCambiarTipoCombustible actividad, Context context, int resource, int textViewResourceId, Object[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.actividad = actividad;
		
	}
	
	/**
	 * Recycled views are reused as they are, and only their size and background are reset. 150×150
	 * is in raw pixels, not dp. fuelDrawables needs an entry for every position the adapter
	 * reports.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
             
                // Si no hay un view reciclable creamos uno
                if (convertView == null)
                        convertView = actividad.getLayoutInflater().inflate(R.layout.gallery_combustibles, parent, false);
         
                // Accedemos al TextView y le insertamos el icono correspondiente
                TextView iconoIcono = (TextView) convertView
                                .findViewById(R.id.iconos_combustibles);
                
                // Se establecen las dimensiones del view
                iconoIcono.setLayoutParams(new LinearLayout.LayoutParams(150,150));

                // Cargamos el icono para la vista
                iconoIcono.setBackgroundDrawable(actividad.fuelDrawables[position]);

                return convertView;
        }

}
