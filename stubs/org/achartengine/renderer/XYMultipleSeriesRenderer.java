/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer: keeps the chart title,
 * its size, the background, the margins and the series renderers, which the
 * stand-in GraphicalActivity draws; axes, labels, legend, grid, zoom and pan
 * are accepted and not drawn.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer implements Serializable {
	private String chartTitle = "";
	private float chartTitleTextSize = 15;
	private boolean applyBackgroundColor;
	private int backgroundColor;
	private int[] margins = { 20, 30, 10, 20 };
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitleTextSize(float textSize) {
		chartTitleTextSize = textSize;
	}

	public float getChartTitleTextSize() {
		return chartTitleTextSize;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/** Top, left, bottom and right margins around the plot. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setAxisTitleTextSize(float textSize) {
	}

	public void setLegendTextSize(float textSize) {
	}

	public void setLabelsTextSize(float textSize) {
	}

	public void setXLabels(int xLabels) {
	}

	public void setXTitle(String title) {
	}

	public void setYTitle(String title) {
	}

	public void setYLabelsPadding(float padding) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setShowGrid(boolean showGrid) {
	}

	public void setFitLegend(boolean fit) {
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
	}

	public void addXTextLabel(double x, String text) {
	}
}
