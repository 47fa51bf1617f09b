/*
 * Shows the result of a question run from four string extras, "right", "total", "skipped" and
 * "wrong", each parsed as a double and rounded for display. The right count fills both the score
 * label and the right label. The done label closes the screen.
 */
package com.solmeno.dentallite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityResult extends Activity {
	private TextView mTvSkipped,mTvWrong,mTvRight,mTvDone,mTvScore,mTvMax;
	private ImageView mIvBadge,mIvSep;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.layout_results);
	        mTvSkipped=(TextView) findViewById(R.id.tv_skiped);
	        mTvWrong=(TextView) findViewById(R.id.tv_wrong);
	        mTvRight=(TextView) findViewById(R.id.tv_right);
	        mTvScore=(TextView) findViewById(R.id.tv_score);
	        mTvMax=(TextView) findViewById(R.id.tv_max);
	        mTvDone=(TextView) findViewById(R.id.tv_done);
	        mIvBadge=(ImageView) findViewById(R.id.iv_badge);
	        mIvSep=(ImageView) findViewById(R.id.iv_sep);
	        mTvDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
					
				}
			});
	        // Each extra must be a numeric string: "7.6" shows as 8, "7" as 7. A missing extra is
	        // null, and parseDouble throws on it, so onCreate fails.
	        Double mRight=Double.parseDouble(getIntent().getStringExtra("right"));
	        Double mTotal=Double.parseDouble(getIntent().getStringExtra("total"));
	        Double mSkipped=Double.parseDouble(getIntent().getStringExtra("skipped"));
	        Double wrong=Double.parseDouble(getIntent().getStringExtra("wrong"));
	        // Score and right both come from "right"; "total" fills the maximum label next to the
	        // score.
	        mTvScore.setText(""+(Math.round(mRight)));
	        mTvMax.setText(""+(Math.round(mTotal)));
	        mTvSkipped.setText(""+  (Math.round(mSkipped)));
	        mTvWrong.setText(""+   (Math.round(wrong)));
	        mTvRight.setText(""+(Math.round(mRight)));
	}
}
