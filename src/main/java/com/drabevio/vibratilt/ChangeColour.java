/*
 * Lets the user pick a background colour with three red, green and blue seek bars, and stores it
 * in the static fields of Globals. onCreate binds the views and loads the fonts, then calls
 * seekBar, which restores the bars from Globals before attaching listeners. Each slider move runs
 * updateBackground. It packs the three progress values into one colour, paints the layout and
 * writes both the components and Globals.selectedColor back for other screens to read. The return
 * button finishes with RESULT_OK and an empty extras bundle.
 */
package com.drabevio.vibratilt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class ChangeColour extends Activity implements OnClickListener, OnSeekBarChangeListener
{
	LinearLayout myScreen;

	int prevRED, prevGREEN, prevBLUE;
	public boolean colourIsChanged;
	String setColour;
	Button ReturnBtn;
	TextView TitleColor, SampleColor;
	TextView RedProgress, GreenProgress, BlueProgress;
	int RED, BLUE, GREEN;

	SeekBar Redsb, Greensb, Bluesb;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_colour);

		initialize();
		initTypeFace();
		seekBar();
	}

	private void initialize()
	{

		myScreen = (LinearLayout) findViewById(R.id.mylayout);

		ReturnBtn = (Button) findViewById(R.id.b_return);
		ReturnBtn.setOnClickListener(this);

		TitleColor = (TextView) findViewById(R.id.tv_titleColor);
		SampleColor = (TextView) findViewById(R.id.tv_colorSample);
		RedProgress = (TextView) findViewById(R.id.tv_RedProgress);
		GreenProgress = (TextView) findViewById(R.id.tv_GreenProgress);
		BlueProgress = (TextView) findViewById(R.id.tv_BlueProgress);

		Redsb = (SeekBar) findViewById(R.id.sb_Red);
		Greensb = (SeekBar) findViewById(R.id.sb_Green);
		Bluesb = (SeekBar) findViewById(R.id.sb_Blue);

		// Color.BLACK supplies the opaque alpha byte, and the multipliers shift red and green into
		// their bytes. For example, red 255, green 128 and blue 0 add 0xFF0000 and 0x8000 to
		// 0xFF000000, giving 0xFFFF8000, as long as each component stays within 0–255.
		myScreen.setBackgroundColor(Color.BLACK + 65536 * Globals.red + 256 * Globals.green + Globals.blue);
	}

	private void initTypeFace()
	{

		Typeface fontARMWRESTLER = Typeface.createFromAsset(getAssets(), "fonts/armwrestler.ttf");
		Typeface fontENCODESANSMEDIUM = Typeface.createFromAsset(getAssets(), "fonts/encodesansmedium.ttf");

		// Assign font to TextViews.
		RedProgress.setTypeface(fontENCODESANSMEDIUM);
		GreenProgress.setTypeface(fontENCODESANSMEDIUM);
		BlueProgress.setTypeface(fontENCODESANSMEDIUM);
		ReturnBtn.setTypeface(fontARMWRESTLER);
		TitleColor.setTypeface(fontARMWRESTLER);
		SampleColor.setTypeface(fontENCODESANSMEDIUM);

	}

	public void seekBar()
	{
		// Progress is set before the listeners are attached at the end of this method, so
		// restoring the saved values does not fire onProgressChanged and rewrite Globals.
		Redsb.setProgress(Globals.red);
		Greensb.setProgress(Globals.green);
		Bluesb.setProgress(Globals.blue);

		RedProgress.setText("Red : " + Redsb.getProgress() + " / " + Redsb.getMax());
		GreenProgress.setText("Green : " + Greensb.getProgress() + " / " + Greensb.getMax());
		BlueProgress.setText("Blue : " + Bluesb.getProgress() + " / " + Bluesb.getMax());

		Redsb.setOnSeekBarChangeListener(this);
		Greensb.setOnSeekBarChangeListener(this);
		Bluesb.setOnSeekBarChangeListener(this);
	}

	private void updateBackground()
	{
		// All three bars are read no matter which one moved, so one handler serves every slider.
		RED = Redsb.getProgress();
		GREEN = Greensb.getProgress();
		BLUE = Bluesb.getProgress();
		myScreen.setBackgroundColor(Color.BLACK + 65536 * RED + 256 * GREEN + BLUE);
		Globals.red = RED;
		Globals.green = GREEN;
		Globals.blue = BLUE;
		Globals.selectedColor = Color.BLACK + 65536 * Globals.red + 256 * Globals.green + Globals.blue;
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0)
	{

	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0)
	{
		// Recomputes selectedColor from the components that updateBackground has already stored,
		// so on release it holds the same value as after the last progress change.
		prevRED = Globals.red;
		prevGREEN = Globals.green;
		prevBLUE = Globals.blue;
		Globals.selectedColor = Color.BLACK + 65536 * prevRED + 256 * prevGREEN + prevBLUE;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2)
	{
		updateBackground();
		RedProgress.setText("Red : " + Redsb.getProgress() + " / " + Redsb.getMax());
		GreenProgress.setText("Green : " + Greensb.getProgress() + " / " + Greensb.getMax());
		BlueProgress.setText("Blue : " + Bluesb.getProgress() + " / " + Bluesb.getMax());
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundleNew = new Bundle();
		Intent intent = new Intent();
		intent.putExtras(bundleNew);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
