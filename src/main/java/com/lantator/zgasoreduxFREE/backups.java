/*
 * Screen with an import button and an export button, each handed a listener built with this
 * activity.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class backups extends Activity {
	
	Button importButton, exportButton;
	String label;
	Context context;
	Activity activity;
	int sdkVersion;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Build.VERSION.SDK is the API level as a string, parsed to an int here.
        sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		
        super.onCreate(savedInstanceState);

        setContentView(R.layout.backups);
        activity = this;
        context = this;
        
        importButton = (Button)findViewById(R.id.backups_importar);
        importButton.setOnClickListener(importListener);

        exportButton = (Button)findViewById(R.id.backups_exportar);
        exportButton.setOnClickListener(exportListener);
    }
	
    /**
     * Field initialisers run when the activity is constructed, before onCreate, so both listeners
     * exist when the buttons are wired.
     */
    private View.OnClickListener importListener = new BackupImportListener(this);

    private View.OnClickListener exportListener = new BackupExportListener(this);
}
