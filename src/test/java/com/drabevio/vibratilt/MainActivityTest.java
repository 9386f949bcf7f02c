/*
 * Robolectric tests of the home screen, plus static helpers that the other screens' tests use to
 * reach their activity as a user would. launch takes the launcher intent from the manifest. start
 * resolves any intent through the package manager and runs the activity it finds through
 * Robolectric's setup, from create to resume. open adds a gyroscope and an accelerometer, launches
 * home, clicks an entry and starts the intent that click recorded.
 */
package com.drabevio.vibratilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest's launcher intent names, as the launcher does. */
	static MainActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Resolved from the manifest, so if another activity becomes the launcher, the cast below
		// fails.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (MainActivity) start(launcher);
	}

	/** Starts the activity that an intent resolves to, the way startActivity does. */
	static Activity start(Intent intent) throws Exception {
		// The class comes from the manifest's match for the intent, so an intent that no declared
		// activity matches fails here.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		// asSubclass rejects a class that is not an Activity; setup runs the lifecycle up to a
		// visible, resumed activity, and the intent is passed along so getIntent returns it.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** On a phone with both sensors, taps an entry of the home screen and starts the screen it asks for. */
	static Activity open(int entry) throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// Both sensors are added before launch, so the home screen and the screens it opens find
		// them.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MainActivity main = launch();
		main.findViewById(entry).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Once its intent is taken, main's record of started activities is cleared so nothing
		// stays pending there.
		shadowOf(main).clearNextStartedActivities();
		return start(intent);
	}

	@Test
	public void launcherStartsHomeScreenAndAsksForStorage() throws Exception {
		MainActivity main = launch();

		assertEquals("Gyroscope", ((TextView) main.findViewById(R.id.tvGyroscope)).getText().toString());
		// The storage permission is asked for as soon as the home screen starts, ahead of any
		// export.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void aboutUsOpensItsDialog() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.ivAboutUs).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AboutUs);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		// Each open launches its own home screen and adds the sensors again.
		assertTrue(open(R.id.ivGyroscope) instanceof Gyroscope);
		assertTrue(open(R.id.ivAccelerometer) instanceof Accelerometer);
	}
}
