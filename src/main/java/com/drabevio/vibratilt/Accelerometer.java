/*
 * Shows live readings from the device gyroscope, counts "shakes" over a timed run, and can average
 * those readings into one value per second for a chart or a CSV file in Downloads. onSensorChanged
 * keeps the latest readings in fields. On each tick, the CounterClass timer compares those fields
 * with the entered limit and, in normal mode, copies their absolute values into the dx/dy/dz
 * buckets. The graph and export handlers then fold each second's buckets into avgX/avgY/avgZ.
 * Start must run before graph or export, since start sizes the arrays they read; in
 * high-sensitivity mode nothing is recorded, and both buttons only show a notice.
 */
package com.drabevio.vibratilt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class Accelerometer extends Activity implements SensorEventListener {
    /**
     * Sets up the views and fonts, sets default values and attaches the four button handlers; the
     * sensor listener itself is registered later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //initialize variables
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gyroscope);

        //gyro mgr
        mgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The sensor requested is the gyroscope; its per-axis readings are what the rest of the
        // class displays, counts and averages.
        gyro = mgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        //axis labels
        tvx = (TextView) findViewById(R.id.tvX);
        tvx.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));
        tvy = (TextView) findViewById(R.id.tvY);
        tvy.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));
        tvz = (TextView) findViewById(R.id.tvZ);
        tvz.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));

        //reading labels
        readingx = (TextView) findViewById(R.id.tvReadingX);
        readingx.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));
        readingy = (TextView) findViewById(R.id.tvReadingY);
        readingy.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));
        readingz = (TextView) findViewById(R.id.tvReadingZ);
        readingz.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));

        //r labels
        tvxr = (TextView) findViewById(R.id.tvXr);
        tvxr.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));
        tvyr = (TextView) findViewById(R.id.tvYr);
        tvyr.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));
        tvzr = (TextView) findViewById(R.id.tvZr);
        tvzr.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/architects.ttf"));

        //edit text inputs
        setd = (EditText) findViewById(R.id.etSetD);
        setp = (EditText) findViewById(R.id.etSetP);

        //time
        time = (TextView) findViewById(R.id.tvTime);
        time.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/enriquetabold.otf"));
        shakes = (TextView) findViewById(R.id.tvShakes);
        shakes.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/enriquetabold.otf"));

        //buttons
        start = (Button) findViewById(R.id.btStart);
        start.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/bpdotsbold.otf"));
        stop = (Button) findViewById(R.id.btStop);
        stop.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/bpdotsbold.otf"));
        graph = (Button) findViewById(R.id.btGraph);
        graph.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/bpdotsbold.otf"));
        exportcsv = (Button) findViewById(R.id.btExport);
        exportcsv.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/bpdotsbold.otf"));

        // checkbox for high records/recordings per second
        chbHighSensitivity = (CheckBox) findViewById(R.id.chbHighSensitivity);

        //set orientation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //initialize default values
        duration = 0;
        // These values are replaced when start is pressed; duration 0 makes the avg arrays below
        // zero-length until then.
        perimeter = 0;
        x = 0;
        y = 0;
        z = 0;
        numOfShakes = 0;
        // Caps activeDuration, which sizes every recording array: a capped run holds 3600 averages
        // and 36000 ten-per-second buckets per axis.
        graphTimeLimit = 3600; // hour time limit on graph application

        //set arrays of axes averages for graphing
        avgX = new double[duration];
        // Empty arrays at first; dx/dy/dz stay null until start runs in normal mode.
        avgY = new double[duration];
        avgZ = new double[duration];
        
        //when start is pressed, set durations and perimeters and activate timer
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Any exception in this block, such as a non-numeric or empty field, jumps to
                    // the catch below and shows the invalid-input dialog.
                    shakes.setText("0 shake");

                    //set values of duration and velocity limit from user
                    duration = Integer.parseInt(setd.getText().toString());
                    // The timer still runs for the full duration, but only the first
                    // activeDuration seconds are kept; e.g. 4000 s runs 4000 s, while onTick stops
                    // storing after bucket 35999.
                    if (duration > graphTimeLimit) {
                        // limit graphed duration
                        activeDuration = graphTimeLimit;
                    }
                    else {
                        activeDuration = duration;
                    }

                    perimeter = Double.parseDouble(setp.getText().toString());

                    //set sampling interval
                    if (chbHighSensitivity.isChecked()) {
                        // A 1 ms tick allocates no recording arrays, and onTick skips recording
                        // whenever tickTime is 1, so high-sensitivity runs only count shakes.
                        tickTime = 1;
                    }
                    else {
                        // At 100 ms per tick there are 10 buckets per second, so a 5 s run gets
                        // avg arrays of length 5 and dx/dy/dz of length 5 * 1000 / 100 = 50.
                        tickTime = 100;

                        //reset sums
                        sumX = 0;
                        sumY = 0;
                        sumZ = 0;

                        //change arrays of averaged data to appropriate lengths
                        avgX = new double[activeDuration];
                        avgY = new double[activeDuration];
                        avgZ = new double[activeDuration];

                        //put rates into initial seconds rate buckets for average-taking
                        dx = new double[activeDuration * 1000 / tickTime];
                        dy = new double[activeDuration * 1000 / tickTime];
                        dz = new double[activeDuration * 1000 / tickTime];
                    }

                    // Cancels any earlier run so that two timers never write the same counters and
                    // arrays at once.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Milliseconds in total, then milliseconds per tick; e.g. 5 s at 100 ms gives
                    // 5000 and 100.
                    timer = new CounterClass(duration * 1000, tickTime);
                    timer.start();

                    numOfShakes = 0;
                    // Set to -1 because onTick increments before storing, so the first tick writes
                    // index 0; the click handler and onTick both run on the main thread, so this
                    // reset finishes before the first tick.
                    tickCount = -1; //counter for millisecond array
                } catch (Exception e) {
                    //no value is given - includes no time limit
                    time.setText("");
                    AlertDialog alertDialog = new AlertDialog.Builder(Accelerometer.this).create();
                    alertDialog.setTitle("Invalid input");
                    alertDialog.setMessage("Please enter valid values for gyroscope limit and duration.");
                    // has button to signify that error has been acknowledged
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.show();

                }
            }
        });

        // when stop is pressed, cancel timer
        stop.setOnClickListener(new View.OnClickListener() {
            // Cancelling keeps numOfShakes and the buckets already filled, so graph and export
            // still work on a partial run.
            public void onClick(View arg0) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });

        //when the graph button is pressed
        graph.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //data will be ready to be graphed
                try {
                    //if high sensitivity is off and the run was started without it, process values
                    if (!(chbHighSensitivity.isChecked()) && tickTime != 1) {
                        // The number of ticks per second: 1000 / 100 = 10.0.
                        double divisionFactor = ((double) 1000) / tickTime;
                        int sumCounter = 0; //for calculating average

                        //get averages for the three directions
                        sumX = 0;
                        for (int i = 0; i < dx.length; i++) {
                            sumX += dx[i];
                            sumCounter++;
                            // True on every tenth bucket; a double is used with % because
                            // divisionFactor is a double.
                            if (sumCounter % divisionFactor == 0) {
                                // reading for each second
                                int arrIndex = (int) Math.floor(i / divisionFactor);
                                // Guards against writing past the per-second array; with 50
                                // buckets and length 5 the last write is index 4.
                                if (arrIndex < avgX.length) {
                                    avgX[arrIndex] = sumX / divisionFactor; //get average
                                }
                                sumX = 0;
                            }
                        }

                        // Same per-second averaging for the Y buckets, with the counter reset so
                        // grouping starts at bucket 0 again.
                        sumY = 0;
                        sumCounter = 0;
                        for (int i = 0; i < dy.length; i++) {
                            sumY += dy[i];
                            sumCounter++;
                            if (sumCounter % divisionFactor == 0) {
                                // reading for each second
                                int arrIndex = (int) Math.floor(i / divisionFactor);
                                if (arrIndex < avgY.length) {
                                    avgY[arrIndex] = sumY / divisionFactor; //get average
                                }
                                sumY = 0;
                            }
                        }

                        // Same per-second averaging for the Z buckets.
                        sumZ = 0;
                        sumCounter = 0;
                        for (int i = 0; i < dz.length; i++) {
                            sumZ += dz[i];
                            sumCounter++;
                            if (sumCounter % divisionFactor == 0) {
                                // reading for each second
                                int arrIndex = (int) Math.floor(i / divisionFactor);
                                if (arrIndex < avgZ.length) {
                                    avgZ[arrIndex] = sumZ / divisionFactor; //get average
                                }
                                sumZ = 0;
                            }
                        }


                        // open graph
                        OpenChart();
                    }
                    else {
                        // high-sensitivity sampling method has not been implemented to allow graphing
                        AlertDialog alertDialog = new AlertDialog.Builder(Accelerometer.this).create();
                        // Shown both when high sensitivity is ticked now and when the last run
                        // used it, since no buckets exist for that run.
                        alertDialog.setTitle("Info");
                        alertDialog.setMessage("Graph is only shown when high-sensitivity is NOT selected.");
                        // has button to signify that error has been acknowledged
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    // Reached mainly when dx/dy/dz are still null because start has not run in
                    // normal mode.
                    time.setText("");
                    AlertDialog alertDialog = new AlertDialog.Builder(Accelerometer.this).create();
                    alertDialog.setTitle("Press start");
                    alertDialog.setMessage("Please press start first.");
                    // has button to signify that error has been acknowledged
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.show();
                }
            }
        });

        // The defaults that let graph and export reach their null-array check before the first
        // start; tickCount -1 matches the reset done in start.
        tickTime = 100;
        secondCount = 1;
        tickCount = -1; //counter for millisecond array

        exportcsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // One entry per second of the last run, filled from the averages computed below.
                ArrayList<AxisOutput> list = new ArrayList<AxisOutput>();
                try {
                    // if high sensitivity is off and the run was started without it, process values
                    if (!(chbHighSensitivity.isChecked()) && tickTime != 1) {
                        // Repeats the graph handler's averaging, so exporting works without
                        // opening the graph first; avgX/avgY/avgZ are refreshed from the current
                        // buckets either way.
                        double divisionFactor = ((double) 1000) / tickTime;
                        int sumCounter = 0; // for calculating average

                        // get averages for the three directions
                        sumX = 0;
                        for (int i = 0; i < dx.length; i++) {
                            sumX += dx[i];
                            sumCounter++;
                            if (sumCounter % divisionFactor == 0) {
                                // reading for each second
                                int arrIndex = (int) Math.floor(i / divisionFactor);
                                if (arrIndex < avgX.length) {
                                    avgX[arrIndex] = sumX / divisionFactor; //get average
                                }
                                sumX = 0;
                            }
                        }

                        sumY = 0;
                        sumCounter = 0;
                        for (int i = 0; i < dy.length; i++) {
                            sumY += dy[i];
                            sumCounter++;
                            if (sumCounter % divisionFactor == 0) {
                                // reading for each second
                                int arrIndex = (int) Math.floor(i / divisionFactor);
                                if (arrIndex < avgY.length) {
                                    avgY[arrIndex] = sumY / divisionFactor; //get average
                                }
                                sumY = 0;
                            }
                        }

                        sumZ = 0;
                        sumCounter = 0;
                        for (int i = 0; i < dz.length; i++) {
                            sumZ += dz[i];
                            sumCounter++;
                            if (sumCounter % divisionFactor == 0) {
                                // reading for each second
                                int arrIndex = (int) Math.floor(i / divisionFactor);
                                if (arrIndex < avgZ.length) {
                                    avgZ[arrIndex] = sumZ / divisionFactor; //get average
                                }
                                sumZ = 0;
                            }
                        }

                        // This local int array shadows the TextView field of the same name inside
                        // this block only; the outer catch still refers to the TextView.
                        int[] time = new int[activeDuration];
                        for (int i = 0; i < time.length; i++) {
                            time[i] = i + 1;
                        }

                        // Row i pairs second i + 1 with the three averages for that second; e.g. a
                        // 5 s run produces 5 rows numbered 1 to 5.
                        for (int i = 0; i < time.length; i++) {
                            // store the list of coordinates
                            list.add(new AxisOutput(time[i], avgX[i], avgY[i], avgZ[i]));
                        }

                        // check size of list for testing purposes
                        System.out.println(list.size());

                        // store file
                        // create a timestamped filename
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        // Formats the filename stamp as year-month-day, underscore,
                        // hour-minute-second in the device's default time zone, so separate
                        // exports normally get separate files.
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        String filename = "accelerometerOutput_" + simpleDateFormat.format(new Date()) + ".csv";

                        // The public Downloads folder on shared storage; writing there depends on
                        // the app's storage permission and platform rules, and failures fall to
                        // the inner catch.
                        File root = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS);
                        File file = new File(root, filename);

                        try {
                            // Opened in append mode, so two exports with the same
                            // second-resolution timestamp add their rows to one file.
                            FileOutputStream fos = new FileOutputStream(file, true); // true means appending
                            AxisOutput axisOutput;
                            for (int i = 0; i < list.size(); i++) {
                                axisOutput = list.get(i);
                                // Each row is "second,x,y,z" followed by a newline, with no
                                // header; e.g. "3,0.42,1.1,0.05".
                                String time_string = (axisOutput.time) + ",";
                                String acc_x_string = (axisOutput.x) + ",";
                                String acc_y_string = (axisOutput.y) + ",";
                                String acc_z_string = (axisOutput.z) + "\n";
                                // String.getBytes() without an argument uses the platform's
                                // default charset; the text here is digits, dots, signs, commas
                                // and a newline.
                                byte[] time_bytes = time_string.getBytes();
                                byte[] acc_x_bytes = acc_x_string.getBytes();
                                byte[] acc_y_bytes = acc_y_string.getBytes();
                                byte[] acc_z_bytes = acc_z_string.getBytes();
                                fos.write(time_bytes);
                                fos.write(acc_x_bytes);
                                fos.write(acc_y_bytes);
                                fos.write(acc_z_bytes);
                            }
                            // The success dialog appears only after every row is written and the
                            // stream is closed.
                            fos.close();
                            AlertDialog alertDialog = new AlertDialog.Builder(Accelerometer.this).create();
                            alertDialog.setTitle("Success");
                            alertDialog.setMessage("Accelerometer Data has been successfully downloaded");
                            // has button to acknowledge the message
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            alertDialog.show();
                        } catch (Exception e1) {
                            // File-level failures, such as a missing folder or denied access, are
                            // reported here; they do not reach the press-start dialog in the outer
                            // catch.
                            e1.printStackTrace();
                            new AlertDialog.Builder(Accelerometer.this).setTitle("Export failed")
                                    .setMessage("Accelerometer Data could not be saved").setPositiveButton("OK", null).show();
                        }
                    }
                    else {
                        // high-sensitivity sampling method has not been implemented to allow data export
                        AlertDialog alertDialog = new AlertDialog.Builder(Accelerometer.this).create();
                        alertDialog.setTitle("Info");
                        alertDialog.setMessage("Graph is only shown when high-sensitivity is NOT selected.");
                        // has button to signify that error has been acknowledged
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialog.show();
                    }

                } catch (Exception e) {
                    // Reached when the buckets are still null because no normal-mode run has been
                    // started.
                    time.setText("");
                    AlertDialog alertDialog = new AlertDialog.Builder(Accelerometer.this).create();
                    alertDialog.setTitle("Press start");
                    alertDialog.setMessage("Please press start first.");
                    // has button to signify that error has been acknowledged
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.show();
                }
            }
        });
    }

    //setup
    public SensorManager mgr;
    /**
     * The gyroscope sensor that onResume registers and onPause unregisters.
     */
    public Sensor gyro;
    public TextView tvx, tvy, tvz, readingx, readingy, readingz, tvxr,
            tvyr, tvzr, time, shakes;
    /**
     * Run length in seconds and the shake limit, read as text on start.
     */
    public EditText setd, setp;
    /**
     * sumX/sumY/sumZ are scratch totals for averaging; x, y and z hold the latest signed readings
     * for onTick; perimeter is the limit any one axis's absolute value must reach to count as a
     * shake.
     */
    public double sumX, sumY, sumZ, x, y, z, perimeter;
    /**
     * tickTime is 1 or 100 ms; activeDuration is the recorded length in seconds, never above
     * graphTimeLimit; tickCount is the index of the bucket the latest tick wrote.
     */
    public int duration, tickTime, secondCount, numOfShakes, graphTimeLimit,
            tickCount, activeDuration;
    /**
     * dx/dy/dz hold one absolute reading per tick; avgX/avgY/avgZ hold one mean per second,
     * derived from them by the graph and export handlers.
     */
    public double[] avgX, avgY, avgZ, dx, dy, dz;
    public Button start, stop, graph, exportcsv;
    public CheckBox chbHighSensitivity;
    
    //class to get gyro data
    public CounterClass timer;

    @Override
    protected void onResume() {
        // Readings arrive only while the activity is in the foreground; onPause removes the
        // listener.
        mgr.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The timer is not cancelled here, so ticks during a pause keep using the last stored x, y
        // and z.
        mgr.unregisterListener(this, gyro);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that no further ticks update views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    //set gyro-reading axes on page
    public void onSensorChanged(SensorEvent event) {
        // Shows at most one decimal digit and no trailing zero; e.g. -1.26 is shown as "1.3" and
        // 0.0 as "0".
        DecimalFormat df = new DecimalFormat("#.#");

        //get absolute value of axis points - testing
        Double x = (double) Math.abs(event.values[1]);
        // The screen's X label shows values[1] and its Y label shows values[0]; Z is values[2].
        Double y = (double) Math.abs(event.values[0]);
        Double z = (double) Math.abs(event.values[2]);

        String xs = df.format(x);
        String ys = df.format(y);
        String zs = df.format(z);

        //display values
        readingx.setText(xs);
        readingx.invalidate();
        readingy.setText(ys);
        readingy.invalidate();
        readingz.setText(zs);
        readingz.invalidate();

        //store raw values for shake detection and recording
        this.x = event.values[1];
        // Signed values are stored; onTick takes Math.abs itself before comparing and recording.
        this.y = event.values[0];
        this.z = event.values[2];
    }

    /**
     * Drives a run; each onTick updates the countdown and shake count and, in normal mode, fills
     * the next bucket in dx/dy/dz.
     */
    public class CounterClass extends CountDownTimer {

        /**
         * Both arguments are in milliseconds, as start passes duration * 1000 and tickTime.
         */
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        //set time text on page
        public void onFinish() {
            // Replaces the countdown text when the full duration has elapsed; it is not called
            // after cancel.
            time.setText("Complete");
        }

        /**
         * Formats the remaining time as minutes:seconds; e.g. 125000 ms gives 2 minutes and 125 -
         * 120 = 5 seconds, shown as "02:05".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //get time left
            String hms = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    , TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES
                            .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            System.out.println(hms);
            time.setText(hms); //display time left

            //record number of shake events
            if (Math.abs(x) >= perimeter || Math.abs(y) >= perimeter
                    || Math.abs(z) >= perimeter) {
                // Counted once per tick while any axis is at or above the limit, so a reading held
                // above it for one second at 100 ms ticks adds about 10 shakes.
                numOfShakes++;
                shakes.setText(numOfShakes + " shake(s)");
            }

            //record axes if the run was started for the average graph
            if (tickTime != 1) {
                // The first tick after start moves tickCount from -1 to 0.
                tickCount++;
                // Ticks past activeDuration seconds are counted but not stored; e.g. with 50
                // buckets, tick indexes 50 and above are skipped.
                if (tickCount >= 0 && tickCount < (activeDuration * 1000 / tickTime)) {
                    dx[tickCount] = Math.abs(x);
                    dy[tickCount] = Math.abs(y);
                    dz[tickCount] = Math.abs(z);
                }
            }
        }

    }

    /**
     * Plots avgX/avgY/avgZ against seconds 1..activeDuration as three lines and opens the chart in
     * a new activity; it relies on the graph handler having just filled the averages.
     */
    public void OpenChart() {
        //initialize time
        int[] time = new int[activeDuration];
        // The x values are whole seconds starting at 1, matching the CSV's time column.
        for (int i = 0; i < time.length; i++) {
            time[i] = i + 1;
        }

        //create series for each axis of rates of rotation
        XYSeries seriesX = new XYSeries("X"); //drawn in cyan
        XYSeries seriesY = new XYSeries("Y"); //drawn in red
        XYSeries seriesZ = new XYSeries("Z"); //drawn in green

        //add coordinates of rates recorded
        for (int i = 0; i < time.length; i++) {
            // Point i is the mean for second i + 1; seconds the timer never reached keep 0.0 from
            // array allocation.
            seriesX.add(time[i], avgX[i]);
            seriesY.add(time[i], avgY[i]);
            seriesZ.add(time[i], avgZ[i]);
        }

        //datasets for each axis
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        //add series to datasets
        dataset.addSeries(seriesX);
        dataset.addSeries(seriesY);
        dataset.addSeries(seriesZ);

        //create renderers
        XYSeriesRenderer renderX = new XYSeriesRenderer();
        renderX.setColor(Color.CYAN);
        renderX.setPointStyle(PointStyle.CIRCLE);
        renderX.setFillPoints(true);
        renderX.setLineWidth(2);
        renderX.setDisplayChartValues(false);

        XYSeriesRenderer renderY = new XYSeriesRenderer();
        renderY.setColor(Color.RED);
        renderY.setPointStyle(PointStyle.CIRCLE);
        renderY.setFillPoints(true);
        renderY.setLineWidth(2);
        renderY.setDisplayChartValues(false);

        XYSeriesRenderer renderZ = new XYSeriesRenderer();
        renderZ.setColor(Color.GREEN);
        renderZ.setPointStyle(PointStyle.CIRCLE);
        renderZ.setFillPoints(true);
        renderZ.setLineWidth(2);
        renderZ.setDisplayChartValues(false);

        //multiple series renderer style
        XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
        // All text sizes are set to 50, a size that applies to all four kinds of chart text.
        multipleRenderer.setAxisTitleTextSize(50);
        multipleRenderer.setChartTitleTextSize(50);
        multipleRenderer.setLegendTextSize(50);
        multipleRenderer.setLabelsTextSize(50); // text size
        // Turns off the automatic numeric x labels, so only the per-second text labels added below
        // appear.
        multipleRenderer.setXLabels(0);
        multipleRenderer.setChartTitle("Rates Of Rotation Graph");
        multipleRenderer.setXTitle("Time (s)");
        multipleRenderer.setYTitle("Radian (rad)");
        // Widens the plot margins on all four sides so the large labels fit.
        multipleRenderer.setMargins(new int[]{40, 160, 160, 80});
        multipleRenderer.setYLabelsPadding(30);
        multipleRenderer.setZoomButtonsVisible(true);
        multipleRenderer.setShowGrid(true);
        multipleRenderer.setFitLegend(true);
        multipleRenderer.setPanEnabled(true, true);
        multipleRenderer.setApplyBackgroundColor(true);
        multipleRenderer.setBackgroundColor(Color.BLACK);

        //for second labels
        for (int i = 0; i < time.length; i++) {
            // One label per second at x = 1, 2, …, activeDuration; a run capped at 3600 s adds
            // 3600 labels.
            multipleRenderer.addXTextLabel(i + 1, "" + (i + 1));
        }

        //add renderers
        multipleRenderer.addSeriesRenderer(renderX);
        multipleRenderer.addSeriesRenderer(renderY);
        // Renderers are matched to series by order, so X, Y and Z here must stay in the order the
        // series were added.
        multipleRenderer.addSeriesRenderer(renderZ);

        //intent
        Intent intent = ChartFactory.getLineChartIntent(getBaseContext(),
                dataset, multipleRenderer);
        // The intent is built by the charting library from the dataset and renderer and started as
        // a separate screen.
        startActivity(intent);
    }

    /**
     * One CSV row holding a second number and the three per-second averages.
     */
    public class AxisOutput {
        //takes in specified output of accelerometer for export
        public int time;
        public double x;
        public double y;
        public double z;

        public AxisOutput(int time, double x, double y, double z) {
            this.time = time;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the options menu from the graph menu resource; no menu item handling is defined in
        // this activity.
        getMenuInflater().inflate(R.menu.graph, menu);
        return true;
    }

}
