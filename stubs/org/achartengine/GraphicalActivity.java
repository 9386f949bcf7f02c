/*
 * Stand-in for AChartEngine's GraphicalActivity: draws the chart that
 * ChartFactory's intent carries, plainly: the title, and each series as a
 * line in its renderer's colour, scaled to the view.
 */
package org.achartengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * AChartEngine's GraphicalActivity shows an interactive GraphicalView with axes, labels, legend
 * and zoom; this stub draws only the title and each series as straight lines, so it says nothing
 * about how the real chart looks.
 */
public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) getIntent()
				.getSerializableExtra(ChartFactory.DATASET);
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) getIntent()
				.getSerializableExtra(ChartFactory.RENDERER);
		setTitle(renderer.getChartTitle());
		setContentView(new LineChartView(this, dataset, renderer));
	}

	static class LineChartView extends View {
		private final XYMultipleSeriesDataset dataset;
		private final XYMultipleSeriesRenderer renderer;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		LineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
			super(context);
			this.dataset = dataset;
			this.renderer = renderer;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (renderer.isApplyBackgroundColor()) {
				canvas.drawColor(renderer.getBackgroundColor());
			}
			int[] margins = renderer.getMargins();
			float left = margins[1];
			float top = margins[0] + renderer.getChartTitleTextSize();
			float right = getWidth() - margins[3];
			float bottom = getHeight() - margins[2];

			paint.setColor(Color.LTGRAY);
			paint.setTextSize(renderer.getChartTitleTextSize());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, top - paint.descent(), paint);

			// one scale for all series, so that they can be compared
			double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
			double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				XYSeries series = dataset.getSeriesAt(s);
				for (int i = 0; i < series.getItemCount(); i++) {
					minX = Math.min(minX, series.getX(i));
					maxX = Math.max(maxX, series.getX(i));
					minY = Math.min(minY, series.getY(i));
					maxY = Math.max(maxY, series.getY(i));
				}
			}
			double spanX = maxX > minX ? maxX - minX : 1;
			double spanY = maxY > minY ? maxY - minY : 1;

			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				XYSeries series = dataset.getSeriesAt(s);
				XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
				paint.setColor(seriesRenderer.getColor());
				paint.setStrokeWidth(seriesRenderer.getLineWidth());
				for (int i = 1; i < series.getItemCount(); i++) {
					canvas.drawLine(
							(float) (left + (series.getX(i - 1) - minX) / spanX * (right - left)),
							(float) (bottom - (series.getY(i - 1) - minY) / spanY * (bottom - top)),
							(float) (left + (series.getX(i) - minX) / spanX * (right - left)),
							(float) (bottom - (series.getY(i) - minY) / spanY * (bottom - top)),
							paint);
				}
			}
		}
	}
}
