/*
 * Runs the home menu screen. On creation it fades out the info banner over three seconds and then
 * removes it. It shows the question count for category "1" when ExamEngine reports a filled
 * database, and otherwise clicks the shared update control on Header. Four tiles open study mode,
 * a timed challenge whose size is picked in a seek-bar dialog, the chart screen and the more-apps
 * screen. The study and challenge tiles first repeat the database check, and the options menu
 * offers exit.
 */
package com.solmeno.dentallite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ActivityHome extends Activity {

	private LinearLayout mLlStudyTime, mLlTimeChallenge, mLlStatus, mLlMoreApp;
	private Context mCntx;
	/**
	 * Static, so the label can be reached without an instance of this screen; each onCreate points
	 * it at the newest home layout's view.
	 */
	public static TextViewAutoSized mTvQuestionNumber;
	/**
	 * Upper bound for the challenge dialog: the category-1 question count capped at 100, re-read
	 * on every challenge tap.
	 */
	private int mMaxQuestions;
	/**
	 * Lower bound of the challenge size, also shown as the dialog's minimum label.
	 */
	private int minQuestions=5;
	private Dialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		mCntx=this;
		// Fades from opaque to transparent over 3000 ms on an accelerating curve; the repeat count
		// stays at its default of zero, so it plays once.
		Animation fadeOut = new AlphaAnimation( 1.0f, 0.0f );
        fadeOut.setInterpolator( new AccelerateInterpolator() );
        fadeOut.setDuration( 3000 );
        fadeOut.setRepeatMode( Animation.RESTART );
        ( (TextView) findViewById(R.id.tv_info) ).startAnimation( fadeOut );
        // The listener is attached after start but still receives the end, because the animation
        // plays over later frames; at the end the banner is set to GONE so it frees its layout
        // space.
        fadeOut.setAnimationListener( new Animation.AnimationListener()
        {
            public void onAnimationStart( Animation animation ) {}
            public void onAnimationRepeat( Animation animation ) {}
            public void onAnimationEnd( Animation animation )
            {
                ( (TextView) findViewById(R.id.tv_info) ).setVisibility(View.GONE);
                ( (TextView) findViewById(R.id.tv_info) ).setAnimation(null);
            }
        });
		mLlStudyTime = (LinearLayout) findViewById(R.id.ll_study_time);
		mLlTimeChallenge = (LinearLayout) findViewById(R.id.ll_time_challenge);
		mLlStatus = (LinearLayout) findViewById(R.id.ll_status);
		mLlMoreApp = (LinearLayout) findViewById(R.id.ll_more_app);
		mTvQuestionNumber = (TextViewAutoSized) findViewById(R.id.tv_question_number);
		mTvQuestionNumber.setText("0 "+getResources().getString(R.string.text_questions));
		// With data, the count and the label go on two lines via "\r\n"; without data, the label
		// stays at "0 questions" and an update is triggered by clicking Header's control.
		if(ExamEngine.getDatabaseFilled()==true){
			mTvQuestionNumber.setText(ExamEngine.getQuestionCount(1)+"\r\n"+getResources().getString(R.string.text_questions));
		}
		else{
			Header.ivUpdate.performClick();
		}
		 mLlStudyTime.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	// Without data this tile triggers the update instead of opening a screen; the
	            	// status and more-apps tiles have no such guard.
	            	if(ExamEngine.getDatabaseFilled()==false){
	            		Header.ivUpdate.performClick();
	            	}
	            	else{
	            	startActivity(new Intent(getApplicationContext(), ActivityStudyTime.class).putExtra("catID", "1"));
	            	}
	            }
	        });
		 mLlTimeChallenge.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	if(ExamEngine.getDatabaseFilled()==false){
	            		Header.ivUpdate.performClick();
	            	}
	            	else{
	            	// Cap example: a count of 250 becomes 100, while 40 stays 40.
	            	mMaxQuestions=ExamEngine.getQuestionCount(1);
	            	if(mMaxQuestions>100){
	            		mMaxQuestions=100;
	            	}
	            	final Dialog dialog = new Dialog(mCntx);
	    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    			dialog.setContentView(R.layout.dialog_question_config);
	    			((TextView) dialog.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.text_number_of_questions));
	    			final TextView TV_QUESTIONS=(TextView) dialog.findViewById(R.id.tv_questions);
	    			SeekBar mSbQuestions=(SeekBar) dialog.findViewById(R.id.SB_QUESTIONS);
	    			((TextView) dialog.findViewById(R.id.tv_max_questions)).setText(String.valueOf(mMaxQuestions));
	    			((TextView) dialog.findViewById(R.id.tv_min_questions)).setText(String.valueOf(minQuestions));
	    			// The seek bar's progress is treated as 0–100 and mapped linearly onto
	    			// min..max; for progress 50 and max 100: 5 + round(0.5 × 95) = 5 + round(47.5)
	    			// = 53. If the count is below 5, the range is negative: with max 3, progress
	    			// 100 gives 3.
	    			TV_QUESTIONS.setText(String.valueOf(minQuestions+Math.round((((double)mSbQuestions.getProgress()/100)*(mMaxQuestions-minQuestions)))));
	    			((Button) dialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View arg0) {
	    					dialog.cancel();
	    				}
	    			});
	    			((Button) dialog.findViewById(R.id.bt_start)).setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View arg0) {
	    					dialog.cancel();
	    					// The label's current text is sent as "QNumber", so the activity
	    					// receives exactly the number last shown, as a CharSequence.
	    					startActivity(new Intent(getApplicationContext(), ActivityQuestions.class).putExtra("catID", "1").putExtra("QNumber", TV_QUESTIONS.getText()));
	    				}
	    			});
	    			mSbQuestions.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
	    						@Override
	    						public void onStopTrackingTouch(SeekBar arg0) {
    							
	    						}
	    						@Override
	    						public void onStartTrackingTouch(SeekBar arg0) {
	    				
    							}
					    		@Override
					    		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
					    				// Uses the same formula as the initial label, so the label
					    				// follows the thumb; arg1 is the new progress.
					    				TV_QUESTIONS.setText(String.valueOf(minQuestions+Math.round((((double)arg1/100)*(mMaxQuestions-minQuestions)))));
				    			}
	    					});
	    			dialog.show();
	            	}
	            }
	        });
		 mLlStatus.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            startActivity(new Intent(getApplicationContext(), ActivityChart.class));
	            	
	            }
	        });
		 mLlMoreApp.setOnClickListener (new View.OnClickListener() {
	            public void onClick(View view) {
	            	startActivity(new Intent(getApplicationContext(), ActivityMoreApp.class));
	            }
	         });
}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_home, menu);
		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the exit item is handled here; every item, exit included, is still passed to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.exit:
			finish();
			break;
		}
		return (super.onMenuItemSelected(featureId, item));
	}
	/**
	 * Its background step returns "OK" without work; onPostExecute closes the progress dialog and
	 * refreshes the count label, this time with a space instead of a line break.
	 */
	class updateDatabase extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			return "OK";
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			mMaxQuestions=ExamEngine.getQuestionCount(1);
			mTvQuestionNumber.setText(mMaxQuestions+" "+getResources().getString(R.string.text_questions));
		}
	}

}
