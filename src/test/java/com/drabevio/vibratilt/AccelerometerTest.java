/*
 * Robolectric tests of the accelerometer screen, each opened afresh from the home screen by
 * MainActivityTest.open. Helpers push readings through the shadow of the screen's SensorManager,
 * fill the duration and limit fields and click start. They then drive the screen's countdown timer
 * by hand with shadow ticks and a finish, so a recording runs without waiting. recordThreeSeconds
 * builds one fixed recording whose per-second averages the graph and export tests check, and the
 * dialog titles show which branch each button took.
 */
package com.drabevio.vibratilt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalActivity;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerTest {
	private Accelerometer screen;

	@Before
	public void openScreen() throws Exception {
		screen = (Accelerometer) MainActivityTest.open(R.id.ivAccelerometer);
	}

	private void sense(float... values) {
		// Events go through the screen's own mgr and name its gyro sensor, with the same timestamp
		// of 1 every time.
		shadowOf(screen.mgr).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(screen.gyro).setValues(values).setTimestamp(1).build());
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * setd takes the duration in seconds and setp the shake limit; the start click reads both, so
	 * they are filled first.
	 */
	private void press(String duration, String limit) {
		screen.setd.setText(duration);
		screen.setp.setText(limit);
		screen.findViewById(R.id.btStart).performClick();
	}

	/** Records 3 s; in second k the tilt axis swings around k + 1 and the others hold steady. */
	private void recordThreeSeconds() {
		press("3", "100");
		for (int tick = 0; tick < 30; tick++) {
			int second = tick / 10;
			// The tilt axis alternates k + 1.5 and k + 0.5, so the ten events of a second average
			// exactly k + 1; the first axis holds 10 and the third -(k + 1), which comes out as k
			// + 1 once its sign is dropped.
			sense(10, second + 1 + (tick % 2 == 0 ? 0.5f : -0.5f), -(second + 1));
			// Time left falls by 100 ms per event, from 2900 down to 0, so tick / 10 and the
			// countdown agree on the second.
			shadowOf(screen.timer).invokeTick(3000 - 100 * (tick + 1));
		}
		// Finishing ends the run, which gives graph and export a recording to use.
		shadowOf(screen.timer).invokeFinish();
	}

	private String alertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void showsEachReadingAsItsAbsoluteValue() {
		// The first value lands in tvReadingY and the second in tvReadingX; each is rounded to one
		// decimal after its sign is dropped, so -1.26 gives 1.3 and -0.04 gives 0, shown without a
		// decimal.
		sense(-1.26f, 2.5f, -0.04f);

		assertEquals("2.5", text(R.id.tvReadingX));
		assertEquals("1.3", text(R.id.tvReadingY));
		assertEquals("0", text(R.id.tvReadingZ));
	}

	@Test
	public void startCountsDownAndCountsShakesOverTheLimit() {
		press("90", "3");
		assertTrue(shadowOf(screen.timer).hasStarted());

		// With a limit of 3, the reading -4 counts as a shake because its size is compared, while
		// 2.9 later stays under the limit.
		sense(0, -4, 0);
		// 65000 ms left shows as minutes and seconds, 01:05.
		shadowOf(screen.timer).invokeTick(65000);
		assertEquals("01:05", text(R.id.tvTime));
		assertEquals("1 shake(s)", text(R.id.tvShakes));

		sense(0, 2.9f, 0);
		shadowOf(screen.timer).invokeTick(64900);
		assertEquals("1 shake(s)", text(R.id.tvShakes));

		shadowOf(screen.timer).invokeFinish();
		assertEquals("Complete", text(R.id.tvTime));
	}

	@Test
	public void startWithoutADurationShowsInvalidInput() {
		press("", "3");

		assertEquals("Invalid input", alertTitle());
		assertEquals(null, screen.timer);
	}

	@Test
	public void stopCancelsTheCountdown() {
		press("10", "3");
		screen.findViewById(R.id.btStop).performClick();

		assertTrue(shadowOf(screen.timer).isCancelled());
	}

	@Test
	public void graphChartsTheAverageOfEachSecond() {
		recordThreeSeconds();
		screen.findViewById(R.id.btGraph).performClick();

		// The chart intent comes from ChartFactory, so it targets GraphicalActivity and carries
		// the dataset as a serializable extra.
		Intent chart = shadowOf(screen).getNextStartedActivity();
		assertEquals(GraphicalActivity.class.getName(), chart.getComponent().getClassName());
		XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) chart.getSerializableExtra(ChartFactory.DATASET);
		// Each series has x = 1, 2, 3 for the seconds; the first and third hold the averages 1, 2,
		// 3 and the middle one the steady 10.
		assertArrayEquals(new double[] { 1, 2, 3, 1, 2, 3 }, points(dataset.getSeriesAt(0)), 1e-9);
		assertArrayEquals(new double[] { 1, 2, 3, 10, 10, 10 }, points(dataset.getSeriesAt(1)), 1e-9);
		assertArrayEquals(new double[] { 1, 2, 3, 1, 2, 3 }, points(dataset.getSeriesAt(2)), 1e-9);
	}

	/** The x values, then the y values. */
	private static double[] points(XYSeries series) {
		// For three points the array reads x1, x2, x3, y1, y2, y3, so one assertArrayEquals checks
		// a whole series.
		int count = series.getItemCount();
		double[] points = new double[2 * count];
		for (int i = 0; i < count; i++) {
			points[i] = series.getX(i);
			points[count + i] = series.getY(i);
		}
		return points;
	}

	@Test
	public void exportWritesOneLineASecondToDownloads() throws Exception {
		recordThreeSeconds();
		screen.findViewById(R.id.btExport).performClick();

		// The name must be accelerometerOutput_, eight digits, an underscore, six digits and .csv.
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.listFiles((dir, name) -> name.matches("accelerometerOutput_\\d{8}_\\d{6}\\.csv"));
		assertEquals(1, files.length);
		List<String> lines = Files.readAllLines(files[0].toPath());
		// One line a second with no header: the second's number, then the three averages in the
		// same order as the chart's series.
		assertEquals(Arrays.asList("1,1.0,10.0,1.0", "2,2.0,10.0,2.0", "3,3.0,10.0,3.0"), lines);
		assertEquals("Success", alertTitle());
	}

	@Test
	public void graphAndExportNeedARecordingWithoutHighSensitivity() {
		screen.findViewById(R.id.btGraph).performClick();
		assertEquals("Press start", alertTitle());
		screen.findViewById(R.id.btExport).performClick();
		assertEquals("Press start", alertTitle());

		recordThreeSeconds();
		screen.chbHighSensitivity.setChecked(true);
		screen.findViewById(R.id.btGraph).performClick();
		assertEquals("Info", alertTitle());
		// Clearing the latest dialog makes the next check prove that export raised its own Info
		// dialog rather than reading the graph's again.
		ShadowAlertDialog.reset();
		screen.findViewById(R.id.btExport).performClick();
		assertEquals("Info", alertTitle());
		// Neither refused graph click started the chart activity.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void clearingHighSensitivityDuringARunKeepsItsSampling() {
		screen.chbHighSensitivity.setChecked(true);
		press("3", "100");
		// Clearing the box after start must not change the running recording, which keeps the
		// sampling chosen when start was clicked.
		screen.chbHighSensitivity.setChecked(false);

		// 2999 ms left shows as 00:02, so part seconds are dropped.
		shadowOf(screen.timer).invokeTick(2999);
		assertEquals("00:02", text(R.id.tvTime));
		screen.findViewById(R.id.btGraph).performClick();
		assertEquals("Info", alertTitle());
	}

	@Test
	public void optionsMenuInflatesTheGraphMenu() {
		// RoboMenu gives the menu something to inflate into without a real window.
		assertTrue(screen.onCreateOptionsMenu(new RoboMenu(screen)));
	}
}
