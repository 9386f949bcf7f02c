/*
 * Shows a bubble level driven by the accelerometer. onCreate sizes the rings and bubble from the
 * screen width, wires the calibrate, reset, colour and export buttons, and adds an AnimatedView to
 * the layout. Between onResume and onPause, each sensor event is scaled to pixels, smoothed by an
 * exponential filter and shown as numbers. onDraw turns the filtered offsets, minus any
 * calibration baseline, into activeXFilt and activeYFilt, draws the bubble clamped inside the ring
 * and keeps redrawing itself. Export appends the latest displayed values to a timestamped CSV in
 * the public Downloads directory.
 */
package com.drabevio.vibratilt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Gyroscope extends Activity implements SensorEventListener,
		OnClickListener {

	TextView displayX, displayY, displayZ;
	TextView Xaxis, Yaxis, Zaxis;
	Button changeColor, calibrateBtn, resetBtn, exportBtn;
	String DisplayXValues, DisplayYValues, DisplayZValues;

	private static SensorManager sensorManager; // A sensor manager to handle access to the sensor.
	private Sensor accelerometerSensor; // Sensor instances represent a particular sensor.

	public AnimatedView AnimatedView; // object reference to the inner class

	Paint paintCircleSTROKE = new Paint();
	Paint paintBubbleSTROKE = new Paint();
	Paint paintCircleFILL = new Paint();
	Paint paintBubbleFILL = new Paint();

	Paint paintLine = new Paint();
	Paint paintTextLEFT = new Paint();
	Paint paintTextRIGHT = new Paint();
	Paint paintBitmapBubble = new Paint();

	public float centerX, centerY;
	public float activeXFilt, activeYFilt;
	public double dispXFilt, dispYFilt, dispZFilt;
	public float sensorX, sensorY, sensorZ;
	public float xEvent, yEvent, zEvent;
	public float xFilt = 0, yFilt = 0, zFilt = 0, yNegFilt = 0;
	/**
	 * Smoothing weight of the low-pass filter: each new reading contributes 10% and the previous
	 * filtered value 90%.
	 */
	public float alpha = 0.1f;
	public float bubbleRadius;
	public float radius;
	public float bigCircleRadius, smallCircleRadius;
	public float prevBubbleCenterX, prevBubbleCenterY;
	/**
	 * Filtered offsets captured by the calibrate button; while calibratedMode is true, onDraw
	 * subtracts them so the current tilt reads as centre.
	 */
	public float initialCalibratedXFilt, initialCalibratedYFilt;

	public boolean calibratedMode;

	public double rateSpeed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get an instance of the SensorManager
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// Get an instance of the Default Sensor
		accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		AnimatedView = new AnimatedView(this); // Instantiation of the inner class

		setContentView(R.layout.accelerometer);

		initialize();

		initTypeFace();

		LinearLayout Main = (LinearLayout) findViewById(R.id.bottomLinearLayout);
		// This view is a separate instance from the AnimatedView field and is the one shown on
		// screen; it keeps redrawing because its onDraw ends with invalidate().
		Main.addView(new AnimatedView(Gyroscope.this));

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Sets the center of the balls
		Display d = getWindowManager().getDefaultDisplay();

		// Used to retrieve the width and height of the screen
		Point size = new Point();
		d.getSize(size);
		int width = size.x;
		int height = size.y;

		// Geometry comes from the width minus a 100 px margin. For a 1080 px wide screen, the ring
		// radius is 490, the centre circle 98, the bubble 49 and the bubble's travel radius 441.
		bigCircleRadius = (width - 100) / 2.0f;
		smallCircleRadius = (2.0f * (width - 100)) / 20.0f;
		bubbleRadius = (width - 100) / 20.0f;

		// Sets the center
		centerX = width / 2.0f; // Center of X axis
		centerY = height / 2.0f; // Center of Y axis

		radius = bigCircleRadius - bubbleRadius;

		// Pixels per m/s² of acceleration. In the 1080 px example this is 79, so a steady reading
		// of about 5.6 m/s² already carries the bubble to the ring.
		rateSpeed = bubbleRadius + 30;

		calibratedMode = false;
		initialCalibratedXFilt = 0;
		initialCalibratedYFilt = 0;
		activeXFilt = 0;
		activeYFilt = 0;

		xFilt = 0;
		yFilt = 0;

		exportBtn = (Button) findViewById(R.id.b_export);
		exportBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
				sdf.setTimeZone(TimeZone.getDefault());

				// The name carries the time to the second, and the stream opens in append mode, so
				// two exports in the same second add a second header and row to one file.
				String saveFileName = "gyroscopeOutput_" + sdf.format(new Date()) + ".csv";
				String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

				File file = new File(dir, saveFileName);

				try {
					FileOutputStream f = new FileOutputStream(file, true);

					f.write("X,".getBytes());
					f.write("Y,".getBytes());
					f.write("Z\n".getBytes());

					// Writes only the last values computed by onSensorChanged, as a single row
					// rather than a history.
					f.write((dispXFilt + ",").getBytes());
					f.write((dispYFilt + ",").getBytes());
					f.write((dispZFilt + "\n").getBytes());

					f.close();

					AlertDialog alertDialog = new AlertDialog.Builder(Gyroscope.this).create();
					alertDialog.setTitle("Success");
					alertDialog.setMessage("Gyroscope Data has been successfully downloaded");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					// Showing Alert Message
					alertDialog.show();

				} catch (Exception e) {
					// Any exception from opening or writing the file ends here and is reported in
					// a dialog instead of stopping the activity.
					e.printStackTrace();
					new AlertDialog.Builder(Gyroscope.this).setTitle("Export failed")
							.setMessage("Gyroscope Data could not be saved").setPositiveButton("OK", null).show();
				}
			}
		});
	}

	private void initialize() {
		displayX = (TextView) findViewById(R.id.tv_Xvalues);
		displayY = (TextView) findViewById(R.id.tv_Yvalues);
		displayZ = (TextView) findViewById(R.id.tv_Zvalues);

		Xaxis = (TextView) findViewById(R.id.tv_X);
		Yaxis = (TextView) findViewById(R.id.tv_Y);
		Zaxis = (TextView) findViewById(R.id.tv_Z);

		changeColor = (Button) findViewById(R.id.b_changeColour);
		calibrateBtn = (Button) findViewById(R.id.b_calibrate);
		resetBtn = (Button) findViewById(R.id.b_reset);

		changeColor.setOnClickListener(this);

		calibrateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				calibratedMode = true;
				// Stores the current filtered values as the zero point; onDraw subtracts them from
				// then on.
				initialCalibratedXFilt = xFilt;
				initialCalibratedYFilt = yFilt;
			}
		});

		resetBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only clears the flag; the stored baseline stays and is replaced on the next
				// calibrate.
				calibratedMode = false;
			}
		});
	}

	private void initTypeFace() {
		Typeface fontARMWRESTLER = Typeface.createFromAsset(getAssets(), "fonts/armwrestler.ttf");
		Typeface fontENCODESANSMEDIUM = Typeface.createFromAsset(getAssets(), "fonts/encodesansmedium.ttf");

		changeColor.setTypeface(fontARMWRESTLER);
		calibrateBtn.setTypeface(fontARMWRESTLER);
		resetBtn.setTypeface(fontARMWRESTLER);

		displayX.setTypeface(fontENCODESANSMEDIUM);
		displayY.setTypeface(fontENCODESANSMEDIUM);
		displayZ.setTypeface(fontENCODESANSMEDIUM);
		Xaxis.setTypeface(fontENCODESANSMEDIUM);
		Yaxis.setTypeface(fontENCODESANSMEDIUM);
		Zaxis.setTypeface(fontENCODESANSMEDIUM);
	}

	@Override
	public void onClick(View v) {
		// Only the colour button is routed here; the other buttons have their own listeners.
		switch (v.getId()) {
		case R.id.b_changeColour:
			Intent intent = new Intent(Gyroscope.this, ChangeColour.class);
			startActivity(intent);
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		// The listener is registered only while the activity is in the foreground, and
		// SENSOR_DELAY_GAME requests a fast update rate for smooth bubble motion.
		sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
	}

	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		xEvent = event.values[0];
		// Negated because the sensor's y axis points up the device while screen y grows downward,
		// so the bubble moves on screen in the same direction as the tilt.
		yEvent = event.values[1] * -1;
		zEvent = event.values[2];

		sensorX = (float) (rateSpeed * xEvent);
		sensorY = (float) (rateSpeed * yEvent);
		sensorZ = (float) (rateSpeed * zEvent);

		// Exponential moving average: with xFilt at 0 and a steady sensorX of 100, successive
		// values are 10, 19 and 27.1, converging on 100.
		xFilt = sensorX * alpha + xFilt * (1.0f - alpha);
		yFilt = sensorY * alpha + yFilt * (1.0f - alpha);

		zFilt = sensorZ * alpha + zFilt * (1.0f - alpha);

		// Uses activeXFilt and activeYFilt from the last onDraw, so the displayed X and Y include
		// the calibration offset. Dividing by rateSpeed turns pixels back into m/s². Z has no
		// calibration and uses zFilt directly.
		dispXFilt = Math.abs(activeXFilt / rateSpeed);
		dispYFilt = Math.abs(activeYFilt / rateSpeed);

		dispZFilt = Math.abs(zFilt / rateSpeed);

		// With the pattern ##.#, a value such as 9.81 shows as 9.8.
		DecimalFormat tiltPercent = new DecimalFormat("##.#");

		String dXF = tiltPercent.format(dispXFilt);
		String dYF = tiltPercent.format(dispYFilt);
		String dZF = tiltPercent.format(dispZFilt);

		// Here, displays the values on screen
		displayX.setText(dXF);
		displayY.setText(dYF);
		displayZ.setText(dZF);

		AnimatedView.invalidate(); // Inner class invalidate
	}

	public class AnimatedView extends View {

		/**
		 * Only this constructor configures the paints. They are fields of the outer activity, so
		 * every instance draws with the same Paint objects.
		 */
		public AnimatedView(Context context) {
			super(context);

			initializePaint();
		}

		public AnimatedView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public AnimatedView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		private void initializePaint() {
			// Gets the resolution of the device
			final DisplayMetrics metrics = getResources().getDisplayMetrics();
			// 7 dp is converted to pixels for the current density, so ring and bubble outlines
			// keep the same physical thickness.
			float circleWidth = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7, metrics);
			float bubbleWidth = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7, metrics);

			paintLine.setColor(Color.parseColor("#808080"));
			paintLine.setStrokeWidth(10);

			paintCircleSTROKE.setStyle(Style.STROKE);
			paintCircleSTROKE.setAntiAlias(true);
			paintCircleSTROKE.setColor(Color.parseColor("#808080")); // default //Gray
			paintCircleSTROKE.setStrokeWidth(circleWidth);

			paintBubbleSTROKE.setStyle(Style.STROKE);
			paintBubbleSTROKE.setAntiAlias(true);
			paintBubbleSTROKE.setStrokeWidth(bubbleWidth);
			paintBubbleSTROKE.setColor(Color.parseColor("#909090")); // default //Gray

			paintCircleFILL.setStyle(Style.FILL);
			paintCircleFILL.setColor(Globals.selectedColor);

			paintBubbleFILL.setStyle(Style.FILL);
			paintBubbleFILL.setColor(Color.WHITE);
			paintBubbleFILL.setDither(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			DecimalFormat tiltPercent = new DecimalFormat("##.#");

			DisplayXValues = "X : " + tiltPercent.format(dispXFilt);
			DisplayYValues = "Y : " + tiltPercent.format(dispYFilt);
			DisplayZValues = "Z : " + tiltPercent.format(dispZFilt);

			// Gets the resolution of the device
			final DisplayMetrics metrics = getResources().getDisplayMetrics();
			float circleWidth = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7, metrics);

			// Re-read on every frame so a colour chosen in ChangeColour shows as soon as this view
			// redraws.
			paintCircleFILL.setColor(Globals.selectedColor);

			canvas.drawCircle(centerX, centerY, bigCircleRadius + circleWidth, paintCircleFILL);
			canvas.drawCircle(centerX, centerY, bigCircleRadius + circleWidth, paintCircleSTROKE);

			// The active offset is recomputed here on every draw, and onSensorChanged later reads
			// it for the numeric display.
			if (calibratedMode == false) {
				activeXFilt = xFilt;
				activeYFilt = yFilt;
			} else {
				activeXFilt = xFilt - initialCalibratedXFilt;
				activeYFilt = yFilt - initialCalibratedYFilt;
			}

			if (isOutsideCircle(centerX + activeXFilt, centerY + activeYFilt) == false) {
				canvas.drawCircle(centerX + activeXFilt, centerY + activeYFilt, bubbleRadius, paintBubbleSTROKE);
				canvas.drawCircle(centerX + activeXFilt, centerY + activeYFilt, bubbleRadius, paintBubbleFILL);
			} else {
				if (isOutsideCircle(centerX + activeXFilt, centerY + activeYFilt)) {
					// Clamping rescales the offset vector to the travel radius. With radius 441
					// and an offset of (600, 0), tempConstant is 0.735 and the bubble sits at
					// centerX + 441.
					double tempDistFromOrigin = Math.sqrt(activeXFilt
							* activeXFilt + activeYFilt * activeYFilt);
					double tempConstant = (bigCircleRadius - bubbleRadius)
							/ tempDistFromOrigin;

					float tempBubbleCenterX = (float) (tempConstant
							* activeXFilt + centerX);
					float tempBubbleCenterY = (float) (tempConstant
							* activeYFilt + centerY);

					canvas.drawCircle(tempBubbleCenterX, tempBubbleCenterY, bubbleRadius, paintBubbleSTROKE);
					canvas.drawCircle(tempBubbleCenterX, tempBubbleCenterY, bubbleRadius, paintBubbleFILL);
				}
			}

			canvas.drawCircle(centerX, centerY, smallCircleRadius, paintCircleSTROKE);
			// Crosshair arms run from the edge of the centre circle out to the outer edge of the
			// ring stroke.
			canvas.drawLine(centerX, centerY - smallCircleRadius, centerX, centerY - bigCircleRadius - circleWidth, paintLine);
			canvas.drawLine(centerX, centerY + smallCircleRadius, centerX, centerY + bigCircleRadius + circleWidth, paintLine);
			canvas.drawLine(centerX + smallCircleRadius, centerY, centerX + bigCircleRadius + circleWidth, centerY, paintLine);
			canvas.drawLine(centerX - smallCircleRadius, centerY, centerX - bigCircleRadius - circleWidth, centerY, paintLine);

			// Calls the invalidate() method
			invalidate();
		}

		public boolean isOutsideCircle(float x, float y) {
			boolean outsideCircle;

			float radius = bigCircleRadius - bubbleRadius;

			// Compares squared distances, which avoids a square root. A point exactly on the
			// travel radius counts as outside and is clamped to that same spot.
			if (Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2) >= radius
					* radius)
				outsideCircle = true;
			else
				outsideCircle = false;

			return outsideCircle;
		}
	}// end of AnimatedView class
}
