/*
 * Robolectric tests of the gyroscope screen, opened from the home screen by MainActivityTest.open.
 * tilt feeds one accelerometer event through the screen's SensorManager and then draws the level
 * view onto a new Canvas. The Canvas's Robolectric shadow records each circle drawn, so tests can
 * read its colour, centre and radius. Because the labels trail the drawn frame by one event, tests
 * tilt twice before reading them. The colour tests set static fields of Globals, which the level
 * and the colour picker share.
 */
package com.drabevio.vibratilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowCanvas.CirclePaintHistoryEvent;

@RunWith(RobolectricTestRunner.class)
public class GyroscopeTest {
	private Gyroscope screen;
	/**
	 * First child of bottomLinearLayout, the view that draws the level.
	 */
	private View level;

	@Before
	public void openScreen() throws Exception {
		screen = (Gyroscope) MainActivityTest.open(R.id.ivGyroscope);
		level = ((ViewGroup) screen.findViewById(R.id.bottomLinearLayout)).getChildAt(0);
	}

	/** A sensor event, then a frame of the level; the readings shown trail the frame by one event. */
	private ShadowCanvas tilt(float... values) {
		SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
		// The event names the default accelerometer sensor, the one the level reacts to even on
		// this gyroscope screen.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(values)
				.setTimestamp(1).build());
		// A Canvas with no bitmap is enough, since only the shadow's record of draw calls is read.
		Canvas canvas = new Canvas();
		level.draw(canvas);
		return shadowOf(canvas);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void levelShowsTheFilteredTiltAndKeepsTheBubbleInTheCircle() {
		// Set before the first frame so that circle 0 picks it up.
		Globals.selectedColor = 0xff336699;
		tilt(5, -3, 10);
		// The readings 5, -3, 10 show as 0.5, 0.3, 1.9 after the second event, with the sign of -3
		// dropped.
		ShadowCanvas frame = tilt(5, -3, 10);

		assertEquals("0.5", text(R.id.tv_Xvalues));
		assertEquals("0.3", text(R.id.tv_Yvalues));
		assertEquals("1.9", text(R.id.tv_Zvalues));
		CirclePaintHistoryEvent circle = frame.getDrawnCircle(0);
		assertEquals(0xff336699, circle.paint.getColor());
		// Circle 0 is the outer circle, centred on the screen's centerX and drawn in the selected
		// colour.
		assertEquals(screen.centerX, circle.centerX, 0.01);

		for (int i = 0; i < 20; i++) {
			// Twenty strong tilts of 50 push the bubble past the rim, so it has to be held inside.
			frame = tilt(50, 50, 0);
		}
		// Circle 3 is the bubble; held inside, its centre sits bigCircleRadius - bubbleRadius from
		// the centre, so its edge touches the outer circle.
		CirclePaintHistoryEvent bubble = frame.getDrawnCircle(3);
		assertEquals(screen.bubbleRadius, bubble.radius, 0.01);
		double fromCentre = Math.hypot(bubble.centerX - screen.centerX, bubble.centerY - screen.centerY);
		assertEquals(screen.bigCircleRadius - screen.bubbleRadius, fromCentre, 0.01);
	}

	@Test
	public void calibrateZeroesTheTiltAndResetRestoresIt() {
		for (int i = 0; i < 100; i++) {
			// A hundred equal events let the shown tilt settle at 10 before calibrate stores it as
			// the zero.
			tilt(10, -10, 0);
		}
		screen.findViewById(R.id.b_calibrate).performClick();
		tilt(10, -10, 0);
		tilt(10, -10, 0);
		// After calibration the same tilt shows 0; two events are sent because the labels trail by
		// one.
		assertEquals("0", text(R.id.tv_Xvalues));
		assertEquals("0", text(R.id.tv_Yvalues));

		screen.findViewById(R.id.b_reset).performClick();
		tilt(10, -10, 0);
		tilt(10, -10, 0);
		// Reset drops the stored zero, so -10 shows as 10 again.
		assertEquals("10", text(R.id.tv_Xvalues));
		assertEquals("10", text(R.id.tv_Yvalues));
	}

	@Test
	public void changeColourSetsTheBackgroundAndTheLevelsCircle() throws Exception {
		// The Globals are static, so they are zeroed first to start the picker from a known
		// colour.
		Globals.red = Globals.green = Globals.blue = 0;
		screen.findViewById(R.id.b_changeColour).performClick();
		// The picker's intent is taken from the screen and started as startActivity would start
		// it.
		ChangeColour picker = (ChangeColour) MainActivityTest.start(shadowOf(screen).getNextStartedActivity());

		((SeekBar) picker.findViewById(R.id.sb_Red)).setProgress(200);
		((SeekBar) picker.findViewById(R.id.sb_Green)).setProgress(100);
		((SeekBar) picker.findViewById(R.id.sb_Blue)).setProgress(50);
		assertEquals("Red : 200 / 255", ((TextView) picker.findViewById(R.id.tv_RedProgress)).getText().toString());
		assertEquals("Blue : 50 / 255", ((TextView) picker.findViewById(R.id.tv_BlueProgress)).getText().toString());
		// 200, 100 and 50 are c8, 64 and 32 in hex, so the opaque colour is 0xffc86432.
		assertEquals(0xffc86432, ((ColorDrawable) picker.findViewById(R.id.mylayout).getBackground()).getColor());

		picker.findViewById(R.id.b_return).performClick();
		assertTrue(picker.isFinishing());
		// Once the picker closes, the level's next frame draws its outer circle in the picked
		// colour.
		assertEquals(0xffc86432, tilt(0, 0, 10).getDrawnCircle(0).paint.getColor());
	}

	@Test
	public void exportWritesTheTiltToDownloads() throws Exception {
		tilt(5, -3, 10);
		tilt(5, -3, 10);
		screen.findViewById(R.id.b_export).performClick();

		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.listFiles((dir, name) -> name.matches("gyroscopeOutput_\\d{8}_\\d{6}\\.csv"));
		assertEquals(1, files.length);
		List<String> lines = Files.readAllLines(files[0].toPath());
		// A header line, then one row holding the tilt.
		assertEquals(2, lines.size());
		assertEquals("X,Y,Z", lines.get(0));
		String[] tilt = lines.get(1).split(",");
		// The values are parsed and compared within 1e-6, since the file may hold more digits than
		// the one-decimal labels.
		assertEquals(0.5, Double.parseDouble(tilt[0]), 1e-6);
		assertEquals(0.3, Double.parseDouble(tilt[1]), 1e-6);
		assertEquals(1.9, Double.parseDouble(tilt[2]), 1e-6);
		assertEquals("Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
