/*
 * Stand-in for AChartEngine's PointStyle: the one style VibraTilt names.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
