/*
 * Shows a grid of other apps downloaded as JSON from the domain string plus a fixed path. Download
 * happens only when ExamEngine reports a network connection. A progress dialog is shown while the
 * background task adds one CategorySet per entry to the shared mCategorySet, skipping the entry
 * named like this app. When the task finishes, it closes the dialog and builds the grid over that
 * same list. Tapping a cell opens its URL with ACTION_VIEW, and onStart sets the column count from
 * the screen width in dp.
 */
package com.solmeno.dentallite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMoreApp extends Activity {

	private GridView mGvOptions;
	/**
	 * Written by the background task, then read by the adapter and the click listener; the adapter
	 * wraps this same list object, so positions match.
	 */
	private ArrayList<CategorySet> mCategorySet = new ArrayList<CategorySet>();
	private Dialog mProgressDialog;
	/**
	 * Appended to the text_domain_name string resource to form the request URL.
	 */
	private static final String SERVICE_URL = "/mobile/test/more_app.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more_app);
		
		mGvOptions = (GridView) findViewById(R.id.gv_options);
		// Offline, no dialog is shown and no task starts, so the grid never gets an adapter and
		// stays empty.
		if(ExamEngine.isNetworkConnected(this)){
		mProgressDialog = new Dialog(this);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.setContentView(R.layout.dialog_progress);
		((TextView) mProgressDialog.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.text_getting_information));
		mProgressDialog.show();
		new getCategory().execute(getResources().getString(R.string.text_domain_name) + SERVICE_URL);
		}
	}

	@Override
	protected void onStart() {
		DisplayMetrics dm = new DisplayMetrics(); 
		 getWindowManager().getDefaultDisplay().getMetrics(dm); 

		 // Width is converted to dp and divided into 150 dp columns: 1080 px at density 3 is 360
		 // dp, which gives 2 columns.
		 int dpWidth = (int) (dm.widthPixels / getApplicationContext().getResources().getDisplayMetrics().density);
		 mGvOptions.setNumColumns(dpWidth/150);
		
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// A screen left while the list is still downloading closes its dialog with it; the task's
		// later dismiss then does nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void initgrid() {
		CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(),R.layout.inflate_apps,mCategorySet);
	    this.mGvOptions.setAdapter(categoryAdapter);
		mGvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes mCategorySet directly, which works because the adapter
				// holds the same list in the same order.
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mCategorySet.get(position).categoryUrl)));
			}
		});
	}
	public static class CategorySet {
		public String categoryName,categoryIsFree;
		public String categoryUrl,categoryImagePath;

		public CategorySet(String categoryName, String categoryUrl,String categoryImagePath,String categoryIsFree) {
			this.categoryName = categoryName;
			this.categoryUrl = categoryUrl;
			this.categoryImagePath = categoryImagePath;
			this.categoryIsFree = categoryIsFree;

		}
	}
	public class CategoryAdapter extends ArrayAdapter<CategorySet> {
		int layoutResourceId;
		Context context;
		public ArrayList<CategorySet> data = null;
		private LayoutInflater inflater = null;

		public CategoryAdapter(Context context,int layoutResourceId, ArrayList<CategorySet> categorySet) {
			super(context, layoutResourceId, categorySet);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = categorySet;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = new ViewHolder();
			// A new row is inflated only when there is no recycled view, and its holder is stored
			// as the tag; recycled rows get their holder back from the tag.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder.mTvText = (TextView) row.findViewById(R.id.tv_text);
				holder.mIvBookImage = (ImageView) row.findViewById(R.id.IV_BOOK_IMAGE);
				holder.mIvPaid = (ImageView) row.findViewById(R.id.iv_paid);
				row.setTag(holder);

			} else {
				holder = (ViewHolder) row.getTag();
			}
			CategorySet category = data.get(position);
			Log.d("Inflator "+position,category.categoryUrl);
			holder.mTvText.setText(category.categoryName);
			// "0" hides the paid marker, and any other string shows it; INVISIBLE keeps the
			// marker's space, so row layouts stay aligned.
			if (category.categoryIsFree.equals("0")){
				holder.mIvPaid.setVisibility(View.INVISIBLE);
			}
			else{
				holder.mIvPaid.setVisibility(View.VISIBLE);
			}
			// Image paths are relative and are prefixed with the domain string; any exception
			// while loading is ignored, and the row is still returned.
			try {
			if (category.categoryImagePath!=null)
			{
			ExamEngine.setImage(getResources().getString(R.string.text_domain_name) + category.categoryImagePath, holder.mIvBookImage);
			}
		    }
			catch (Exception e){
				
			}
			return row;
		}

		class ViewHolder {
			private ImageView mIvBookImage,mIvPaid;
			private TextView mTvText;
		}
	}

	public class getCategory extends AsyncTask<String, String, String> {
		private JSONObject mAppCategory = null;

		@Override
		protected String doInBackground(String... params) {
			Log.d("JSON", "insideJson");
			// Any exception during parsing, such as a missing key or a non-array "Applications",
			// is caught below and gives "exception".
			mAppCategory = ExamEngine.downloadJson(params[0]);
			try {
				if (((JSONArray) mAppCategory.get("Applications")).length() > 0) {
					Log.d("applength", "" + ((JSONArray) mAppCategory.get("Applications")).length());
					for (int i = 0; i < ((JSONArray) mAppCategory.get("Applications")).length(); i++) {
						// Entries whose App_Name equals this app's name resource are left out, so
						// the list does not show the running app.
						if(!((JSONArray) mAppCategory.get("Applications")).getJSONObject(i).get("App_Name").equals(getResources().getString(R.string.app_name))){
							mCategorySet.add(new CategorySet(
								((JSONArray) mAppCategory.get("Applications")).getJSONObject(i).get("App_Name").toString(),
								((JSONArray) mAppCategory.get("Applications")).getJSONObject(i).get("App_URL").toString(),
								((JSONArray) mAppCategory.get("Applications")).getJSONObject(i).get("App_Image").toString(),
								((JSONArray) mAppCategory.get("Applications")).getJSONObject(i).get("App_Free").toString()));
						}
					}
					return "ok";
				}
				else{
					Log.d("no new apps","apps");

				}
				// An empty "Applications" array gives "nil", with nothing added.
				return "nil";
			} catch (Exception e) {
				Log.d("print3", "" + e);
				return "exception";
			}

		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The result string is ignored: the dialog is closed and the grid is built in every
			// case, possibly over an empty list.
			mProgressDialog.dismiss();
			initgrid();
			
		}
	}
	
}
