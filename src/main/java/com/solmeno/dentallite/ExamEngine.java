package com.solmeno.dentallite;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The application: it creates the one SQLiteHelper before the first screen, and every screen
 * reaches the database, the network and the image loader through its statics.
 */
public class ExamEngine extends Application {
	private static final String CLASS_NAME = "ExamEngine";
	private static SQLiteHelper sSQLiteHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		sSQLiteHelper = new SQLiteHelper(this);
	}

	/**
	 * True once a question bank is stored; a new or reset database holds no questions.
	 */
	public static boolean getDatabaseFilled() {
		return sSQLiteHelper.getQuestionCount(1) > 0;
	}

	public static int getQuestionCount(int catID) {
		return (int) sSQLiteHelper.getQuestionCount(catID);
	}

	public static SQLiteHelper.Question getQuestion(int id) {
		return sSQLiteHelper.getQuestion(id);
	}

	public static ArrayList<SQLiteHelper.Options> getOptions(int id) {
		return sSQLiteHelper.getOptions(id);
	}

	public static ArrayList<Integer> getExamStatus() {
		return sSQLiteHelper.getExamStatus();
	}

	/**
	 * Stores the exam under the next exam id, so that each exam gets its own.
	 */
	public static void insertExamLog(int catID, int maxQuestions, int right, ArrayList<ActivityQuestions.ExamLog> log) {
		sSQLiteHelper.insertExamLog(sSQLiteHelper.getExamLogMaxID() + 1, catID, maxQuestions, right, log);
	}

	/**
	 * Replaces the stored questions and their options with the given bank; true when it was stored.
	 */
	public static boolean replaceQuestions(ArrayList<SQLiteHelper.Question> questions) {
		sSQLiteHelper.clearQuestions();
		return sSQLiteHelper.insertQuestionsBulk(questions) == 1;
	}

	/**
	 * Empties the database, so that home asks for the question bank again.
	 */
	public static void resetDatabase() {
		sSQLiteHelper.deleteAll();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Gets the URL and parses its body; null on any failure.
	 */
	public static JSONObject downloadJson(String url) {
		try {
			return new JSONObject(new String(download(url), "UTF-8"));
		} catch (Exception e) {
			Log.e(CLASS_NAME + ":downloadJson", "" + e);
			return null;
		}
	}

	private static byte[] download(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Loads the image off the main thread and shows it; a failure leaves the view as it was.
	 */
	public static void setImage(final String url, final ImageView view) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					byte[] data = download(url);
					return BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (Exception e) {
					Log.e(CLASS_NAME + ":setImage", "" + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
