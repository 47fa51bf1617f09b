/*
 * Clicking the update icon checks for a network, opens a progress dialog that the user can't
 * cancel, and starts updateQuestions on the domain name string plus SERVICE_URL. The task parses
 * the whole bank first and only then replaces the stored questions. On completion it closes the
 * dialog and either refreshes the home screen's question count or shows the network error toast.
 * The static fields are shared with the loader, so the most recently created Header owns them.
 */
package com.solmeno.dentallite;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Header of the home screen. Its update control downloads the question bank and replaces the
 * stored questions; pbProgress and tvProgress are the progress views that
 * SQLiteHelper.insertQuestionsBulk moves while it loads.
 */
public class Header extends LinearLayout {
	/**
	 * Joined straight onto the text_domain_name string, so it carries its own leading slash.
	 */
	private static final String SERVICE_URL = "/mobile/test/questions.php";
	/**
	 * Static, so each new Header replaces the views held here. pbProgress and tvProgress stay null
	 * until the first update click.
	 */
	public static View ivUpdate;
	public static ProgressBar pbProgress;
	public static TextView tvProgress;
	/**
	 * Null until the first update click, which is why onDetachedFromWindow checks it.
	 */
	private Dialog mProgressDialog;

	public Header(final Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_header, this);
		ivUpdate = findViewById(R.id.iv_update);
		ivUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Offline, the click only shows a toast, so no dialog or task is created.
				if (!ExamEngine.isNetworkConnected(context)) {
					Toast.makeText(context, getResources().getString(R.string.text_network_error), Toast.LENGTH_LONG).show();
					return;
				}
				mProgressDialog = new Dialog(context);
				mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mProgressDialog.setContentView(R.layout.dialog_progress_bar);
				// Only onPostExecute or detaching the header closes this dialog while the bank is
				// being replaced.
				mProgressDialog.setCancelable(false);
				((TextView) mProgressDialog.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.text_receiving_data));
				// Set before execute, so the loader finds the dialog's views while it stores the
				// bank in the background.
				pbProgress = (ProgressBar) mProgressDialog.findViewById(R.id.pb_progress);
				tvProgress = (TextView) mProgressDialog.findViewById(R.id.tv_progress);
				mProgressDialog.show();
				new updateQuestions().execute(getResources().getString(R.string.text_domain_name) + SERVICE_URL);
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		// A screen destroyed during an update closes its progress dialog with it; the task's later
		// dismiss then does nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Downloads the bank ({"Questions":[...]}, keyed by the tables' column names) and stores it in
	 * place of the old one. A failed download or an empty bank changes nothing.
	 */
	class updateQuestions extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				// A failed download gives null, so getJSONArray throws NullPointerException. That
				// exception, a missing key or a wrong type in any entry lands in the catch before
				// replaceQuestions is reached, and the old bank stays.
				JSONArray questions = ExamEngine.downloadJson(urls[0]).getJSONArray("Questions");
				ArrayList<SQLiteHelper.Question> bank = new ArrayList<SQLiteHelper.Question>();
				for (int i = 0; i < questions.length(); i++) {
					JSONObject question = questions.getJSONObject(i);
					int questionID = question.getInt("QN_ID");
					JSONArray options = question.getJSONArray("Options");
					ArrayList<SQLiteHelper.Options> optionList = new ArrayList<SQLiteHelper.Options>();
					for (int j = 0; j < options.length(); j++) {
						JSONObject option = options.getJSONObject(j);
						// The option's question id comes from its parent's QN_ID, not from the
						// option's JSON.
						optionList.add(new SQLiteHelper.Options(option.getInt("OP_ID"), questionID,
								option.getString("OP_Option"), option.getString("OP_MoreDetails")));
					}
					bank.add(new SQLiteHelper.Question(questionID, question.getInt("QN_DB_ID"),
							question.getInt("QN_CT_ID"), question.getInt("QN_DifficultyLevel"),
							question.getString("QN_Question"), question.getString("QN_Hint"),
							question.getString("QN_Image"), question.getInt("QN_OP_ID"),
							question.getInt("QN_ApproximateTime"), 0, 0, 0, optionList));
				}
				// An empty array short-circuits before clearQuestions, so {"Questions":[]} returns
				// false and keeps the stored bank.
				return !bank.isEmpty() && ExamEngine.replaceQuestions(bank);
			} catch (Exception e) {
				Log.e("Header:updateQuestions", "" + e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean stored) {
			mProgressDialog.dismiss();
			if (stored) {
				// The count is read again from the database; with a 12-question bank the text is
				// 12, a line break, then the questions string.
				ActivityHome.mTvQuestionNumber.setText(ExamEngine.getQuestionCount(1) + "\r\n" + getResources().getString(R.string.text_questions));
			} else {
				Toast.makeText(getContext(), getResources().getString(R.string.text_network_error), Toast.LENGTH_LONG).show();
			}
		}
	}
}
