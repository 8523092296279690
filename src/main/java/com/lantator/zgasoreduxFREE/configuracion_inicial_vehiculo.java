/*
 * First screen of the initial vehicle setup. onCreate copies the extras id1, id2, v1, v2 and v3
 * from the launching intent into fields, stores the package name through AppHelper, passes 1 and 4
 * to the progress bar and attaches InitialVehicleNextListener to the siguiente button. When an
 * activity started with request code 6 returns any result other than RESULT_CANCELED, this screen
 * finishes too.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

public class configuracion_inicial_vehiculo extends Activity {

    BarraProgresoView progressBar;
    Button nextButton;
    String primaryId, secondaryId;
    int firstValue, secondValue, thirdValue;
    /**
     * Built during construction with this activity, so the listener can reach the fields that
     * onCreate fills.
     */
    private View.OnClickListener nextClickListener = new InitialVehicleNextListener(this);
    Vibrator vibrator;
    int sdkVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Obtiene la versión de Android instalada
        sdkVersion = Integer.parseInt(Build.VERSION.SDK);

        // Inicializamos el layout por defecto
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuracion_inicial_vehiculo);

        // Inicializa todos los campos necesarios y los pone en el estado inicial
        Bundle bundle1 = this.getIntent().getExtras();
        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing string key reads as null and a missing int key reads as 0.
        primaryId = bundle1.getString("id1");
        secondaryId = bundle1.getString("id2");
        firstValue = bundle1.getInt("v1");
        secondValue = bundle1.getInt("v2");
        thirdValue = bundle1.getInt("v3");

        AppHelper.storePackageName(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        nextButton = (Button) findViewById(R.id.configuracion_inicial_vehiculo_boton_siguiente);
        nextButton.setOnClickListener(nextClickListener);

        // Muestra la barra de progreso del usuario
        progressBar = (BarraProgresoView) findViewById(R.id.configuracion_inicial_progreso);
        progressBar.setProgress(1, 4);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Método llamado al destruir la actividad
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of RESULT_CANCELED are ignored, and any other request code falls to the default
        // branch and does nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // Vuelve a la actividad anterior
                case 6:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
