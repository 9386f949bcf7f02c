/*
 * Shows the about_us layout in a dialog with no title bar.
 */
package com.drabevio.vibratilt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

public class AboutUs extends Dialog {

	public AboutUs(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
	}
}
