/*
 * Shows the fullscreen, portrait start menu with three icons whose labels use a bundled dot font.
 * On creation it asks for write access to external storage if that is not yet granted, and logs
 * the result of the check. The icons open the gyroscope and accelerometer screens through
 * action-string intents, or show an AboutUs dialog.
 */
package com.drabevio.vibratilt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity {
	public ImageView gyroscope, aboutus, accelerometer;
	public TextView tvaccelerometer, tvgyroscope, tvaboutus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws when the
		// title bar is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		accelerometer = (ImageView) findViewById(R.id.ivAccelerometer);
		gyroscope = (ImageView) findViewById(R.id.ivGyroscope);
		aboutus = (ImageView) findViewById(R.id.ivAboutUs);
		tvaccelerometer = (TextView) findViewById(R.id.tvAccelerometer);
		tvgyroscope = (TextView) findViewById(R.id.tvGyroscope);
		tvaboutus = (TextView) findViewById(R.id.tvAboutUs);
		Typeface ttf = Typeface.createFromAsset(getAssets(),
				"fonts/bpdotsbold.otf");
		tvaccelerometer.setTypeface(ttf);
		tvgyroscope.setTypeface(ttf);
		tvaboutus.setTypeface(ttf);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// This permission covers the public Downloads directory that the Gyroscope CSV export
		// writes to. The request runs asynchronously, so the log reports only the state before
		// asking.
		if (ContextCompat.checkSelfPermission(MainActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			Log.i("permission", "Permission Denied");

			ActivityCompat.requestPermissions(MainActivity.this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					1);
		} else {
			Log.i("permission", "Permission Granted");
		}

		aboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AboutUs mydialog = new AboutUs(MainActivity.this);
				mydialog.show();
			}
		});

		gyroscope.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Implicit intent: the action string is matched against intent filters in the
				// manifest, so renaming it there breaks this launch.
				Intent intent = new Intent("com.drabevio.vibratilt.GYROSCOPE");
				startActivity(intent);
			}
		});

		accelerometer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("com.drabevio.vibratilt.ACCELEROMETER");
				startActivity(intent);
			}
		});
	}
}
