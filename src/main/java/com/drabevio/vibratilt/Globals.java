/*
 * Static colour state shared by the colour picker and the level view.
 */
package com.drabevio.vibratilt;

public class Globals {
	static int selectedColor;
	static int red, green, blue;
}
