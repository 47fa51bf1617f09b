/*
 * Builds the progress report when the screen is created: for each percentage that
 * ExamEngine.getExamStatus returns, it appends a row with a horizontal bar and a numbered label to
 * the chart layout.
 */
package com.solmeno.dentallite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Progress report: one bar per stored exam, in the order taken, with its percentage beside it.
 */
public class ActivityChart extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts);
		LinearLayout chart = (LinearLayout) findViewById(R.id.chart);
		ArrayList<Integer> status = ExamEngine.getExamStatus();
		// A null status list adds no rows, and the screen still shows its layout.
		for (int i = 0; status != null && i < status.size(); i++) {
			LinearLayout row = new LinearLayout(this);
			ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			// The bar keeps its default maximum of 100, so the percentage sets its fill directly.
			bar.setProgress(status.get(i));
			// Width 0 with weight 1 gives the bar whatever width the label leaves in the row.
			row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			TextView label = new TextView(this);
			// Numbering starts at 1, so a second exam stored at 20 reads "2: 20%".
			label.setText((i + 1) + ": " + status.get(i) + "%");
			row.addView(label);
			chart.addView(row);
		}
	}
}
