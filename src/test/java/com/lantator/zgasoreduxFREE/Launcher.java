package com.lantator.zgasoreduxFREE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import standin.StandInServer;

/**
 * Starts the program: the stand-in servers, then the app from its manifest's launcher activity, with
 * Robolectric as the device. It plays the host's part only: it starts the activities the app asks for
 * and runs their loopers. Each screen it reaches is printed (activity and visible texts) and drawn to
 * target/screens/. It stops when the app has been quiet for 10 s or has closed.
 * Run it with: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launcher {
	int shots;

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The device: install-time permissions, a device id and a phone radio, real view animations and spinner selection
			shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c3a9b7d2468");
			shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
			ShadowView.setUseRealViewAnimations(true);
			System.setProperty("robolectric.useRealSpinnerSelection", "true");
			Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			while (next != null) {
				ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
				Activity a = c.get();
				String name = a.getClass().getSimpleName();
				shoot(name, a.getWindow().getDecorView().getRootView());
				Dialog shown = null;
				next = null;
				for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idle();
					Dialog d = ShadowDialog.getLatestDialog();
					if (d != null && d.isShowing() && d != shown) shoot(name + "-dialog", (shown = d).getWindow().getDecorView());
					boolean closed = a.isFinishing();
					next = shadowOf(app).getNextStartedActivity();
					if (closed && next == null) {
						System.out.println("CLOSED " + name);
						break;
					}
				}
				if (a.isFinishing()) c.pause().stop().destroy();
			}
		} finally {
			server.stop();
		}
	}

	void shoot(String name, View root) throws Exception {
		StringBuilder texts = new StringBuilder();
		texts(root, texts);
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File f = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("SCREEN " + name + texts + "\n  -> " + f);
	}

	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("\n  | ").append(((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
