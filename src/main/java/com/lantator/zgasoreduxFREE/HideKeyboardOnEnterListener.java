package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard on Enter. It acts only on key-down, so it runs once per press, and it
 * uses tankInput's window token whatever view sent the key.
 */
class HideKeyboardOnEnterListener implements View.OnKeyListener{
	final ConfiguracionCambiarAvanzadas advancedScreen;

	HideKeyboardOnEnterListener(ConfiguracionCambiarAvanzadas sh)
	{
		this.advancedScreen = sh;
	}

	//Metodo que se activa cuando presionamos una tecla en cualquier componente view input, en caso de presionar ENTER se ocultara el teclado
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	//Si pulsamos una tecla
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        	//Si ha sido ENTER
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
            	//Ocultamos el teclado
                ((InputMethodManager) advancedScreen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(advancedScreen.tankInput.getWindowToken(), 0);
            }
        }

        //Siempre devolvemos false para no consumir el evento
        return false;
    }
}
